/*
 * Names integer result codes; GsonUtils compares the parsed error_code against SUCCESS, NO_DATA
 * and ERROR_OPERATE before it stores a session id.
 */
package cn.com.rendavia.auto.data;

public class ERROR_CODE {

	public static final int NO_DATA = 204;
	public static final int SUCCESS = 200;
	public static final int ERROR_OPERATE = 400;
	public static final int ERROR = 500;

	public static final int ELSE = 100;


	public static final int FAIL = -1; //非正常情况的错误码
}

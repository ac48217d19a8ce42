/*
 * Process-wide static payment state, written by WXPayEntryActivity when a pay result arrives.
 */
package cn.com.rendavia.auto.wxapi;

public class ConstantPayResult {
	public static String order = "";
	public static int status  = 0;//0,1-->成功,-1-->失败,-2-->取消
}

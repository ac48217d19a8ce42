/*
 * Callbacks that receive a request's response body or error message.
 */
package cn.com.rendavia.auto.utils.net;

public interface NetResponseListener{
        void onSuccessResponse(String response);
        void onErrorResponse(String msg, boolean isAlert);
}

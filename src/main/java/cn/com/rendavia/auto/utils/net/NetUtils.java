/*
 * Public entry point for requests; each call goes to NetUtilsBack unchanged.
 */
package cn.com.rendavia.auto.utils.net;

import android.content.Context;

import java.util.Map;

public class NetUtils{

    /**
     * Session id that both request helpers send as the PHPSESSID cookie when it is non-empty;
     * while it is empty, no cookie is sent.
     */
    public static String sissionID = "";

    public static void sendRequest(Context context, String url, Map<String,String> params, NetResponseListener netResponseListener){
        if(url != null){
            if(url.contains("http://203.0.113.10/app/index.php?r=")) {
            }
        }
        NetUtilsBack.sendRequest(context, url, params, netResponseListener);
    }
}

/*
 * Sends a file plus form fields as a multipart request on its own Volley queue, separate from
 * NetUtilsBack's. It reports the outcome through NetResponseListener and uses the same session
 * cookie and fixed error message as plain requests.
 */
package cn.com.rendavia.auto.utils.net;

import android.content.Context;
import android.text.TextUtils;

import cn.com.rendavia.auto.utils.LogUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传
 */

public class UploadUtils {

    /**
     * Created on the first upload from the application context and kept for every later upload.
     */
    private static RequestQueue mSingleQueue;

    public static void uploadWithParams(Context context,final String url, final Map<String, String> params,
                                        String filePartName, File file, final NetResponseListener netResponseListener){

        if(mSingleQueue == null)
        mSingleQueue = Volley.newRequestQueue(context.getApplicationContext());

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response){
                onSuccessHandler(response);
            }

            private void onSuccessHandler(String response) {

                netResponseListener.onSuccessResponse(response);

            }

        };

        // Any failure becomes the fixed message with isAlert false, and the error details are
        // dropped.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError){

                netResponseListener.onErrorResponse("获取信息失败", false);
            }
        };

        MultipartRequest multipartRequest = new MultipartRequest(url,listener,errorListener,filePartName,file,params){
            // Starts from the headers MultipartRequest provides and adds the PHPSESSID cookie only
            // when NetUtils holds a session id.
            @Override
            public Map<String ,String > getHeaders() throws AuthFailureError{
                Map<String, String> headers = super.getHeaders();

                if(!TextUtils.isEmpty(NetUtils.sissionID)){
                    headers.put("Cookie",
                            "PHPSESSID="+NetUtils.sissionID+"; Path=/; HttpOnly");
                }

                return headers;
            }
            @Override
            protected Map<String,String> getParams(){
                LogUtil.e("url:" + url);
                LogUtil.e("params:" + params + "");
                return params == null ? new HashMap<String,String>() : params;
            }
            // Each attempt gets a 10-second timeout with zero retries. Volley grows the timeout by
            // the multiplier only on a retry, so the 2f backoff never takes effect.
            @Override
            public RetryPolicy getRetryPolicy(){
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 0, 2f);
                return retryPolicy;
            }
        };
        multipartRequest.setTag(url);
        if(mSingleQueue == null) {
            mSingleQueue = Volley.newRequestQueue(context);
        }
        mSingleQueue.add(multipartRequest);
    }
}

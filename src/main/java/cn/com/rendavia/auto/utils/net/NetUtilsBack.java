/*
 * Sends form requests through one shared Volley queue and passes the result to a
 * NetResponseListener. sendRequest picks POST when there are parameters and GET otherwise.
 * sendRequestByMethod then builds a StringRequest that adds the session cookie from NetUtils,
 * supplies the parameters and is tagged with its URL. cancleRequest matches on that tag to cancel
 * pending requests for the same URL.
 */
package cn.com.rendavia.auto.utils.net;

import android.content.Context;
import android.text.TextUtils;

import cn.com.rendavia.auto.utils.LogUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class NetUtilsBack {

    /**
     * Created lazily on the first request with an OkHttpStack transport, then reused for every
     * later request and cancellation.
     */
    public static RequestQueue queue = null;


    public static void sendRequest(final Context context, String url, Map<String, String> params,final NetResponseListener netResponseListener){

        // A null map is replaced by an empty one, so a call with null params is sent as GET.
        Map<String, String> newParams = params;
        if(newParams == null){
            newParams = new HashMap<>();
        }
        Set<String> keySet = newParams.keySet();
        for(String key : keySet){
            String value = newParams.get(key);
            if(value != null && !TextUtils.isEmpty(key)){

            }
        }

        // For example {"id":"3"} gives a POST with the form body id=3, while an empty map gives a
        // GET with no body.
        if(newParams != null && newParams.size() > 0){
            sendRequestByMethod(context, StringRequest.Method.POST, url, newParams, netResponseListener);
        }else{
            sendRequestByMethod(context, StringRequest.Method.GET, url, newParams, netResponseListener);
        }

    }



    private static void sendRequestByMethod(Context context,int method, final String url, final Map<String, String> params,final NetResponseListener netResponseListener) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response){
                onSuccessHandler(response);
            }

            private void onSuccessHandler(String response) {

                netResponseListener.onSuccessResponse(response);

            }



        };

        // Every Volley failure, timeouts included, is logged and reported with a fixed message and
        // isAlert false; the VolleyError itself is not passed on.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError){

                LogUtil.i("===XXXXXXX  网络失败====="+volleyError);
                netResponseListener.onErrorResponse("获取信息失败", false);
            }
        };


        StringRequest stringRequest = new StringRequest(method, url, listener,
                errorListener){
            // Builds a fresh header map for each request and adds the cookie only when a session
            // id is set.
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError{
                HashMap<String,String> headers = new HashMap<String,String>();

                if(!TextUtils.isEmpty(NetUtils.sissionID)){
                    headers.put("Cookie",
                            "PHPSESSID="+NetUtils.sissionID+"; Path=/; HttpOnly");
                }

                return headers;
            }
            // Volley calls this to encode the body of POST requests; it returns the caller's own
            // map.
            @Override
            protected Map<String,String> getParams(){
                LogUtil.e("url:" + url);
                LogUtil.e("params:" + params + "");
                return params == null ? new HashMap<String,String>() : params;
            }
            // Each attempt times out after 15 seconds, and with zero retries a failure goes
            // straight to the error listener.
            @Override
            public RetryPolicy getRetryPolicy(){
                RetryPolicy retryPolicy = new DefaultRetryPolicy(15 * 1000,
                        0, 0f);
                return retryPolicy;
            }
        };
        RetryPolicy retryPolicy = null;
        retryPolicy = new DefaultRetryPolicy(15 * 1000,
                0,0f);
        stringRequest.setRetryPolicy(retryPolicy);

        stringRequest.setTag(url);
        // The queue is built and started once; later calls only add to it.
        if(queue == null){
            queue = Volley.newRequestQueue(context, new OkHttpStack());
            queue.start();
        }
        queue.add(stringRequest);
    }

    /**
     * Cancels every queued or running request whose tag equals url. Nothing happens when context
     * is null, url is empty or no request has been sent yet.
     */
    public static void cancleRequest(Context context, final String url){
        if(context != null && !TextUtils.isEmpty(url) && queue != null){
            RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    if (url.equals(request.getTag())) {
                        LogUtil.e("cancleRequest:"+url);
                        return true;
                    }else{
                        LogUtil.e("cancleAll:"+url);
                        return false;
                    }
                }
            };
            queue.cancelAll(filter);
        }
    }
}

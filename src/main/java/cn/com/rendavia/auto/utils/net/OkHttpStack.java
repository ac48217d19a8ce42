/*
 * Runs each Volley request through OkHttp. It copies the request's timeout, URL, headers and body
 * into an OkHttp call, executes it synchronously on the calling thread, and wraps the answer in
 * Volley's HttpResponse. Only POST and GET are ever built. The shared client is rebuilt per call
 * through newBuilder(), so per-request timeouts leave the shared client unchanged.
 */
package cn.com.rendavia.auto.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport over OkHttp.
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // One value serves as the connect, read and write timeout. A request timeout of 2500 ms
        // gives each of the three 2500 ms.
        int timeout = request.getTimeoutMs();
        OkHttpClient call = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Copies the headers into a new map so that merging leaves the request's own map alone.
        // putAll runs second, so on a duplicate name the value from additionalHeaders wins.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // A null body leaves requestBody null. If the content type cannot be parsed,
        // MediaType.parse returns null and the body is sent without a type.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        // The app sends POST when it has params, else GET.
        if (request.getMethod() == Request.Method.POST) {
            // OkHttp rejects a POST without a body, so an empty byte array is sent when getBody()
            // returned null.
            builder.post(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
        } else {
            builder.get();
        }
        Response response = call.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        // Copies each name/value pair in order, so a header the server repeats appears once per
        // occurrence.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        // contentLength() is -1 when the server gives no length. The body stream is passed on
        // unread.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}

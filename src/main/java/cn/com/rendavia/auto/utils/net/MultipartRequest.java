/*
 * Builds a Volley request whose body is a multipart/form-data payload assembled by hand. The
 * payload holds one text part per params entry, then an optional file part, then the closing
 * delimiter. getBodyContentType() and every delimiter in getBody() read the same boundary field,
 * so the server can split the parts. The answer is decoded to text in parseNetworkResponse() and
 * handed to the listener in deliverResponse().
 */
package cn.com.rendavia.auto.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley POST of multipart/form-data: the params as text parts and one file part.
 */
public class MultipartRequest extends Request<String> {
    /**
     * Taken from the clock when the object is created, for example "----auto" followed by the
     * millisecond count. It stays fixed for the life of this request.
     */
    private final String boundary = "----auto" + System.currentTimeMillis();
    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final File mFile;
    private final Map<String, String> mParams;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        mFile = file;
        mParams = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<>();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Each part is written as "--" plus the boundary, its headers, a blank line, the content and a
     * CRLF. For params {a=1} the part is "--B\r\nContent-Disposition: form-data;
     * name=\"a\"\r\n\r\n1\r\n". With null params and a null file, only the closing delimiter is
     * sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Reads the params through getParams(), so a subclass that overrides it changes the
            // text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            if (mFile != null) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
                        + "\"; filename=\"" + mFile.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                FileInputStream fileIn = new FileInputStream(mFile);
                byte[] chunk = new byte[4096];
                // Copies the file in 4096-byte chunks until read() reports the end with -1.
                for (int n; (n = fileIn.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
                fileIn.close();
                // The CRLF ends the file content, so the next delimiter starts on its own line.
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The two trailing dashes mark this as the closing delimiter, after the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // getBody() may only throw AuthFailureError, so a read failure is wrapped in one and
            // the IOException is kept as its cause.
            throw new AuthFailureError("读取文件失败", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the Content-Type header, or UTF-8 when the header names
            // none. A charset name Java does not know lands in the catch and is decoded as UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}

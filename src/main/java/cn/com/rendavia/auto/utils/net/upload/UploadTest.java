/*
 * Sends one multipart/form-data POST over HttpURLConnection, writing the text parts, then each
 * file part, then the closing delimiter straight into the connection. It returns the answer
 * decoded as UTF-8. When NetUtils.sissionID is non-empty it goes out as a PHPSESSID cookie. The
 * connection is disconnected in the finally block, whether the call returns or throws.
 */
package cn.com.rendavia.auto.utils.net.upload;

import android.text.TextUtils;

import cn.com.rendavia.auto.utils.net.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data and waits for the answer, so it must run off
 * the main thread.
 */
public class UploadTest {

    /**
     * @param params form fields, sent as text parts
     * @param files  files, each sent as a part named by its key
     * @return the body of the answer
     * @throws IOException when the server cannot be reached or a file cannot be read
     */
    public static String mulpost(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // Built from the clock, for example "----auto" plus milliseconds. The Content-Type header
        // and every delimiter below use this one local.
        String boundary = "----auto" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows ten seconds to connect and thirty to wait on each read.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (!TextUtils.isEmpty(NetUtils.sissionID)) {
                conn.setRequestProperty("Cookie", "PHPSESSID=" + NetUtils.sissionID + "; Path=/; HttpOnly");
            }
            // All request properties must be set before this call, because opening the output
            // stream commits the request headers.
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Each file part is named by its map key, and its filename comes from the
                    // File. The content is written as raw bytes.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    FileInputStream fileIn = new FileInputStream(file);
                    byte[] chunk = new byte[4096];
                    for (int n; (n = fileIn.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                    }
                    fileIn.close();
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            // Closing the stream completes the body. Only after that is the status read.
            out.close();
            // A status of 400 or above is read from the error stream, so an error page comes back
            // as text rather than being thrown. getErrorStream() can return null.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The null check in the loop condition makes a missing stream give an empty string.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}

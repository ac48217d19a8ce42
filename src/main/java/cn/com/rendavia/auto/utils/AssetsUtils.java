package cn.com.rendavia.auto.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a UTF-8 text file of the app's assets.
 */
public class AssetsUtils {

    /** The whole file, or "" when it can't be read. */
    public String getFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("读取 " + fileName + " 失败: " + e);
            return "";
        }
    }
}

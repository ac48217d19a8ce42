/*
 * Turns the Uri of a picked image in an activity-result Intent into a file path by querying the
 * media store's DATA column, and falls back to the Uri string when the query returns no cursor.
 */
package cn.com.rendavia.auto.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 获取图片路径利用Intent返回给Activity
 */

public class GetPicPathByIntent {

    public static String getPath(Activity context, Intent data) {
        /** 得到ContentResolver对象 */
        ContentResolver resolver = context.getContentResolver();
        // Stays empty if anything fails, since every exception is swallowed.
        String path = "";
        try {
            Uri originalUri = data.getData(); // 获得图片的uri

            String[] proj = {MediaStore.Images.Media.DATA};

            // 好像是android多媒体数据库的封装接口，具体的看Android文档
            @SuppressWarnings("deprecation")
            Cursor cursor = context.managedQuery(originalUri, proj, null, null,
                    null);
            // With a cursor, an empty result makes reading the first row throw, and the catch
            // turns that into an empty path.
            if (cursor == null) {
                path = originalUri.toString();
                path = path.substring(7);
            } else {
                // 按我个人理解 这个是获得用户选择的图片的索引值
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ， 这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                path = cursor.getString(column_index);
                File path_file = new File(path);
            }
        } catch (Exception e) {

        }
        return path;
    }

}

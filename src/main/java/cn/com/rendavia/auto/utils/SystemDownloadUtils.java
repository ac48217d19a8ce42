package cn.com.rendavia.auto.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Downloads a file (the new version's apk) with the system's DownloadManager, which shows the
 * progress in the notification bar and keeps the file in the public Download folder.
 */
public class SystemDownloadUtils {

    /** Queues the download; a url that is not http(s) is only logged. */
    public static void download(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtil.e("无效的下载地址 " + url);
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("下载新版本");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}

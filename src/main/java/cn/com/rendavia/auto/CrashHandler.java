/*
 * Installs one handler for exceptions that no thread catches, chaining it in front of whatever
 * handler was installed before: init saves that earlier handler and puts this one in its place,
 * and each crash is logged with the thread name and full stack trace before being passed on.
 */
package cn.com.rendavia.auto;

import android.content.Context;

import cn.com.rendavia.auto.utils.LogUtil;

/**
 * Logs an uncaught exception before the default handler ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The check stops a second init from saving this handler as its own default, which would
        // make uncaughtException call itself again and again.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("崩溃 " + thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        // With no handler installed before init, the crash is only logged and nothing further runs
        // here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

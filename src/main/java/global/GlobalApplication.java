/*
 * Fills app-wide static handles once in onCreate, which runs on the main thread: the application
 * context, a main-looper Handler and that thread's id from Process.myTid. The getters give null or
 * 0 before onCreate.
 */
package global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * 全局Application，保存应用上下文、主线程Handler和主线程id
 */
public class GlobalApplication extends Application {

    private static Context appContext;
    private static Handler mainHandler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}

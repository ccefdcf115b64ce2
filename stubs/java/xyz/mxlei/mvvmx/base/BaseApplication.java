// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import android.app.Application;

/**
 * Keeps the application instance for the utilities (toasts, files) that need a context.
 */
public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Application getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("BaseApplication has not been created");
        }
        return sInstance;
    }
}

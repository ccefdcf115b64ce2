// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.utils;

import android.widget.Toast;

import xyz.mxlei.mvvmx.base.BaseApplication;

/**
 * Short toasts from any thread, shown on the main thread with the application context.
 */
public class ToastUtils {
    public static void showShort(String message) {
        ThreadUtils.onUIThread(() ->
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(int resId) {
        showShort(BaseApplication.getInstance().getString(resId));
    }
}

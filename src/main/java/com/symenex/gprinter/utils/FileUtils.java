package com.symenex.gprinter.utils;

import android.content.Context;

import java.io.File;

import xyz.mxlei.mvvmx.base.BaseApplication;

/**
 * File helpers of the account screen.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the loose files in the app's cache folders (compressed and cropped pictures); the
     * libraries' cache subfolders stay.
     */
    public static void clearCache() {
        Context context = BaseApplication.getInstance();
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File file : files) {
                if (file.isFile()) file.delete();
            }
        }
    }
}

package com.github.lorvotra.permission;

import android.content.Context;

/**
 * Process-wide holder of the application context, handed over by PermissionProvider at process start.
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    private Context context;

    public static PermissionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

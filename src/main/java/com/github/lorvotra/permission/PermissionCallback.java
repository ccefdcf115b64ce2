package com.github.lorvotra.permission;

import java.util.List;

/**
 * Receives the outcome of a permission request made through PermissionActivity: one result per permission asked.
 */
public interface PermissionCallback {

    void onResult(int requestCode, List<PermissionResult> results);
}

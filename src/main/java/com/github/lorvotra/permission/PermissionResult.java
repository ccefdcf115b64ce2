package com.github.lorvotra.permission;

/**
 * The outcome of one permission in a request: granted, or denied and perhaps never to be asked again.
 */
public class PermissionResult {

    private int requestCode;
    private String permission;
    private boolean granted;
    private boolean neverAskAgain;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setNeverAskAgain(boolean neverAskAgain) {
        this.neverAskAgain = neverAskAgain;
    }
}

/*
 * Runs a permission request inside a short-lived activity and hands the outcome to a callback
 * registered beforehand. launch stores the callback under the intent's request code in a static
 * map and starts the activity. onCreate reads the permissions and code from the same extras and
 * asks the system only if something is missing; otherwise it reports every permission as granted.
 * Both paths end in deliverResult, which removes and calls the callback, then finishes without
 * animation.
 */
package com.github.lorvotra.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends Activity {
  /**
   * Keyed by request code, so a second launch with the same code replaces the earlier callback. An
   * entry is removed only when its result is delivered.
   */
  private static final Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

  public static void launch(Context context, Intent intent, PermissionCallback callback) {
    if (callback != null) {
      // The default of 1 matches onCreate, so the stored key and the delivered code agree even
      // without the extra.
      pendingCallbacks.put(intent.getIntExtra("requestCode", 1), callback);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String[] permissions = intent.getStringArrayExtra("permissions");
    int requestCode = intent.getIntExtra("requestCode", 1);
    boolean needRequest = false;
    if (permissions != null && permissions.length > 0) {
      if (Build.VERSION.SDK_INT >= 23) {
        for (String str : permissions) {
          if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
            needRequest = true;
            break;
          }
        }
      }
    }
    // Below API 23 no check is made, because permissions are granted at install time, and the list
    // is reported as granted.
    if (Build.VERSION.SDK_INT >= 23 && needRequest) {
      requestPermissions(permissions, requestCode);
      return;
    }
    // With null or empty permissions the list stays empty, but the callback is still called and
    // the activity closes.
    List<PermissionResult> grantedPermissions = new ArrayList<>();
    if (permissions != null && permissions.length > 0) {
      for (String permission : permissions) {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.setRequestCode(requestCode);
        permissionResult.setPermission(permission);
        permissionResult.setGranted(true);
        permissionResult.setNeverAskAgain(false);
        grantedPermissions.add(permissionResult);
      }
    }
    deliverResult(requestCode, grantedPermissions);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    List<PermissionResult> results = new ArrayList<>();
    for (int i = 0; i < grantResults.length; i++) {
      PermissionResult permissionResult = new PermissionResult();
      permissionResult.setRequestCode(requestCode);
      permissionResult.setPermission(permissions[i]);
      permissionResult.setGranted(grantResults[i] == PackageManager.PERMISSION_GRANTED);
      // neverAskAgain is true only for a denial where the system would show no rationale: grant
      // result -1 with rationale false gives true.
      if (permissionResult.isGranted() || Build.VERSION.SDK_INT < 23) {
        permissionResult.setNeverAskAgain(false);
      } else {
        permissionResult.setNeverAskAgain(!shouldShowRequestPermissionRationale(permissions[i]));
      }
      results.add(permissionResult);
    }
    deliverResult(requestCode, results);
  }

  @Override
  public void finish() {
    super.finish();
    // Zero animation resources let the helper screen close without a visible transition.
    overridePendingTransition(0, 0);
  }

  private void deliverResult(int requestCode, List<PermissionResult> values) {
    PermissionCallback callback = pendingCallbacks.get(requestCode);
    if (callback != null) {
      // The entry is removed before the call, so a callback that launches again with the same code
      // keeps its new registration.
      pendingCallbacks.remove(requestCode);
      callback.onResult(requestCode, values);
    }
    // The activity finishes whether or not a callback was found.
    finish();
  }
}

/*
 * Ties NFC foreground dispatch to an activity's lifecycle. On create it looks up the default NFC
 * adapter and logs if there is none or it is off. On resume it routes tag-discovered intents back
 * to the same activity, and on pause it stops that routing. On destroy it detaches itself. The
 * activity field is used by every step and must be set before the observer is added, while the
 * adapter found at ON_CREATE is reused by the later events.
 */
package com.prideza.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class NfcLifecycleObserver implements LifecycleEventObserver {
  /**
   * Read in every event branch, so it has to be assigned before the first ON_CREATE arrives.
   */
  AppCompatActivity activity;

  private NfcAdapter nfcAdapter;

  @Override
  public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    switch (event) {
      case ON_CREATE:
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
          Log.e("NfcUtil", "Nfc not found on this device");
        } else if (!nfcAdapter.isEnabled()) {
          Log.e("NfcUtil", "Nfc not enabled. Please open nfc from system settings");
        }
        break;
      case ON_RESUME:
        // Dispatch is enabled only if the adapter exists and is on at resume time, so turning NFC
        // on while paused takes effect at the next resume.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
          int packageManager =
              androidx.core.content.a_2.a(activity, "android.permission.NFC");
          if (packageManager == PackageManager.PERMISSION_GRANTED) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
            // SINGLE_TOP makes a tag found while this activity is on top go to the running
            // instance instead of starting a new copy of it.
            PendingIntent pendingIntent =
                PendingIntent.getActivity(
                    activity,
                    0,
                    new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_MUTABLE);
            nfcAdapter.enableForegroundDispatch(
                activity, pendingIntent, new IntentFilter[] {intentFilter}, null);
          }
        }
        break;
      case ON_PAUSE:
        // Disabling is tried whenever an adapter exists, without the isEnabled check that resume
        // uses.
        if (nfcAdapter != null) {
          int packageManager =
              androidx.core.content.a_2.a(activity, "android.permission.NFC");
          if (packageManager == PackageManager.PERMISSION_GRANTED) {
            nfcAdapter.disableForegroundDispatch(activity);
          }
        }
        break;
      case ON_DESTROY:
        // Removing itself stops the lifecycle from holding this observer after the activity is
        // gone.
        owner.getLifecycle().removeObserver(this);
        break;
    }
  }
}

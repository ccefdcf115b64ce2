/*
 * Searches for printers, lists them and connects to the one the user taps. onCreate builds the
 * list, a loading dialog and a PrinterSearcher that reports back through this activity's listener
 * methods, then checks permissions and starts a search. Found Bluetooth, USB, Wi-Fi and other
 * devices all land in the same adapter. The progress bar's visibility serves as the searching flag
 * that clickSearch toggles. A Wi-Fi printer can also be added by hand, and its last address and
 * port are kept in the printersdk preferences to prefill the next dialog.
 */
package com.prideza.sdk2.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import adapter.PrinterListAdapter;

import device.BluetoothPrinter;
import device.DeviceInitializer;
import device.PrinterDevice;
import device.PrinterInfo;
import device.UsbPrinter;
import device.WifiPrinter;

import dialog.LoadingDialog;
import dialog.WifiPrinterDialog;

import sdk.LabelBarcodeView;
import sdk.Layouts;
import sdk.Strings;
import sdk.ViewIds;

public class PrinterConnectActivity extends Activity
    implements AdapterView.OnItemClickListener,
        PrinterConnectListener,
        LabelBarcodeView.PrinterSearchListener {
  private ListView listView;
  private ProgressBar progressBar;
  private ImageView statusIcon;
  private TextView statusText;
  private PrinterListAdapter adapter;
  /**
   * Created in onCreate with this activity as both context and listener, and released in
   * onDestroy.
   */
  private PrinterSearcher searcher;
  private LoadingDialog loadingDialog;

  /**
   * Starts a search only when every needed permission is held. On API 23 and above it may instead
   * show the location dialog or ask for permissions, and after a permission request the search
   * continues from onRequestPermissionsResult. Below API 23 it searches at once.
   */
  private void checkPermissionsAndSearch() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String[] permissions;
      // API 31 and up needs the separate Bluetooth scan and connect permissions. Older versions
      // use the legacy Bluetooth permission plus fine location.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permissions =
            new String[] {
              Manifest.permission.BLUETOOTH_SCAN,
              Manifest.permission.BLUETOOTH_CONNECT,
              Manifest.permission.ACCESS_FINE_LOCATION
            };
      } else {
        permissions =
            new String[] {
              Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION
            };
        LocationManager locationManager =
            (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled =
            locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled =
            locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Checked only before API 31. With both GPS and network location off, it offers the
        // location settings and returns without asking for permissions or searching, so the user
        // has to start the search again.
        if (!gpsEnabled && !networkEnabled) {
          new AlertDialog.Builder(this)
              .setTitle("请打开定位功能")
              .setMessage("安卓6以上需要启用定位功能后才能连接蓝牙")
              .setPositiveButton(
                  "去打开",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                  })
              .show();
          return;
        }
      }
      for (String permission : permissions) {
        // One missing permission is enough to ask for the whole set under request code 100.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(permissions, 100);
          return;
        }
      }
    }
    searcher.startSearch(this);
  }

  @Override
  public void showSearching() {
    loadingDialog.show();

    this.progressBar.setVisibility(View.VISIBLE);
    this.statusIcon.setVisibility(View.GONE);
    this.statusText.setText(Strings.searching);
  }

  @Override
  public void onConnectFinished(boolean success) {
    // On failure the screen stays open so the user can pick another entry.
    if (success) {
      this.finish();
    } else {
      Toast.makeText(this, Strings.connectFailed, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void hideSearching() {
    loadingDialog.dismiss();
    this.progressBar.setVisibility(View.GONE);
    this.statusIcon.setVisibility(View.VISIBLE);
    this.statusText.setText(Strings.searchStopped);
  }

  public void clickAdd(View v) {
    // Prefills the dialog with the last saved address and port, or with the built-in defaults on
    // first use.
    SharedPreferences printersdk = getSharedPreferences("printersdk", MODE_PRIVATE);
    String wifiDeviceIp = printersdk.getString("wifi_device_ip", "192.168.123.100");
    int wifiDevicePort = printersdk.getInt("wifi_device_port", 9100);
    WifiPrinterDialog wifiDialog =
        new WifiPrinterDialog(
            this,
            wifiDeviceIp,
            wifiDevicePort);
    wifiDialog.setOnConfirmListener(
            new WifiPrinterDialog.OnConfirmListener() {
              @Override
              public void onConfirm(String deviceName, int devicePort) {
                // The first value is the typed address and is passed on as the printer IP.
                saveAndAddWifiPrinter(deviceName, devicePort);
              }
            })
        .show();
  }

  public void clickBack(View v) {
    // The search is stopped before the activity finishes.
    searcher.stopSearch();
    finish();
  }

  public void clickSearch(View v) {
    // A visible progress bar means a search is running, so the same button either stops it or
    // starts a new one.
    if (this.progressBar.getVisibility() == View.VISIBLE) {
      this.progressBar.setVisibility(View.GONE);
      this.statusIcon.setVisibility(View.VISIBLE);
      this.statusText.setText(Strings.searchStopped);
      searcher.stopSearch();
    } else {
      this.progressBar.setVisibility(View.VISIBLE);
      this.statusIcon.setVisibility(View.GONE);
      this.statusText.setText(Strings.searching);
      // The old results are cleared so entries from an earlier run are not listed again.
      this.adapter.getPrinters().clear();
      this.adapter.notifyDataSetChanged();
      // A new search still goes through the permission and location checks, so it may stop at a
      // dialog instead.
      this.checkPermissionsAndSearch();
    }
  }

  public void saveAndAddWifiPrinter(String wifiPrinterIP, int wifiPrinterPort) {
    WifiPrinter wifiPrinter = new WifiPrinter();
    wifiPrinter.setIp(wifiPrinterIP);
    wifiPrinter.setPort(wifiPrinterPort);
    // The list label joins address and port with a colon; port 9100 gives a name ending in :9100.
    wifiPrinter.setName(wifiPrinterIP + ":" + wifiPrinterPort);
    SharedPreferences printersdk = getSharedPreferences("printersdk", MODE_PRIVATE);
    // Two separate edits, each applied asynchronously. Together they become the prefill for the
    // next clickAdd.
    printersdk.edit().putString("wifi_device_ip", wifiPrinterIP).apply();
    printersdk.edit().putInt("wifi_device_port", wifiPrinterPort).apply();
    // Manually added printers share the list with found ones and are connected through onItemClick
    // like them.
    adapter.addPrinter(wifiPrinter);
    adapter.notifyDataSetChanged();
  }

  public PrinterConnectActivity() {
    // The initializer is created at construction, before onCreate, and its instance is not kept.
    new DeviceInitializer();
  }

  @Override
  public void addPrinterInfo(PrinterInfo d) {
    this.adapter.addPrinter(d);
  }

  @Override
  public void addWifiPrinter(WifiPrinter w) {
    this.adapter.addPrinter(w);
  }

  @Override
  public void onSearchCompleted() {
    Toast.makeText(this, Strings.searchCompleted, Toast.LENGTH_SHORT).show();
    this.progressBar.setVisibility(View.GONE);
    this.statusIcon.setVisibility(View.VISIBLE);
    this.statusText.setText(Strings.searchStopped);
    System.out.println("onSearchCompleted");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.printerConnect);

    this.listView = ((ListView) findViewById(ViewIds.printerList));
    this.progressBar = (ProgressBar) findViewById(ViewIds.searchProgress);
    this.statusIcon = ((ImageView) findViewById(ViewIds.searchIcon));
    this.statusText = ((TextView) findViewById(ViewIds.searchStatus));

    this.adapter = new PrinterListAdapter();
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);

    this.loadingDialog = new LoadingDialog(this, getString(Strings.loadingMessage));

    this.searcher = new PrinterSearcher(this, this);
    checkPermissionsAndSearch();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog is dismissed before the searcher is released, so no dialog window stays attached
    // to the destroyed activity.
    loadingDialog.dismiss();
    this.searcher.release();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped row's item goes to the searcher, and the result comes back through
    // onConnectFinished.
    this.searcher.connect(this.adapter.getItem(position));
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only grantResults[0] and not the request code decides the outcome. An empty array, as when
    // the request is cancelled, counts as denied and resets the status to stopped.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      this.searcher.startSearch(this);
    } else {
      Toast.makeText(this, Strings.permissionDenied, Toast.LENGTH_SHORT).show();
      this.progressBar.setVisibility(View.GONE);
      this.statusIcon.setVisibility(View.VISIBLE);
      this.statusText.setText(Strings.searchStopped);
    }
  }

  @Override
  public void addUsbPrinter(UsbPrinter u) {
    this.adapter.addPrinter(u);
  }

  @Override
  @SuppressLint("MissingPermission")
  public void addBluetoothPrinter(BluetoothPrinter printerDevice) {
    System.out.println("onSearchBluetoothPrinter");
    // Devices whose name is null or empty are left out of the list.
    String name = printerDevice.getDevice().getName();
    if (!TextUtils.isEmpty(name)) {
      this.adapter.addPrinter(printerDevice);
    }
  }

  @Override
  public void addPrinterDevice(PrinterDevice d) {
    this.adapter.addPrinter(d);
  }
}

/*
 * Drives a printer's network setup over BLE through FscBleCentralApiImp. It scans for a BLE device
 * whose name matches AppHolder's connected device, connects to it, sends the ip and password
 * entered in PasswordDialog through setNetwork, and on success opens a socket connection to the
 * reported address. The class receives the BLE and network callbacks itself; startConnect
 * registers it through setBleCallback before scanning. One loadingDialog is replaced by each
 * action and dismissed from the callbacks. connectRequested together with connectCallback makes a
 * disconnect after a confirmed reset call onReset.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import ble.BleCentralCallback;

import com.brinovia.feasywifi.library.ble.FscBleCentralApiImp;
import com.brinovia.feasywifi.library.ble.FscNetworkCentralCallbacks;
import com.prideza.sdk2.Printer;
import com.symenex.printer.R;

import popup.LoadingDialog;
import popup.PasswordDialog;
import util.ToastUtils;
import callback.ResetCallback;
import text.StringUtils;
import dialog.MaterialDialog;
import collection.ListUtils;
import scan.ScannedDevice;

import java.util.List;

import repo.AppHolder;

import xyz.mxlei.mvvmx.base.BaseApplication;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class K329PrinterViewModel extends BaseViewModel implements BleCentralCallback, FscNetworkCentralCallbacks {
    /**
     * Called only from onPeripheralDisconnected, and only once a reset has been confirmed.
     */
    private ResetCallback connectCallback;
    /**
     * Set only in the reset confirmation and never cleared here, so every later disconnect also
     * fires onReset.
     */
    private boolean connectRequested;
    public LoadingDialog loadingDialog;

    public K329PrinterViewModel(Application app) {
        super(app);
    }

    public final void setCallback(ResetCallback callback) {
        this.connectCallback = callback;
    }

    public final void showPasswordDialog(View view) {
        new PasswordDialog(view.getContext())
        .setListener(new PasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String ip, String password) {
                loadingDialog = new LoadingDialog(view.getContext(), false,null);
                loadingDialog.show();
                FscBleCentralApiImp.getInstance().setNetwork(ip,password,K329PrinterViewModel.this);
            }
        }).show();
    }

    public final void disconnectBle(Context context) {
        FscBleCentralApiImp.getInstance().disconnect();
    }

    public final void startConnect(Context context) {
        loadingDialog = new LoadingDialog(context, false,null);
        loadingDialog.show();

        // The callback must be registered before scanning so that onPeripheralFound receives the
        // scan results.
        FscBleCentralApiImp.getInstance().setBleCallback(this);

        FscBleCentralApiImp.getInstance().startScan2(10000L);
    }

    public final void onRetryClick(View view) {
    }

    /**
     * On confirmation it marks the reset as requested, prepares a waiting dialog and calls
     * restoreDefaults; the peripheral disconnect that follows dismisses the dialog and calls
     * onReset.
     */
    public final void onResetClick(View view) {
        MaterialDialog.createConfirm(R.string.setting_prompt, R.string.reset_tips, android.R.string.ok, android.R.string.cancel)
                .setOnConfirmListener((dialog, view1) -> {
                    connectRequested = true;
                    loadingDialog = new LoadingDialog(view.getContext(), false, null);
                    loadingDialog.setMessage(R.string.reset_wait).show();
                    FscBleCentralApiImp.getInstance().restoreDefaults();
                    return false;
                });
    }

    /**
     * Every callback dismisses through this getter, so a callback that arrives before
     * startConnect, a password confirmation or a reset throws
     * UninitializedPropertyAccessException.
     */
    public final LoadingDialog getLoadingDialog() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) return loadingDialog;
        throw new kotlin.UninitializedPropertyAccessException("lateinit property loadingDialog has not been initialized");
    }

    @Override
    public void onPeripheralDisconnected(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, boolean flag) {
        getLoadingDialog().dismiss();
        if (this.connectRequested) {
            ResetCallback connectCallback = this.connectCallback;
            if (connectCallback != null) {
                connectCallback.onReset();
            }
        }
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void failure() {
        getLoadingDialog().dismiss();
        ToastUtils.showToast(R.string.conn_failure);
    }

    @Override
    public void onPacketReceived(BluetoothDevice bluetoothDevice, String strValue, String hexString, byte[] rawValue) {
        Log.e("jdoe", "strValue" + strValue);
        Log.e("jdoe", "hexString" + hexString);
    }

    @Override
    public void onPeripheralFound(ScannedDevice scanResult, int rssi, byte[] record) {
        // Without the BLUETOOTH_CONNECT grant (0 is PERMISSION_GRANTED), scan results are ignored
        // and the scan continues.
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.BLUETOOTH_CONNECT") != 0) return;
        BluetoothDevice connectedDevice = AppHolder.instance.getConnectedDevice();
        // The first device whose name matches stops the scan; every printer connected through the
        // printer SDK is disconnected before the BLE connection to the scanned address starts.
        if (StringUtils.isEqual(scanResult != null? scanResult.name : null, connectedDevice != null? connectedDevice.getName() : null, true)) {
            FscBleCentralApiImp.getInstance().stopScan();

            List<Printer> connectedPrinters = Printer.getConnectedPrinters();
            ListUtils.forEachPrinter(connectedPrinters).disconnect();
            FscBleCentralApiImp.getInstance().connect(scanResult != null? scanResult.address : null);
        }
    }

    @Override
    public void onResponseReceived(BluetoothDevice bluetoothDevice, String strValue, String hexString, byte[] rawValue) {
        getLoadingDialog().dismiss();
        Log.e("jdoe", "strValue" + strValue);
        Log.e("jdoe", "hexString" + hexString);
    }

    public final void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * str is the address reported by the setup. When it is present, the socket manager connects to
     * it on port 9100; the info dialog then appends str to the success text, which shows "null"
     * when str is null.
     */
    @Override
    public void success(String str) {
        getLoadingDialog().dismiss();
        if (str != null) {
            AppHolder.instance.getSocketManager().connect(str,9100);
        }
        MaterialDialog.showInfo(BaseApplication.getInstance().getResources().getText(R.string.setting_prompt).toString()
        , ""+BaseApplication.getInstance().getResources().getText(R.string.conn_success)+str, BaseApplication.getInstance().getResources().getText(android.R.string.ok).toString());
    }

    /**
     * The connection only clears the loading dialog; network data is sent separately from the
     * password dialog.
     */
    @Override
    public void onPeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
        getLoadingDialog().dismiss();
    }
}

/*
 * Drives a printer's network setup over BLE through FscBleCentralApiImp. It scans for a BLE device
 * whose name matches the last connected Bluetooth printer, connects to it, sends the ip and password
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.brinovia.feasywifi.library.bean.ScannedDevice;
import com.brinovia.feasywifi.library.ble.FscBleCentralApiImp;
import com.brinovia.feasywifi.library.ble.FscNetworkCentralCallbacks;
import com.brinovia.feasywifi.library.callback.BleCentralCallbacks;
import com.prideza.sdk.Printer;
import com.symenex.data.DataRepository;
import com.symenex.gprinter.core.callback.ResetCallback;
import com.symenex.gprinter.ui.widget.PasswordDialog;
import com.symenex.print.ui.printer.dialog.LoadingDialog;
import com.symenex.printer.R;

import kotlin.text.StringsKt;

import xyz.mxlei.mvvmx.base.AppManager;
import xyz.mxlei.mvvmx.base.BaseApplication;
import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.utils.ThreadUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

public final class K329PrinterViewModel extends BaseViewModel<BaseModel> implements BleCentralCallbacks, FscNetworkCentralCallbacks {
    /**
     * Called only from blePeripheralDisconnected, and only once a reset has been confirmed.
     */
    private ResetCallback connectCallback;
    /**
     * Set in the reset confirmation and cleared by the disconnect that fires onReset.
     */
    private boolean connectRequested;
    public LoadingDialog loadingDialog;

    public K329PrinterViewModel(Application app) {
        super(app);
    }

    public final void setCallback(ResetCallback callback) {
        this.connectCallback = callback;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        FscBleCentralApiImp.getInstance().setBleCallback(null);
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

        // The callback must be registered before scanning so that blePeripheralFound receives the
        // scan results.
        FscBleCentralApiImp.getInstance(context.getApplicationContext()).init();
        FscBleCentralApiImp.getInstance().setBleCallback(this);

        FscBleCentralApiImp.getInstance().startScan2(10000L);
    }

    public final void onRetryClick(View view) {
        startConnect(view.getContext());
    }

    /**
     * On confirmation it marks the reset as requested, prepares a waiting dialog and calls
     * restoreDefaults; the peripheral disconnect that follows dismisses the dialog and calls
     * onReset.
     */
    public final void onResetClick(View view) {
        new MaterialDialog.Builder(view.getContext()).title(R.string.setting_prompt).content(R.string.reset_tips)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive((dialog, view1) -> {
                    connectRequested = true;
                    loadingDialog = new LoadingDialog(view.getContext(), false, null);
                    loadingDialog.setContentText(view.getContext().getString(R.string.reset_wait));
                    loadingDialog.show();
                    FscBleCentralApiImp.getInstance().restoreDefaults();
                }).show();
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
    public void blePeripheralDisconnected(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, boolean flag) {
        getLoadingDialog().dismiss();
        if (this.connectRequested) {
            this.connectRequested = false;
            ResetCallback connectCallback = this.connectCallback;
            if (connectCallback != null) {
                connectCallback.onReset();
            }
        }
    }

    public void onStatus(String status) {
    }

    public void onMessage(String message) {
    }

    @Override
    public void failure() {
        getLoadingDialog().dismiss();
        ToastUtils.showShort(R.string.conn_failure);
    }

    @Override
    public void packetReceived(BluetoothDevice bluetoothDevice, String strValue, String hexString, byte[] rawValue) {
        Log.e("jdoe", "strValue" + strValue);
        Log.e("jdoe", "hexString" + hexString);
    }

    @Override
    public void blePeripheralFound(ScannedDevice scanResult, int rssi, byte[] record) {
        // Without the BLUETOOTH_CONNECT grant (0 is PERMISSION_GRANTED), scan results are ignored
        // and the scan continues.
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.BLUETOOTH_CONNECT") != 0) return;
        BluetoothDevice connectedDevice = DataRepository.INSTANCE.getLatestConnectedDevice();
        // The first device whose name matches stops the scan; every printer connected through the
        // printer SDK is disconnected before the BLE connection to the scanned address starts.
        if (scanResult != null && scanResult.name != null && StringsKt.equals(scanResult.name, connectedDevice != null? connectedDevice.getName() : null, true)) {
            FscBleCentralApiImp.getInstance().stopScan();

            Printer.disconnect();
            FscBleCentralApiImp.getInstance().connect(scanResult != null? scanResult.address : null);
        }
    }

    public void onResponseReceived(BluetoothDevice bluetoothDevice, String strValue, String hexString, byte[] rawValue) {
        getLoadingDialog().dismiss();
        Log.e("jdoe", "strValue" + strValue);
        Log.e("jdoe", "hexString" + hexString);
    }

    public final void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * str is the address reported by the setup. When it is present, the printer SDK connects to
     * it on port 9100; the info dialog then appends str to the success text, which shows "null"
     * when str is null.
     */
    @Override
    public void success(String str) {
        getLoadingDialog().dismiss();
        if (str != null) {
            Printer.connectByTcp(str, 9100);
        }
        // GATT events arrive on binder threads, so the dialog is shown on the main thread.
        ThreadUtils.onUIThread(() -> new MaterialDialog.Builder(AppManager.activityStack().peek()).title(BaseApplication.getInstance().getResources().getText(R.string.setting_prompt).toString())
        .content(""+BaseApplication.getInstance().getResources().getText(R.string.conn_success)+str).positiveText(BaseApplication.getInstance().getResources().getText(android.R.string.ok).toString()).show());
    }

    /**
     * The connection only clears the loading dialog; network data is sent separately from the
     * password dialog.
     */
    @Override
    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
        getLoadingDialog().dismiss();
    }
}

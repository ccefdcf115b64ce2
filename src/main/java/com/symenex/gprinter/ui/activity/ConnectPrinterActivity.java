/*
 * Printer connection screen. R adds an item handler to the device list, starts a scan and
 * registers a receiver for Bluetooth state changes. When Bluetooth turns on, the receiver restarts
 * the scan. The handler's e connects to the device at that position only when
 * com.prideza.sdk2.b_2.o() is empty. Its f offers to remove the device, but only when it is an
 * l_2. onDestroy unregisters the receiver that R registered.
 */
package com.symenex.gprinter.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.symenex.gprinter.ui.viewmodel.ConnectPrinterViewModel;
import com.symenex.printer.R;

import j5.d_2;

import l2.l_2;

import q4.BaseActivity;

import v4.ActivityConnectBinding;

import xyz.mxlei.mvvmx.base.g_2;

/**
 * 连接打印机
 */
public final class ConnectPrinterActivity extends BaseActivity<ActivityConnectBinding, ConnectPrinterViewModel> {

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, so the equals check fails and nothing happens.
            String action = intent == null ? null : intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to STATE_OFF, so it never counts as Bluetooth turning
                // on.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (blueState == BluetoothAdapter.STATE_ON) {//开启蓝牙
                    // Stops any running scan before starting a new one, so the new scan runs
                    // alone.
                    K.stopScan(ConnectPrinterActivity.this);
                    K.startScan(ConnectPrinterActivity.this);
                }
            }
        }
    };

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_connect;
    }

    @Override
    public void R() {
        super.R();
        J.recyclerView.k(new g_2() {
            @Override
            protected boolean e(RecyclerView.e0_2 vh, int position) {
                // Connects only when o() is empty; otherwise the tap does nothing, but it still
                // returns true.
                if (com.prideza.sdk2.b_2.o().isEmpty()) {
                    K.stopScan(ConnectPrinterActivity.this);
                    // Scanning stops before the connect begins.
                    K.connectDevice(ConnectPrinterActivity.this, K.getDevices().get(position));
                }
                return true;
            }

            @Override
            protected void f(RecyclerView.e0_2 vh, int position) {
                l2.g_2 device = K.getDevices().get(position);
                // Only l_2 devices get the delete prompt; other device types ignore this event.
                if (device instanceof l_2) {
                    d_2.k1().x1(R.string.print_prompt_delete_wifi_device)
                            .u1(R.string.print_delete)
                            .p1(android.R.string.cancel)
                            .w1((dialog, view) -> {
                                // Looks up the device by position again when the user confirms,
                                // rather than reusing the device read above.
                                K.removeDevice(K.getDevices().get(position));
                                return false;
                            }).B1();
                }
            }
        });
        // Scanning starts as soon as the screen is set up, without waiting for a Bluetooth state
        // change.
        K.startScan(this);

        //监听蓝牙状态
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public int T() {
        // viewModel 的数据绑定变量 id
        return 11;
    }

    @Override
    protected void onDestroy() {
        P();
        super.onDestroy();
        // Pairs with the registerReceiver call in R; leaving it out would keep the receiver
        // registered after the activity is destroyed.
        unregisterReceiver(bluetoothStateReceiver);
    }
}

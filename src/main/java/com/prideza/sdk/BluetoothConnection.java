/*
 * Connects to a printer over Bluetooth RFCOMM, given its address. The constructor registers a
 * broadcast receiver at once. connect2 opens the socket on the shared background pool, wires the
 * socket's streams into the inherited inputStream and outputStream, and reports success or failure
 * to listeners through the base class. An ACL disconnect for the same address while connected
 * tears the link down.
 */
package com.prideza.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class BluetoothConnection extends PrinterConnection {

  public String deviceAddress;
  public BluetoothSocket socket;
  /**
   * Chooses between the secure and insecure RFCOMM socket calls in connect2.
   */
  public boolean secure = true;
  public String socketType;

  public static final UUID sppUuid = UUID
      .fromString("00001101-0000-1000-8000-00805F9B34FB");
  public static final UUID insecureUuid = UUID
      .fromString("00001101-0000-1000-8000-00805F9B34FB");

  public BluetoothConnection(Context context, String deviceAddress, List<ConnectionListener> listeners) {
    super(context, listeners);
    this.connectType = ConnectType.BLUETOOTH;
    this.deviceAddress = deviceAddress;
    // A null or empty address is rejected before any receiver is registered.
    if (this.deviceAddress == null || this.deviceAddress.length() == 0) {
      throw new NullPointerException("device.obj is null");
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
    filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    // aclReceiver is a field initializer, which Java runs before this constructor body, so it is
    // non-null here. Of the four registered actions, only ACL-disconnected is acted on in
    // onReceive.
    context.registerReceiver(aclReceiver, filter);

  }

  @Override
  public void connect2() {

    ThreadHelper.runInBackground(new Runnable() {
      @Override
      public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        Log.d("BluetoothConnection", "connect to: " + device);


        // A live link is dropped first, which closes and clears the old socket before a new one is
        // made.
        if (isConnected()) {
          disconnect();
        }

        socketType = secure ? "Secure" : "Insecure";

        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        try {
          if (secure) {
            socket =
                    device.createRfcommSocketToServiceRecord(
                            sppUuid);

          } else {
            socket = device
                    .createInsecureRfcommSocketToServiceRecord(
                            insecureUuid);
          }
        } catch (IOException e) {
          Log.e("BluetoothConnection",
              "Socket Type: " + socketType + "create() failed", e);
        }

        if (socket == null) {
          Log.e("BluetoothConnection", "BluetoothSocket is null");
          notifyConnectFail();
          return;
        }
        // Make a connection to the BluetoothSocket

        try {
          // This is a blocking call and will only return on a
          // successful connection or an exception
          socket.connect();
          // The streams are taken only after connect() returns successfully, and onConnected runs
          // only after both are set.
          inputStream = socket.getInputStream();
          outputStream = socket.getOutputStream();
          onConnected();

        } catch (Exception e) {

          // On any connect failure, the half-open socket is closed and a close error is only
          // logged, so listeners always get notifyConnectFail on this path.
          try {
            socket.close();
          } catch (Exception e2) {
            Log.e("BluetoothConnection",
                    "unable to close() "
                            + socketType
                            + " socket during connection failure", e2);
          }
          notifyConnectFail();
        }
      }
    });
    

  }

  @Override
  public void disconnect() {

    try {
      // The receiver the constructor registered is unregistered first. The base class's disconnect
      // runs before the socket closes. Any exception from these steps is printed and swallowed.
      context.unregisterReceiver(aclReceiver);
      super.disconnect();

      if (socket != null) {
        socket.close();
        socket = null;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public BroadcastReceiver aclReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case BluetoothDevice.ACTION_ACL_DISCONNECTED:
          BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          if (device != null) {
            String address = device.getAddress();
            // Disconnects from other devices are ignored, as are events that arrive while not
            // connected.
            if (address.equals(deviceAddress) && isConnected()) {
              disconnect();
            }
          }
          break;
      }
    }
  };

}

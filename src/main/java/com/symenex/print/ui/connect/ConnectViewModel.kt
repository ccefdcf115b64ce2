/*
 * Runs the printer connection screen. Before searching, it checks location services, Bluetooth and
 * runtime permissions, then starts a PrinterFinder search. Each search callback (network, USB
 * device, USB accessory, serial port or Bluetooth) becomes a Device in the observable items list
 * that itemBinding renders. Saved Wi-Fi entries from DataRepository go in first, and the user can
 * add or remove them. connect dispatches on the entry's connect type and is guarded by the
 * connecting flag. A shared ConnectionListener, registered in onCreate and removed in onDestroy,
 * resets that flag and the progress dialog when the SDK reports an outcome. For network entries, a
 * ping chooses between a direct TCP connect and a dialog that changes the printer's IP over UDP
 * before retrying.
 */
package com.symenex.print.ui.connect

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbDevice
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog
import com.prideza.sdk.ConnectType
import com.prideza.sdk.ConnectionListener
import com.prideza.sdk.Printer
import com.prideza.sdk.PrinterFinder
import com.symenex.base.util.getActivity
import com.symenex.data.DataRepository
import com.symenex.print.BR
import com.symenex.print.Constants
import com.symenex.print.R
import com.symenex.umeng.Umeng
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.regex.Pattern

import me.tatarka.bindingcollectionadapter2.ItemBinding

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.NetworkUtils
import xyz.mxlei.mvvmx.utils.ThreadUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * Registered as the PrinterFinder result listener in searchDevices, so discovered printers arrive
 * through the onSearch overrides below and are appended to items.
 */
class ConnectViewModel(application: Application) : BaseViewModel<BaseModel>(application), PrinterFinder.SearchPrinterResultListener {

    /**
     * Set false in onCreate and true in onDestroy. showSettingIPDialog checks it because that
     * dialog is reached from a background ping callback that can finish after the screen is gone.
     */
    private var activityDestroyed: Boolean = false
    /**
     * Holds entries of every connection type. Search callbacks, addDevice and removeDevice all
     * change it. Duplicates are only checked for Bluetooth (by originDevice) and in addDevice (TCP
     * entries by address).
     */
    val items: ObservableArrayList<Device> = ObservableArrayList()
    val itemBinding: ItemBinding<Device> = ItemBinding.of(BR.item, R.layout.print_widget_text_item)
    private val printerFinder = PrinterFinder()
    /**
     * Re-entry guard for connect. It is set on entry and reset on connect failure, on disconnect,
     * when there is no Wi-Fi, and when the ping fails.
     */
    private val connecting = MutableLiveData(false)
    val searching = MutableLiveData(false)

    /**
     * Filter settings are read once, when the view model is constructed.
     */
    private val deviceFilter = DataRepository.deviceFilter

    private val connectionListener: ConnectionListener = object : ConnectionListener {
        // On success the progress dialog is closed and the screen finished; connecting is left
        // true.
        override fun onPrinterConnected() {
            dismissDialog()
            finish()
        }

        override fun onPrinterConnectFail() {
            connecting.value = false

            // The dialog is closed 200 ms later, from a pool thread that posts the dismissal back
            // to the UI thread.
            ThreadUtils.onThreadPool {
                Thread.sleep(200)
                ThreadUtils.onUIThread { dismissDialog() }
            }
        }

        override fun onPrinterDisconnect() {
            connecting.value = false
            dismissDialog()
        }
    }

    override fun onCreate() {
        super.onCreate()
        activityDestroyed = false
        // Every registration here is paired with the removal in onDestroy.
        Printer.addConnectionListener(connectionListener)
    }

    fun searchDevices(context: Context) {
        // Any current connection is dropped before a new search starts.
        if (Printer.isConnected())
            Printer.disconnect()

        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // On API 23 and above, if both the GPS and network providers are off, a non-cancelable
        // dialog offers the location settings and the search is not started. The user must call
        // searchDevices again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !gps && !network) {
            MaterialDialog.Builder(context)
                    .title(R.string.print_off_location_access)
                    .content(R.string.print_off_location_access_content)
                    .positiveText(R.string.print_on_location)
                    .negativeText(android.R.string.cancel)
                    .onPositive { _, _ ->
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }.cancelable(false)
                    .show()
            return
        }

        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A phone without Bluetooth (null adapter) skips this check and continues. A disabled
        // adapter triggers the enable request and returns without searching.
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return
        }

        // The context must resolve to a FragmentActivity through getActivity, otherwise the cast
        // throws before any permission is requested.
        requestPermission(context.getActivity() as FragmentActivity, object : Observer<Permission> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(permission: Permission) {
                // On grant, the list is reset, saved Wi-Fi entries are placed first, and the
                // finder then appends results until the configured timeout.
                if (permission.granted) {
                    items.clear()
                    searching.value = true
                    items.addAll(getMyWifiDevices())
                    printerFinder.searchPrinters(getApplication(), this@ConnectViewModel, DataRepository.getSearchDeviceTimeout())
                } else {
                    ToastUtils.showShort(R.string.print_permission_not_granted)
                }
            }

            override fun onError(e: Throwable) {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH)
    }

    /**
     * Also called from onStop and onDestroy with the application context, so it must tolerate
     * being called when no search is running.
     */
    fun stopSearchDevices(context: Context) {
        searching.value = false
        printerFinder.stopSearchDevice(context)
    }

    override fun onStop() {
        super.onStop()
        stopSearchDevices(getApplication())
    }

    override fun onSearchNetworkPrinter(mac: String, ip: String, gateway: String,
                                        netmask: String, port: Int) {
        val device: Device = Device().apply {
            connectType = ConnectType.UDP
            name = "$ip:$port"
            address = ip
            this.mac = mac
            this.port = port
            originDevice = name
        }
        items.add(device)
    }

    /**
     * A USB device is listed only if a filter entry with at least two values has the vendor ID
     * first and the product ID second. break stops at the first match, so each device adds at most
     * one entry.
     */
    override fun onSearchUsbPrinter(usbDevice: UsbDevice) {
        val productId = usbDevice.productId
        val vendorId = usbDevice.vendorId
        KLog.d("USB设备 vid = $vendorId" + "\tpid = $productId")

        val usbDeviceFilter = deviceFilter.usbDeviceFilter
        for (id in usbDeviceFilter) {
            if (id.size >= 2 && id[0] == vendorId && id[1] == productId) {
                val device: Device = Device().apply {
                    connectType = ConnectType.USB_DEVICE
                    name = usbDevice.deviceName
                    originDevice = usbDevice
                }
                items.add(device)
                break
            }
        }
    }

    /**
     * A filter entry needs at least three strings, matched as substrings of manufacturer, model
     * and version; a null version never matches. With no break, an accessory matching several
     * entries is added once per match.
     */
    override fun onSearchUsbPrinter(usbAccessory: UsbAccessory) {
        val usbAccessoryFilter = deviceFilter.usbAccessoryFilter
        for (filter in usbAccessoryFilter) {
            if (filter.size >= 3
                    && usbAccessory.manufacturer.contains(filter[0])
                    && usbAccessory.model.contains(filter[1])
                    && usbAccessory.version?.contains(filter[2]) == true) {
                val device: Device = Device().apply {
                    connectType = ConnectType.USB_ACCESSORY
                    name = usbAccessory.manufacturer + " " + usbAccessory.model
                    originDevice = usbAccessory
                }
                items.add(device)
            }
        }
    }

    override fun onSearchSerialPortPrinter(path: String?) {
        if (path.isNullOrEmpty()) return

        // Prideza 的机器过滤掉 /dev/smd*
        if (Constants.OS_MODEL_OF_PRIDEZA.contains(android.os.Build.MODEL) &&
                path.startsWith("/dev/smd")) return

        // The baud rate is taken from settings at discovery time, and connect later passes it
        // through unchanged.
        val device: Device = Device().apply {
            connectType = ConnectType.SERIAL_PORT
            name = path
            originDevice = path
            boundRate = DataRepository.settingParam.serialPortBaudRate
        }
        items.add(device)
    }

    /**
     * All four checks below must pass. For the name check: when a filter regex is set, the whole
     * name must match it and unnamed devices are rejected; with an empty regex every device
     * passes.
     */
    override fun onSearchBluetoothPrinter(bluetoothDevice: BluetoothDevice, rssi: Int) {
        val isFilterName = if (!TextUtils.isEmpty(deviceFilter.blueToothFilter)) {
            if (TextUtils.isEmpty(bluetoothDevice.name)) {
                false
            } else {
                val pattern = Pattern.compile(deviceFilter.blueToothFilter)
                pattern.matcher(bluetoothDevice.name).matches()
            }
        } else {
            true
        }

        // When isRemoveBluetoothBle is set, only LE-only devices are dropped; classic and
        // dual-mode devices pass.
        val filterBle = if (deviceFilter.isRemoveBluetoothBle) {
            bluetoothDevice.type != BluetoothDevice.DEVICE_TYPE_LE
        } else {
            true
        }

        // Compares against stored BluetoothDevice objects, so a device reported more than once
        // during one scan is added only once.
        val isNewDevice = items.none { bluetoothDevice == it.originDevice }
        val majorDeviceClass = bluetoothDevice.bluetoothClass.majorDeviceClass

        // 列表为空或者列表包含当前主设备，则不过滤
        // 列表有值，且不包含当前主设备，则过滤掉
        val bluetoothDeviceMajor = deviceFilter.bluetoothDeviceMajor
        val isNotFilterDeviceMajor = bluetoothDeviceMajor.isEmpty() || bluetoothDeviceMajor.contains(majorDeviceClass)

        if (isFilterName && filterBle && isNewDevice && isNotFilterDeviceMajor) {
            val device = Device().apply {
                connectType = ConnectType.BLUETOOTH
                // Falls back to the MAC address so an unnamed device still gets a visible label.
                name = if (bluetoothDevice.name.isNullOrEmpty()) {
                    bluetoothDevice.address
                } else {
                    bluetoothDevice.name
                }
                address = bluetoothDevice.address
                this.rssi = rssi
                originDevice = bluetoothDevice
            }
            items.add(device)
        }
    }

    override fun onSearchCompleted() {
        KLog.d("扫描完成：")
        // LiveData.value must be set on the main thread, hence the post.
        ThreadUtils.onUIThread {
            searching.value = false
        }
    }

    fun getMyWifiDevices(): List<Device> {
        val devices = ArrayList<Device>()
        try {
            for ((ip, value) in DataRepository.getMyWifiDevice()) {
                val device = Device()
                device.connectType = ConnectType.TCP
                device.name = "$ip:${value.toInt()}"
                device.address = ip
                device.port = value.toInt()
                devices.add(device)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return devices
    }

    /**
     * Only TCP entries are checked, and by address only, so the same IP with a different port is
     * rejected. A new entry goes to the top of the list and is also saved in DataRepository.
     */
    fun addDevice(ip: String, port: Int) {
        val exist = items.firstOrNull {
            it.connectType == ConnectType.TCP &&
                    it.address == ip
        }

        if (exist == null) {
            val newDevice = Device()
            newDevice.connectType = ConnectType.TCP
            newDevice.name = "$ip:$port"
            newDevice.address = ip
            newDevice.port = port
            items.add(0, newDevice)
            DataRepository.addMyWifiDevice(ip, port)
        } else {
            ToastUtils.showShort(R.string.print_wifi_ip_exist)
        }
    }

    /**
     * Removes the entry from the list and its address from the saved Wi-Fi devices, whatever its
     * type. A null argument does nothing.
     */
    fun removeDevice(device: Device?) {
        device?.let {
            items.remove(it)
            DataRepository.removeMyWifiDevice(device.address)
        }
    }

    /**
     * Opens the add dialog; its confirm callback routes the entered IP and port through addDevice,
     * which applies the duplicate check.
     */
    fun addWifiPriner(view: View) {
        val dialog = AddWifiDeviceDialog(view.context)
        dialog.setOnPosiTiveListener(object : AddWifiDeviceDialog.OnPosiTiveListener {
            override fun onAddWifiDevice(ip: String, port: Int) {
                addDevice(ip, port)
            }
        }).show()
    }

    /**
     * On a pool thread, waits 200 ms, then sends the new ip, gateway and netmask to the printer
     * identified by device.mac. It then waits 2 s before updating the entry's address (if ip is
     * non-null) and calling connect again on the UI thread, which pings the new address.
     */
    fun udpChangeIP(context: Context, device: Device, ip: String?,
                    gateway: String?, netmask: String?) {
        ThreadUtils.onThreadPool {

            Thread.sleep(200)

            Printer.udpChangePrinterParameter(device.mac, ip, gateway, netmask)

            Thread.sleep(2000)

            ThreadUtils.onUIThread {
                ip?.let { device.address = it }
                connect(context, device)
            }
        }
    }

    /**
     * Ends the search and detaches the listener, so no SDK callback touches this view model after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSearchDevices(getApplication())
        activityDestroyed = true
        Printer.removeConnectionListener(connectionListener)
    }

    fun connect(context: Context, device: Device) {
        // A second connect while one is in progress is ignored until a listener callback or an
        // early exit resets the flag.
        if (connecting.value == true) return
        connecting.value = true

        showDialog(getApplication<Application>().getString(R.string.print_connecting))
        Umeng.event.onEventConnectPrinter(device.connectType.toString())
        when (device.connectType) {
            // UDP and TCP entries share this path. Without Wi-Fi it aborts and resets the guard;
            // otherwise the blocking ping runs on a pool thread.
            ConnectType.UDP, ConnectType.TCP -> {
                if (!NetworkUtils.isWifi(context)) {
                    ToastUtils.showShort(R.string.print_wifi_not_connect)
                    dismissDialog()
                    connecting.value = false
                    return
                }
                ThreadUtils.onThreadPool {
                    val isAvailableByPing = isAvailableByPing(device.address)
                    ThreadUtils.onUIThread {
                        if (isAvailableByPing) {
                            // If the address is reachable, the entry becomes TCP and connects to
                            // address:port. The outcome arrives through connectionListener.
                            device.connectType = ConnectType.TCP
                            Printer.connectByTcp(device.address, device.port)
                        } else {
                            // If the address is unreachable, the entry is marked UDP and the guard
                            // and dialog are reset, so the IP dialog can lead to a fresh connect
                            // call.
                            device.connectType = ConnectType.UDP
                            dismissDialog()
                            connecting.value = false
                            showSettingIPDialog(context, device)
                        }
                    }
                }
            }
            ConnectType.BLUETOOTH -> {
                Printer.connectByBlueTooth(device.originDevice as BluetoothDevice)
                // The device is recorded as the latest connection right after the call, before the
                // outcome is known.
                DataRepository.setLatestConnectedDevice(device.originDevice as BluetoothDevice)
            }
            ConnectType.USB_DEVICE -> {
                Printer.connectByUsb(device.originDevice as UsbDevice)
            }
            ConnectType.USB_ACCESSORY -> {
                Printer.connectByUsb(device.originDevice as UsbAccessory)
            }
            ConnectType.SERIAL_PORT -> {
                // For serial entries originDevice holds the path string; the template turns it
                // back into the path.
                Printer.connectBySerial("${device.originDevice}", device.boundRate)
            }
            else -> {
            }
        }
    }

    /**
     * WifiInfo.ipAddress stores the first octet in the lowest byte. For example, 0x0A01A8C0 gives
     * 192.168.1.10. With Wi-Fi disabled, a fixed message is returned instead of an address.
     */
    fun getLocalIP(context: Context): String {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // 判断 Wifi 是否打开
        if (!manager.isWifiEnabled) {
            return "WIFI not connected"
        }
        val wifiInfo = manager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return "" + (ipAddress and 0xFF) + "." +
                (ipAddress shr 8 and 0xFF) + "." +
                (ipAddress shr 16 and 0xFF) + "." +
                (ipAddress shr 24 and 0xFF)
    }

    /**
     * Runs the system ping with 2 packets and a 2 s deadline, and blocks until it exits, so
     * callers must be off the UI thread. Exit code 0 means reachable. A null or empty IP, an
     * IOException or an interruption all return false. The process is destroyed in every case.
     */
    private fun isAvailableByPing(ip: String?): Boolean {
        if (ip.isNullOrEmpty()) return false

        var mProcess: Process? = null
        val runtime = Runtime.getRuntime()
        return try {
            mProcess = runtime.exec("ping -c 2 -w 2 $ip")
            val mExitValue = mProcess.waitFor()
            mExitValue == 0
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: InterruptedException) {
            e.printStackTrace()
            false
        } finally {
            mProcess?.destroy()
            runtime.gc()
        }
    }

    private fun showSettingIPDialog(context: Context, device: Device) {
        var strNewIp1 = ""
        var strNewIp2 = ""
        var strNewIp3 = ""
        val myIp = NetworkUtils.getWifiIp(context)

        val view = LayoutInflater.from(context)
                .inflate(R.layout.print_dialog_set_ip, null, false)
        val input1 = view.findViewById<EditText>(R.id.edit1)
        val input2 = view.findViewById<EditText>(R.id.edit2)
        val input3 = view.findViewById<EditText>(R.id.edit3)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = String.format(context.getString(R.string.print_my_ip_address), myIp)
        try {
            val ip1 = myIp.substring(0, myIp.lastIndexOf("."))
            val ip2 = myIp.substring(myIp.lastIndexOf(".") + 1)
            strNewIp1 = ip1 + "." + (ip2.toInt() + 1)
            input1.setText(strNewIp1)
        } catch (e: Exception) {
            e.printStackTrace()
            input1.setText(myIp)
        }
        strNewIp2 = NetworkUtils.getWifiGateway(context)
        strNewIp3 = NetworkUtils.getWifiNetmask(context)
        input2.setText(strNewIp2)
        input3.setText(strNewIp3)

        // No dialog is built once the screen is destroyed; the entry simply stays marked UDP.
        if (!activityDestroyed) {
            MaterialDialog.Builder(context)
                    .customView(view, true)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive { dialog, which ->
                        try {
                            // Trimming drops spaces and control characters. The values are passed
                            // to udpChangeIP without further checks.
                            val newIp1 = input1.text.toString().trim { it <= ' ' }
                            val newIp2 = input2.text.toString().trim { it <= ' ' }
                            val newIp3 = input3.text.toString().trim { it <= ' ' }
                            udpChangeIP(context, device, newIp1, newIp2, newIp3)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.build().show()
        }
    }
}

/*
 * Holds the device filter settings carried in an HTTP response. Each field starts with a default
 * value that stays in place unless it is replaced: a Bluetooth filter string, Bluetooth major
 * classes, USB id pairs, USB accessory triples and a flag about removing Bluetooth BLE.
 */
package com.symenex.data.entity.http.response

import java.io.Serializable

class DeviceFilterResponse : HttpResponse() {
    var data: DeviceFilter = DeviceFilter()

    class DeviceFilter : Serializable {
        var blueToothFilter: String = ""
        var bluetoothDeviceMajor: IntArray = intArrayOf()
        // Each inner array is one vendorId, productId pair, in that order.
        var usbDeviceFilter: Array<IntArray> = arrayOf(
            //vendorId productId
            intArrayOf(34918, 256),
            intArrayOf(1137, 85),
            intArrayOf(6790, 30084),
            intArrayOf(26728, 256),
            intArrayOf(26728, 512),
            intArrayOf(26728, 256),
            intArrayOf(26728, 768),
            intArrayOf(26728, 1024),
            intArrayOf(26728, 1280),
            intArrayOf(26728, 1536)
        )
        // Each inner array holds manufacturer, model and version, in that order.
        var usbAccessoryFilter: Array<Array<String>> = arrayOf(
            //manufacturer model version
            arrayOf(
                "WCH",
                "WCHUARTDemo",
                "1.0"
            )
        )
        var isRemoveBluetoothBle: Boolean = true
    }
}

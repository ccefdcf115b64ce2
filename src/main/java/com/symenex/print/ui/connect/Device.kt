/*
 * Mutable record for one printer entry. Unset fields default to boundRate 9600, port 9100 and a
 * Bluetooth connect type.
 */
package com.symenex.print.ui.connect

import com.prideza.sdk.ConnectType

class Device {
    var name: String = ""
    var address: String = ""
    var originDevice: Any? = null
    var mac: String = ""
    var rssi: Int = 0
    var boundRate: Int = 9600
    var port: Int = 9100
    var connectType: ConnectType = ConnectType.BLUETOOTH
}

/*
 * Keeps app state in SPUtils under fixed string keys: numbers and flags directly, objects and
 * lists as Gson JSON. Each value has a getter and setter that read or write one key, with no cache
 * in this object, so every call goes to storage again and parses the JSON anew. All JSON getters
 * except getFonts catch parse errors and fall back to null, an empty collection or a default
 * object, so a corrupt entry reads as missing.
 */
package com.symenex.data.source.sp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.symenex.data.entity.Font
import com.symenex.data.entity.SettingParam
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.http.param.LoginParam
import com.symenex.data.entity.http.response.LabelCategoryResponse.LabelCategory
import com.symenex.data.entity.http.response.LoginResponse.LoginSysUserVo

object ShaPresDataSource {

    private const val EDITTING_LABEL_BOARD = "EdittingLabelBoard"

    /**
     * Gson turns an empty or missing string into null, and a parse error is printed, so both cases
     * return null.
     */
    fun getEdittingLabelBoard(): LabelBoardEntity? {
        try {
            val json = SPUtils.getInstance().getString(EDITTING_LABEL_BOARD)
            return Gson().fromJson(json, LabelBoardEntity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null board is written as the JSON text null, which the getter reads back as null.
     */
    fun putEdittingLabelBoard(lb: LabelBoardEntity?) {
        try {
            SPUtils.getInstance().put(EDITTING_LABEL_BOARD, Gson().toJson(lb))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clear() {
        SPUtils.getInstance().clearRealTime()
    }

    private const val PRINT_COUNT = "printCount"
    /**
     * Defaults to 1 when never set.
     */
    fun getPrintCount(): Int {
        return SPUtils.getInstance().getInt(PRINT_COUNT, 1)
    }

    fun setPrintCount(count: Int) {
        SPUtils.getInstance().put(PRINT_COUNT, count)
    }

    private const val PRINTER_INDEX = "printerIndex"
    /**
     * Defaults to 0 when never set.
     */
    fun getPrinterIndex(): Int {
        return SPUtils.getInstance().getInt(PRINTER_INDEX, 0)
    }

    fun setPrinterIndex(index: Int) {
        SPUtils.getInstance().put(PRINTER_INDEX, index)
    }

    private const val FONTS = "fonts"
    /**
     * Returns null when nothing is stored; malformed JSON is not caught here and throws to the
     * caller.
     */
    fun getFonts(): List<Font>? {
        val json = SPUtils.getInstance().getString(FONTS)
        if (!json.isNullOrEmpty()) {
            // The anonymous TypeToken subclass keeps the element type that erasure would drop, so
            // Gson builds Font objects rather than maps.
            val type = object : TypeToken<ArrayList<Font>>() {}.type
            return Gson().fromJson<List<Font>>(json, type)
        }

        return null
    }

    fun setFonts(fonts: List<Font>) {
        try {
            SPUtils.getInstance().put(FONTS, Gson().toJson(fonts))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private const val SETTING_PARAMETER = "settingParameter"

    /**
     * 缓存设置参数
     * @param settingParam 参数
     */
    fun setSettingParam(settingParam: SettingParam?) {
        // A null argument leaves the stored value unchanged, unlike setSettingParamRealTime, which
        // writes null to the same key.
        if (settingParam == null) return
        try {
            val json = Gson().toJson(settingParam)
            SPUtils.getInstance().putRealTime(SETTING_PARAMETER, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取设置参数
     */
    fun getSettingParam(): SettingParam {
        try {
            val json = SPUtils.getInstance().getString(SETTING_PARAMETER)
            if (!TextUtils.isEmpty(json)) {
                return Gson().fromJson(json, SettingParam::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SettingParam()
    }

    fun setSettingParamRealTime(param: SettingParam?) {
        try {
            val json = Gson().toJson(param)
            SPUtils.getInstance().putRealTime(SETTING_PARAMETER, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private const val LABEL_CATEGORY = "labelCategory"
    /**
     * Returns a new empty list when nothing is stored or parsing fails, so callers need no null
     * check.
     */
    fun getLabelCategory(): List<LabelCategory> {
        try {
            val json = SPUtils.getInstance().getString(LABEL_CATEGORY)
            if (!TextUtils.isEmpty(json)) {
                val type = object : TypeToken<ArrayList<LabelCategory>>() {}.type
                return Gson().fromJson<List<LabelCategory>>(json, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    fun setLabelCategory(labelCategory: List<LabelCategory>) {
        try {
            val json = Gson().toJson(labelCategory)
            SPUtils.getInstance().put(LABEL_CATEGORY, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private const val WIFI_DEVICE = "wifi_devices"
    /**
     * Maps each printer IP to its port; any exception while reading or parsing yields an empty
     * LinkedHashMap.
     */
    fun getWifiPrinterDevices(): MutableMap<String, Int> {
        var result: MutableMap<String, Int>

        try {
            val json = SPUtils.getInstance().getString(WIFI_DEVICE)
            val type = object : TypeToken<MutableMap<String, Int>>() {}.type
            result = Gson().fromJson<MutableMap<String, Int>>(json, type)

        } catch (e: Exception) {
            result = LinkedHashMap()
        }

        return result
    }

    /**
     * Reads, edits and rewrites the whole map; an IP already present gets its port replaced, so
     * each IP is kept once.
     */
    fun addWifiPrinterDevices(ip: String, port: Int) {
        val deviceList = getWifiPrinterDevices()
        deviceList[ip] = port

        val json = Gson().toJson(deviceList)
        SPUtils.getInstance().put(WIFI_DEVICE, json)
    }

    /**
     * Removing an IP that is not stored rewrites the map unchanged.
     */
    fun removeWifiPrinterDevice(ip: String) {
        val deviceList = getWifiPrinterDevices()
        deviceList.remove(ip)

        val json = Gson().toJson(deviceList)
        SPUtils.getInstance().put(WIFI_DEVICE, json)
    }

    private const val AGREE_PROTOCOL = "agree_protocol"
    /**
     * False until setAgreeProtocol(true) is called.
     */
    fun isAgreeProtocol() =
        SPUtils.getInstance().getBoolean(AGREE_PROTOCOL, false)

    fun setAgreeProtocol(agree: Boolean) =
        SPUtils.getInstance().put(AGREE_PROTOCOL, agree)

    private const val LGGIN_USER = "login_user"
    /**
     * The empty string written by setLoginUser(null) makes this return null.
     */
    fun getLoginUser(): LoginSysUserVo? {
        try {
            val json = SPUtils.getInstance().getString(LGGIN_USER)
            if (!json.isNullOrEmpty())
                return Gson().fromJson(json, LoginSysUserVo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Clearing writes an empty string rather than deleting the key; getLoginUser reads that as no
     * user.
     */
    fun setLoginUser(user: LoginSysUserVo?) {
        if (user == null)
            SPUtils.getInstance().put(LGGIN_USER, "")
        else SPUtils.getInstance().put(
            LGGIN_USER, Gson().toJson(user)
        )
    }

    private const val LOGIN_PARAM = "login_param"
    fun getLoginParam(): LoginParam? {
        try {
            val json = SPUtils.getInstance().getString(LOGIN_PARAM)
            if (!json.isNullOrEmpty())
                return Gson().fromJson(json, LoginParam::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same clearing rule as setLoginUser: null stores an empty string, which getLoginParam reads
     * as null.
     */
    fun setLoginParam(param: LoginParam?) {
        if (param == null)
            SPUtils.getInstance().put(LOGIN_PARAM, "")
        else {
            val json = Gson().toJson(param)
            SPUtils.getInstance().put(LOGIN_PARAM, json)
        }
    }

    /**
     * The stored key text differs from the constant's name; changing it would leave values already
     * saved under the old key unread.
     */
    private const val HAS_NEW_UPDATE = "hao_new_update"
    fun setHasNewUpdate(newUpdate: Boolean) {
        SPUtils.getInstance().put(HAS_NEW_UPDATE, newUpdate)
    }

    fun hasNewUpdate() = SPUtils.getInstance().getBoolean(HAS_NEW_UPDATE, false)

    private const val IGNORE_UPDATE_VERSION = "ignore_update_version"
    fun getIgnoreUpdateVersion() =
        SPUtils.getInstance().getInt(IGNORE_UPDATE_VERSION)

    fun setIgnoreUpdateVersion(versionCode: Int) {
        SPUtils.getInstance().put(IGNORE_UPDATE_VERSION, versionCode)
    }

    /**
     * Only the address is stored; the device is found again among the adapter's bonded devices, so
     * an unpaired or unknown address gives null.
     */
    fun getLatestConnectedDevice(): BluetoothDevice? {
        val deviceAddress = SPUtils.getInstance().getString("latest_bluetooth_device")
        if (deviceAddress.isNullOrEmpty()) return null

        BluetoothAdapter.getDefaultAdapter().bondedDevices?.run {
            forEach {
                if (it.address == deviceAddress)
                    // forEach is inline, so this return leaves getLatestConnectedDevice with the
                    // match.
                    return it
            }
        }
        return null
    }

    /**
     * Uses the same literal key that getLatestConnectedDevice reads.
     */
    fun setLatestConnectedDevice(device: BluetoothDevice) {
        SPUtils.getInstance().put("latest_bluetooth_device", device.address)
    }
}

/*
 * Each SPUtils holds one private-mode SharedPreferences file chosen by name; reads return the
 * stored value or the given default, and every write opens a fresh Editor.
 */
package com.symenex.data.source.sp

import android.content.Context
import android.content.SharedPreferences
import com.symenex.data.DataRepository

/**
 * SharedPreferences读写。getInstance()为默认文件，getInstance(name)为指定文件；
 * put与clear异步写入，putRealTime与clearRealTime立即写入。
 */
class SPUtils private constructor(name: String) {

    private val sp: SharedPreferences =
        DataRepository.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun putRealTime(key: String, value: String) {
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        sp.edit().putString(key, value).commit()
    }

    /**
     * Kotlin sees getString as nullable, so the elvis turns any null into defValue.
     */
    fun getString(key: String, defValue: String = ""): String = sp.getString(key, defValue) ?: defValue

    /**
     * -1 comes back when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    fun getInt(key: String, defValue: Int = -1): Int = sp.getInt(key, defValue)

    fun getLong(key: String, defValue: Long = -1L): Long = sp.getLong(key, defValue)

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    fun clear() = sp.edit().clear().apply()

    fun clearRealTime() {
        sp.edit().clear().commit()
    }

    companion object {
        private const val DEFAULT_NAME = "spUtils"

        /** Android keeps one SharedPreferences per file, so a new wrapper is cheap. */
        @JvmStatic
        @JvmOverloads
        fun getInstance(name: String = DEFAULT_NAME): SPUtils = SPUtils(name)
    }
}

/*
 * Formats byte arrays as lowercase hex, two digits per byte.
 */
package com.symenex.data.util

object ConvertUtil {

    /**
     * 字节数组转小写十六进制字符串，如 {0x0f, 0xa0} 得到 "0fa0"
     */
    fun bytes2HexString(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // and 0xff stops sign extension, so byte -1 prints "ff".
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }
}

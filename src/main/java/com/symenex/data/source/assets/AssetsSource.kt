/*
 * Reads text files bundled in the app's assets and builds the default font list from one of them.
 * getDefaultFonts loads fonts.json through getAssetsContent and has Gson turn it into Font
 * objects, reading dates in the given pattern.
 */
package com.symenex.data.source.assets

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.symenex.data.entity.Font
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object AssetsSource {

    fun getDefaultFonts(context: Context): List<Font> {

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()
        return gson.fromJson(
            getAssetsContent("fonts.json", context),
            object : TypeToken<List<Font>>() {}.type
        )
    }

    /**
     * 获取assets目录下的文件内容
     *
     * @param fileName 文件名
     */
    fun getAssetsContent(fileName: String, context: Context): String? {
        // Any IOException, such as a missing asset, is printed and ends in a null result rather
        // than being thrown to the caller.
        try {
            val buf = ByteArray(1024)
            var len: Int
            // 先收集全部字节再统一按 UTF-8 解码，避免多字节字符被截断
            val outputStream = ByteArrayOutputStream()
            val assetManager = context.assets
            val inputStream: InputStream = assetManager.open(fileName)
            // use closes the asset stream even if a read throws.
            inputStream.use {
                // read returns the count of bytes read, or -1 at the end of the stream; only the
                // first len bytes of buf are copied on each pass.
                while (inputStream.read(buf, 0, 1024).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                }
            }
            return String(outputStream.toByteArray(), Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}

/*
 * Writes bitmaps as PNG files into the app's external preview directory and returns their absolute
 * paths; each public method picks a target file and hands it to save.
 */
package com.symenex.data.source.sdcard

import android.graphics.Bitmap
import com.symenex.data.DataRepository
import java.io.File
import java.io.FileOutputStream

/**
 * 画板预览图存放在应用外部存储的 preview 目录
 */
object SdcardDataSource {

    /**
     * 保存正在编辑的画板预览图，返回文件路径
     */
    fun savePreviewBitmap(bitmap: Bitmap): String {
        return save(bitmap, File(previewDirectory(), "editing.png"))
    }

    /**
     * 保存标签预览图：url是已保存在预览目录中的文件时覆盖它，否则新建文件，返回文件路径
     */
    fun saveLabelBoardPreViewBitmap(url: String, bitmap: Bitmap): String {
        val directory = previewDirectory()
        // A path inside the preview directory is overwritten in place; any other url, even an
        // empty one, gets a new file named by the current time in milliseconds.
        val file = if (url.startsWith(directory.absolutePath)) File(url)
        else File(directory, "${System.currentTimeMillis()}.png")
        return save(bitmap, file)
    }

    private fun previewDirectory(): File = DataRepository.context.getExternalFilesDir("preview")!!

    private fun save(bitmap: Bitmap, file: File): String {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}

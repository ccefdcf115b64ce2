package com.symenex.base.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import xyz.mxlei.mvvmx.base.BaseApplication

/**
 * Picking a picture from the gallery and cropping it with the system crop screen; both answer
 * in the activity's onActivityResult under the given request code.
 */
object GalleryPickUtil {

    @JvmStatic
    fun pickImage(activity: Activity?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity?.startActivityForResult(intent, requestCode)
    }

    /**
     * Where cropImage callers ask the crop screen to write its result.
     */
    @JvmStatic
    fun getCropPictureFile(): File {
        val app = BaseApplication.getInstance()
        return File(app.externalCacheDir ?: app.cacheDir, "crop_picture.jpg")
    }

    /**
     * Crops the picture at uri into output as JPEG. The aspect ratio and output size are left free
     * when null. Nothing happens without a picture.
     */
    @JvmStatic
    fun cropImage(
        activity: Activity,
        uri: Uri?,
        output: Uri,
        requestCode: Int,
        aspectX: Int?,
        aspectY: Int?,
        outputX: Int?,
        outputY: Int?
    ) {
        if (uri == null) return
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("crop", "true")
        aspectX?.let { intent.putExtra("aspectX", it) }
        aspectY?.let { intent.putExtra("aspectY", it) }
        outputX?.let { intent.putExtra("outputX", it) }
        outputY?.let { intent.putExtra("outputY", it) }
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows a full-screen image from a local file. start passes the file's absolute path as an extra,
 * and onCreate loads that path into a PhotoView with Glide.
 */
package com.symenex.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import java.io.File
import uk.co.senab.photoview.PhotoView

/**
 * 查看大图
 */
class PhotoViewActivity : AppCompatActivity() {

    companion object {
        const val INTENT_PHOTO_URL = "url"

        /**
         * A null or missing file opens nothing.
         */
        fun start(context: Context, file: File?) {
            if (file != null && file.exists()) {
                val intent = Intent(context, PhotoViewActivity::class.java)
                intent.putExtra(INTENT_PHOTO_URL, file.absolutePath)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity_photo_view)

        val photoView: PhotoView = findViewById(R.id.photo_view)
        // Glide receives the path string; if the extra is absent, getStringExtra yields null.
        Glide.with(this)
            .load(intent.getStringExtra(INTENT_PHOTO_URL))
            .into(photoView)
    }
}

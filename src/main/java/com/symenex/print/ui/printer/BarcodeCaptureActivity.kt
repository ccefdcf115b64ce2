/*
 * Scans a barcode through the camera screen provided by BaseCaptureActivity and passes its text
 * and format to a callback held statically in the companion object. Callers use start so the
 * callback is set before the activity launches; dealDecode invokes it and finishes, and onDestroy
 * clears it. In onCreate, a Timer is set to fire after 30 seconds and post a message to mHandler,
 * which shows the nothing-scanned layout and calls the base onPause. The retry button hides that
 * layout and calls the base onResume. The light button toggles the camera torch, and lightOn
 * tracks the icon's state.
 */
package com.symenex.print.ui.printer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.android.AnimeViewCallback
import com.google.zxing.client.android.ViewfinderView
import com.google.zxing.client.android.activity.BaseCaptureActivity
import com.symenex.print.R

import java.util.Timer
import java.util.TimerTask

import xyz.mxlei.mvvmx.utils.ConvertUtils
import xyz.mxlei.mvvmx.utils.KLog

class BarcodeCaptureActivity : BaseCaptureActivity(), View.OnClickListener {

    private var surfaceView: SurfaceView? = null

    private var viewfinderView: ViewfinderView? = null

    private var layoutScanNothing: View? = null

    private var lightImageView: ImageView? = null

    private var lightOn = false

    /**
     * Cancelled in onStop so the timeout cannot fire after the screen stops being visible.
     */
    private val timer = Timer()

    // On timeout: show the "nothing scanned" layout, pause scanning and turn the light off
    private val mHandler: Handler = object : Handler(Handler.Callback { msg ->
        if (msg.what == 1) {
            layoutScanNothing!!.visibility = View.VISIBLE
            // lightOn is reset as well, so the next light tap turns the torch on rather than off.
            setLightState(false)
            lightOn = false
            // Calls BaseCaptureActivity's onPause while the activity stays visible; the retry
            // branch of onClick undoes this with the base onResume.
            super@BarcodeCaptureActivity.onPause()
        }
        true
    }) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.print_activity_zxing_capture)

        surfaceView = findViewById<View>(R.id.preview_view) as SurfaceView
        viewfinderView = findViewById<View>(R.id.viewfinder_view) as ViewfinderView
        layoutScanNothing = findViewById(R.id.layout_scan_nothing)
        val retry = findViewById<View>(R.id.retry)
        retry.setOnClickListener(this)
        lightImageView = findViewById(R.id.light_button)
        lightImageView?.setOnClickListener(this)
        timer.schedule(object : TimerTask() {
            override fun run() {
                KLog.d("时间到，扫描失败")
                // The task runs on the Timer's own thread, so it only posts message 1 and leaves
                // the view changes to mHandler on the thread that created the activity.
                mHandler.sendEmptyMessage(1)
            }
        }, 30000)
    }

    override fun onStop() {
        super.onStop()
        timer.cancel()
    }

    override fun getSurfaceView(): SurfaceView {
        // Falls back to a lookup by the barcode library's id if this is called before onCreate has
        // assigned the field.
        return surfaceView ?: findViewById<View>(com.prideza.barcode.R.id.preview_view) as SurfaceView
    }

    override fun getViewfinderHolder(): AnimeViewCallback? {
        return viewfinderView ?: findViewById<View>(com.prideza.barcode.R.id.viewfinder_view) as ViewfinderView
    }

    override fun dealDecode(rawResult: Result, barcode: Bitmap, scaleFactor: Float) {
        Log.i(TAG, "barcode content " + rawResult.text + "   scale = " + scaleFactor)
        // Logs the text a second time as the hex of its bytes in the default charset, so invisible
        // or non-ASCII characters can be read.
        val bytes = rawResult.text.toByteArray()
        Log.i(TAG, "barcode content " + ConvertUtils.bytes2HexString(bytes) + "   scale = " + scaleFactor)
        playBeepSoundAndVibrate()

        // An empty result skips the callback, but the activity still finishes.
        if (!rawResult.text.isNullOrEmpty()) {
            callback?.invoke(rawResult.text, rawResult.barcodeFormat)
        }
        finish()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.retry) {
            layoutScanNothing!!.visibility = View.GONE
            super.onResume()
        } else if (v.id == R.id.light_button) {
            lightOn = !lightOn
            setLightState(lightOn)
        }
    }

    private fun setLightState(lightOn: Boolean) {
        // With no open camera nothing changes, including the icon.
        getCamera()?.let {
            val parameter = it.parameters
            if (lightOn) {
                lightImageView!!.setImageResource(R.drawable.bd_ocr_light_on)
                parameter.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            } else {
                lightImageView!!.setImageResource(R.drawable.bd_ocr_light_off)
                parameter.flashMode = Camera.Parameters.FLASH_MODE_OFF
            }
            // Camera.getParameters returns a copy, so the edited flash mode only takes effect once
            // it is written back here.
            it.parameters = parameter
        }

    }

    companion object {
        private val TAG = BarcodeCaptureActivity::class.java.simpleName
        /**
         * Held statically so the caller's lambda survives the startActivity hop. onDestroy nulls
         * it, so neither the lambda nor anything it captures is kept after the screen closes.
         */
        private var callback: ((String, BarcodeFormat) -> Unit)? = null

        fun start(context: Context, callback: (String, BarcodeFormat) -> Unit) {
            this.callback = callback
            context.startActivity(Intent(context, BarcodeCaptureActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }
}

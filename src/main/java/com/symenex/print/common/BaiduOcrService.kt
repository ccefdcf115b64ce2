package com.symenex.print.common

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import java.io.File

/**
 * Text recognition of a photo through the Baidu OCR SDK (BaiduOcr.init must have fetched the
 * token first).
 */
object BaiduOcrService {

    interface ServiceListener {
        /**
         * The service's JSON answer ({"words_result": [{"words": ...}]}), or the error message.
         */
        fun onResult(result: String)
    }

    /**
     * High-accuracy recognition of the picture at filePath.
     */
    fun recAccurateBasic(context: Context, filePath: String, listener: ServiceListener) {
        val param = GeneralBasicParams()
        param.imageFile = File(filePath)
        OCR.getInstance(context).recognizeAccurateBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult) {
                listener.onResult(result.jsonRes)
            }

            override fun onError(error: OCRError) {
                listener.onResult(error.message ?: "")
            }
        })
    }
}

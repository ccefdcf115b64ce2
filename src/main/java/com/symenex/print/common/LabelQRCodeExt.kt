package com.symenex.print.common

import com.google.zxing.BarcodeFormat
import com.symenex.data.entity.LabelQRCode

/**
 * Sets the encode type by its ZXing format.
 */
fun LabelQRCode.setEncodeType(format: BarcodeFormat) {
    encodeType = when (format) {
        BarcodeFormat.PDF_417 -> "PDF417"
        BarcodeFormat.DATA_MATRIX -> "DATA Matrix"
        else -> "QRcode"
    }
}

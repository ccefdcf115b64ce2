/*
 * Records user actions as log lines. Each Event method names one action and hands its attributes
 * as key/value pairs to the private onEvent, which writes them at INFO level under TAG. Callers
 * reach the methods through the Event instance held in event.
 */
package com.symenex.umeng

import android.util.Log

/**
 * The app's usage statistics: one method per counted user action. No analytics service is linked
 * in, so each event is written to the log with its attributes.
 */
object Umeng {
    private const val TAG = "Umeng"

    val event = Event()

    class Event {
        fun onEventConnectPrinter(connectType: String) = onEvent("connect_printer", "connect_type" to connectType)

        fun onEventPrint(labelName: String?, printerModel: String?, instruction: String?, appVersion: String?) =
            onEvent("print", "label_name" to labelName, "printer_model" to printerModel,
                "instruction" to instruction, "app_version" to appVersion)

        fun onEventShareLabel() = onEvent("share_label")

        fun onEventUseLabelLocal() = onEvent("use_label_local")

        fun onEventUseLabelPublic() = onEvent("use_label_public")

        fun onEventThirdScanBarcode() = onEvent("third_scan_barcode")

        fun onEventThirdOcr() = onEvent("third_ocr")

        fun onEventSpeechRecognize() = onEvent("speech_recognize")

        fun onEventAddText() = onEvent("add_text")

        fun onEventAddDate() = onEvent("add_date")

        fun onEventAddBarcode(encodeType: String?) = onEvent("add_barcode", "encode_type" to encodeType)

        fun onEventAddQrcode() = onEvent("add_qrcode")

        fun onEventAddIcon() = onEvent("add_icon")

        fun onEventAddImage() = onEvent("add_image")

        // The shape code is sent as decimal text, e.g. 3 becomes "3".
        fun onEventAddShape(shapeType: Int) = onEvent("add_shape", "shape_type" to shapeType.toString())

        fun onEventAddTable() = onEvent("add_table")

        // toMap() keeps the last value of a repeated key and prints null as null. For example,
        // onEventAddBarcode(null) logs "event add_barcode {encode_type=null}", and an action
        // without attributes logs {}.
        private fun onEvent(eventId: String, vararg attributes: Pair<String, String?>) {
            Log.i(TAG, "event $eventId ${attributes.toMap()}")
        }
    }
}

package com.symenex.print.common

import android.content.Context
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelForm
import com.google.gson.Gson
import io.reactivex.Observable

/**
 * Converts a board between screen pixels (while edited) and millimetres (saved, encoded true),
 * and holds the edit history.
 */
object LabelBoardManager {
    @JvmField
    val HISTORY = LabelBoardHistoryManager()

    /**
     * A copy of the board in millimetres, the board having been drawn widthOnScreen x
     * heightOnScreen pixels; the labels on the board itself, which the views hold, stay in pixels.
     */
    fun encode(labelBoard: LabelBoard, widthOnScreen: Int, heightOnScreen: Int): Observable<LabelBoard> {
        return Observable.fromCallable {
            val board = Gson().fromJson(labelBoard.toString(), LabelBoard::class.java)
            if (!board.encoded) {
                scale(board, board.width.toFloat() / widthOnScreen, board.height.toFloat() / heightOnScreen)
                board.encoded = true
                board.version = LabelBoard.VERSION_LATEST
            }
            board
        }
    }

    /**
     * Millimetres to the pixels of the board on this screen.
     */
    fun decode(labelBoard: LabelBoard, context: Context): Observable<LabelBoard> {
        return Observable.fromCallable {
            if (labelBoard.encoded) {
                val pixelsPerMm = LabelBoardMigrate.calBoardWidthOnScreen(context).toFloat() / labelBoard.width
                scale(labelBoard, pixelsPerMm, pixelsPerMm)
                labelBoard.encoded = false
            }
            labelBoard
        }
    }

    private fun scale(labelBoard: LabelBoard, scaleX: Float, scaleY: Float) {
        val labels = mutableListOf<Label>().apply {
            addAll(labelBoard.labelTexts)
            addAll(labelBoard.labelDates)
            addAll(labelBoard.labelImages)
            addAll(labelBoard.labelShapes)
            addAll(labelBoard.labelQRCodes)
            addAll(labelBoard.labelForms)
            addAll(labelBoard.labelBarcodes)
        }
        labels.forEach {
            it.x *= scaleX
            it.y *= scaleY
            it.width *= scaleX
            it.height *= scaleY
            if (it is LabelForm) {
                it.cellWidth *= scaleX
                it.cellHeight *= scaleY
            }
        }
    }
}

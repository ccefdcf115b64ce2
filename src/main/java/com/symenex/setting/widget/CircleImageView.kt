/*
 * Draws the image clipped to the largest centred circle, then strokes a border ring over it.
 * CENTER_CROP fills the circle, and borderColor keeps the stroke paint's color in step.
 */
package com.symenex.setting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * @Class CircleImageView
 * @Desc 圆形头像，外圈描边颜色可设置
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderWidth = 2 * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
    }
    private val clipPath = Path()

    /**
     * 描边颜色；改动后调用 invalidate() 重绘
     */
    var borderColor: Int = Color.WHITE
        set(value) {
            field = value
            borderPaint.color = value
        }

    init {
        borderPaint.color = borderColor
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        // The shorter side sets the radius: a 100 x 80 px view gets 40.
        val radius = minOf(width, height) / 2f
        clipPath.reset()
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        // The ring is drawn inset by half the stroke so it stays inside the view. At density 2 the
        // 4 px stroke spans radii 36 to 40.
        canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2, borderPaint)
    }
}

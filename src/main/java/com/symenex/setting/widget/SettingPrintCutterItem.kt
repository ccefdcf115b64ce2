/*
 * Builds a settings row that inflates its own layout, fills title, icon and divider from XML
 * attributes, and lets the user pick one of three cutter options from a radio group. Options
 * travel as indices 0, 1 and 2. setCheck turns an index into a checked button. The group's
 * listener turns the checked button id back into the same index and passes it to the callback set
 * through setChangeListen. That callback is read only when a check changes, so it may be set at
 * any time.
 */
package com.symenex.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.symenex.setting.R

/**
 * @Class SettingPrintCutterItem
 * @Desc 打印裁剪模式选择项
 */
class SettingPrintCutterItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = this::class.java.simpleName
    private val tvTitle: TextView
    private val imgTitle: ImageView
    private val rg_direction: RadioGroup
    private val rb_0: RadioButton
    private val rb_90: RadioButton
    private val rb_180: RadioButton
    private val v_line: View
    private var mChangeListen: ((Int) -> Unit)? = null

    init {
        View.inflate(context, R.layout.setting_widget_setting_cutter, this)
        tvTitle = findViewById(R.id.tv_title)
        imgTitle = findViewById(R.id.iv_icon)
        rg_direction = findViewById(R.id.rg_direction)
        rb_0 = findViewById(R.id.rb_0)
        rb_90 = findViewById(R.id.rb_90)
        rb_180 = findViewById(R.id.rb_180)
        v_line = findViewById(R.id.v_line)
        rg_direction.setOnCheckedChangeListener { _, id ->
            if (mChangeListen != null) {
                // The three button ids map to 0, 1 and 2. Any other id falls to the else branch
                // and is reported as 0, the same as the first button.
                mChangeListen?.invoke(
                    when (id) {
                        R.id.rb_0 -> 0
                        R.id.rb_90 -> 1
                        R.id.rb_180 -> 2
                        else -> 0
                    }
                )
            }
        }

        // This reads the SettingPrintDirectionItem styleable, so this row accepts the same title,
        // icon and line attributes as the direction row. The divider is shown unless the line
        // attribute is false.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingPrintDirectionItem)
        setTitle(typedArray.getString(R.styleable.SettingPrintDirectionItem_setting_spdi_title))
        val drawable = typedArray.getDrawable(R.styleable.SettingPrintDirectionItem_setting_spdi_icon)
        drawable?.let {
            imgTitle.setImageDrawable(it)
        }
        setLineVisible(typedArray.getBoolean(R.styleable.SettingPrintDirectionItem_setting_spdi_line_visible, true))
        typedArray.recycle()
    }

    /**
     * Positions other than 0, 1 or 2 leave the current selection unchanged. A real change is
     * reported by the group, so a set listener gets the same index back; for example, setCheck(2)
     * yields 2.
     */
    fun setCheck(position: Int) {
        when (position) {
            0 -> {
                rb_0.isChecked = true
            }
            1 -> {
                rb_90.isChecked = true
            }
            2 -> {
                rb_180.isChecked = true
            }
        }
    }

    private fun setLineVisible(isVisible: Boolean) {
        v_line.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) {
        title?.let {
            tvTitle.text = title
        }
    }

    fun setImgTitle(drawable: Int) {
        imgTitle.setImageResource(drawable)
    }

    fun setChangeListen(changeListen: (position: Int) -> Unit) {
        mChangeListen = changeListen
    }
}

/*
 * Builds a settings row whose radio group picks a print direction in degrees, with title, icon and
 * divider read from XML attributes in init. A selection goes in through setCheck as 0, 90, 180 or
 * 270. It comes out through the ChangeListen set by setChangeListen, which receives the number
 * parsed from the checked button's label. The two sides agree only while each button's text is the
 * degree value it stands for.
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
 * @Class SettingPrintDirectionItem
 * @Desc 打印方向选择项
 */
class SettingPrintDirectionItem @JvmOverloads constructor(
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
    private val rb_270: RadioButton
    private val v_line: View
    private var mChangeListen: ChangeListen? = null

    init {
        View.inflate(context, R.layout.setting_widget_setting_direction, this)
        tvTitle = findViewById(R.id.tv_title)
        imgTitle = findViewById(R.id.iv_icon)
        rg_direction = findViewById(R.id.rg_direction)
        rb_0 = findViewById(R.id.rb_0)
        rb_90 = findViewById(R.id.rb_90)
        rb_180 = findViewById(R.id.rb_180)
        rb_270 = findViewById(R.id.rb_270)
        v_line = findViewById(R.id.v_line)
        // The callback arguments are ignored, and the checked button is looked up again by the
        // group's checked id. Its text goes through toInt, so a label of "90" yields 90, and a
        // non-numeric label throws NumberFormatException.
        rg_direction.setOnCheckedChangeListener { _, _ ->
            mChangeListen?.let {
                it.setPosition(findViewById<RadioButton>(rg_direction.checkedRadioButtonId).text.toString().toInt())
            }
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingPrintDirectionItem)
        setTitle(typedArray.getString(R.styleable.SettingPrintDirectionItem_setting_spdi_title))
        val drawable = typedArray.getDrawable(R.styleable.SettingPrintDirectionItem_setting_spdi_icon)
        drawable?.let {
            imgTitle.setImageDrawable(it)
        }
        // The divider stays visible when the line attribute is absent from the XML.
        setLineVisible(typedArray.getBoolean(R.styleable.SettingPrintDirectionItem_setting_spdi_line_visible, true))
        typedArray.recycle()
    }

    /**
     * Any other value, such as 45 or an index like 1, checks nothing and keeps the current
     * selection. A real change also reaches the listener, if one is set, as the parsed label.
     */
    fun setCheck(position: Int) {
        when (position) {
            0 -> {
                rb_0.isChecked = true
            }
            90 -> {
                rb_90.isChecked = true
            }
            180 -> {
                rb_180.isChecked = true
            }
            270 -> {
                rb_270.isChecked = true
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

    fun setChangeListen(changeListen: ChangeListen) {
        mChangeListen = changeListen
    }

    /**
     * This is the callback for direction changes: setPosition gets the parsed label of the newly
     * checked button, not an index.
     */
    interface ChangeListen {
        fun setPosition(position: Int)
    }
}

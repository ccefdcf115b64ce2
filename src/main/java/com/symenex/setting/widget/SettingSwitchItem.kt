/*
 * Builds a settings row with a title, description, icon, on/off switch and divider, all filled
 * from XML attributes when the view is created. The switch itself holds the state: setCheck and
 * getCheckState write and read it directly, and setOnCheckListen forwards its change events to the
 * caller. init sets the initial status before any listener can be attached, so that status never
 * reaches a callback.
 */
package com.symenex.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.symenex.setting.R

/**
 * @Class SettingSwitchItem
 * @Desc 开关设置项
 */
class SettingSwitchItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView
    private val tvDesc: TextView
    private val imgTitle: ImageView
    private val swStatus: Switch
    private val v_line: View
    init {
        View.inflate(context, R.layout.setting_widget_setting_switch, this)
        tvTitle = findViewById(R.id.sw_title)
        tvDesc = findViewById(R.id.sw_desc)
        imgTitle = findViewById(R.id.sw_icon)
        swStatus = findViewById(R.id.swith)
        v_line = findViewById(R.id.v_line)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchItem)
        val switchTitle = typedArray.getString(R.styleable.SettingSwitchItem_setting_sw_title)
        val switchDesc = typedArray.getString(R.styleable.SettingSwitchItem_setting_sw_desc)
        // The switch starts off unless the status attribute is true. The divider read below
        // defaults to visible.
        val switchStatus = typedArray.getBoolean(R.styleable.SettingSwitchItem_setting_sw_status, false)
        val drawable = typedArray.getDrawable(R.styleable.SettingSwitchItem_setting_sw_icon)
        setTitle(switchTitle)
        setDesc(switchDesc)
        setCheck(switchStatus)
        drawable?.let {
            imgTitle.setImageDrawable(drawable)
        }
        setLineVisible(typedArray.getBoolean(R.styleable.SettingSwitchItem_setting_sw_line, true))
        typedArray.recycle()
    }

    private fun setLineVisible(isVisible: Boolean){
        v_line.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null title leaves the layout's existing text in place; setDesc treats a null description
     * the same way.
     */
    fun setTitle(title: String?) {
        title?.let {
            tvTitle.text = title
        }
    }

    fun setDesc(desc: String?) {
        desc?.let {
            tvDesc.text = it
        }
    }

    fun setImgTitle(drawable: Int) {
        imgTitle.setImageResource(drawable)
    }

    /**
     * Once a listener is attached, a call here that actually changes the state is reported to it
     * just like a user toggle.
     */
    fun setCheck(check: Boolean) {
        swStatus.isChecked = check
    }

    fun getCheckState(): Boolean {
        return swStatus.isChecked
    }

    /**
     * Each call replaces the switch's previous listener rather than adding another, so only the
     * latest callback is invoked.
     */
    fun setOnCheckListen(listen: (view: CompoundButton, isCheck: Boolean) -> Unit) {
        swStatus.setOnCheckedChangeListener { view, isCheck ->
            listen(view, isCheck)
        }
    }
}

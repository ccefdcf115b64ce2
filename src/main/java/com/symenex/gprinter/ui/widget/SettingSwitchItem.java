/*
 * A settings row with a title, a description, an icon, a Switch and a divider line, configured
 * from SettingSwitchItem styleable attributes. Callers read and set the switch through
 * getCheckState and setCheck. setOnCheckListen bridges the switch's change events to a Kotlin
 * Function2.
 */
package com.symenex.gprinter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.symenex.printer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingSwitchItem extends FrameLayout {
    private final TextView titleView;
    private final TextView descView;
    private final ImageView iconView;
    private final Switch switchView;
    private final View lineView;

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_switch, this);

        View swTitleView = findViewById(R.id.sw_title);
        titleView = (TextView) swTitleView;

        View swDescView = findViewById(R.id.sw_desc);
        descView = (TextView) swDescView;
        View swIconView = findViewById(R.id.sw_icon);
        iconView = (ImageView) swIconView;

        View swithView = findViewById(R.id.swith);
        switchView = (Switch) swithView;
        View vLineView = findViewById(R.id.v_line);
        lineView = vLineView;

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, com.symenex.gprinter.R.styleable.SettingSwitchItem);
        String title = obtainStyledAttributes.getString(4);
        String desc = obtainStyledAttributes.getString(0);
        // The switch is off by default, and the divider (index 2 below) is shown by default.
        boolean enable = obtainStyledAttributes.getBoolean(3, false);
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        setTitle(title);
        setDesc(desc);
        // This runs in the constructor, before any caller can attach a listener, so the initial
        // state never reaches setOnCheckListen's function.
        setCheck(enable);
        // The icon is replaced only when the attribute supplies a drawable, otherwise the layout's
        // image stays.
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        setLineVisible(obtainStyledAttributes.getBoolean(2, true));
        obtainStyledAttributes.recycle();
    }

    private final void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final boolean getCheckState() {
        return switchView.isChecked();
    }

    public final void setCheck(boolean isCheck) {
        // Once a listener is attached, a programmatic change that flips the state also fires it,
        // as Switch notifies on every real change.
        switchView.setChecked(isCheck);
    }

    public final void setDesc(String desc) {
        // Null keeps the current text, but an empty string is applied and blanks it.
        if (desc != null) {
            descView.setText(desc);
        }
    }

    public final void setImgTitle(int resId) {
        iconView.setImageResource(resId);
    }

    public final void setOnCheckListen(Function2<? super CompoundButton, ? super Boolean, Unit> listen) {
        // Each call replaces the previous listener. The boolean is boxed to Boolean for the
        // Function2, and its Unit result is discarded.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> invokeCheckChange(listen, buttonView, isChecked));
    }

    private static final void invokeCheckChange(Function2<? super CompoundButton, ? super Boolean, Unit> listener, CompoundButton button, boolean checked) {
        listener.invoke(button, checked);
    }


    public final void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

}

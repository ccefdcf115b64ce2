/*
 * A settings row with a title, a description, a left icon, an optional description image, a right
 * image and a divider line. The constructor binds the views and applies the SettingItem styleable
 * attributes. Unlike the other rows, it always writes the description, icon and description image,
 * even when the attribute is absent.
 */
package com.symenex.setting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symenex.setting.R;

public final class SettingItem extends FrameLayout {
    private final TextView titleView;
    private final TextView descView;
    private final ImageView iconView;
    private final ImageView descImageView;
    private final ImageView rightImageView;
    private final View lineView;

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_item, this);

        View textView = findViewById(R.id.text);
        titleView = (TextView) textView;
        View text2View = findViewById(R.id.text2);
        descView = (TextView) text2View;
        View imgView = findViewById(R.id.img);
        iconView = (ImageView) imgView;

        View img2View = findViewById(R.id.img2);
        descImageView = (ImageView) img2View;
        View rightView = findViewById(R.id.right);
        rightImageView = (ImageView) rightView;
        View vLineView = findViewById(R.id.v_line);
        lineView = vLineView;

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        String title = obtainStyledAttributes.getString(6);
        String desc = obtainStyledAttributes.getString(0);
        // Defaults when the attribute is absent: description image hidden, right image shown, and
        // divider shown (index 5 below).
        boolean img2Visible = obtainStyledAttributes.getBoolean(2, false);
        boolean rightVisible = obtainStyledAttributes.getBoolean(3, true);
        Drawable drawable = obtainStyledAttributes.getDrawable(4);


        setTitle(title);
        setDesc(desc);
        setImgDescVisible(img2Visible);
        setImgRightVisible(rightVisible);
        // With no drawable the icon is cleared to null, which removes any image set in the layout.
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageDrawable(null);
        }

        // Set unconditionally, so a missing attribute leaves the description image empty.
        descImageView.setImageDrawable(obtainStyledAttributes.getDrawable(1));
        setLineVisible(obtainStyledAttributes.getBoolean(5, true));
        obtainStyledAttributes.recycle();
    }

    private final void setLineVisible(boolean visible) {
        // GONE removes the line from layout entirely, so the row shrinks rather than leaving a
        // blank gap.
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setDesc(String desc) {
        // Null and empty both clear the text, so a previous description never lingers.
        if (TextUtils.isEmpty(desc)) {
            descView.setText("");
        } else {
            descView.setText(desc);
        }
    }

    public final String getDesc() {
        return descView.getText().toString();
    }

    public final void setImgDesc(int resId) {
        descImageView.setImageResource(resId);
    }

    public final void setImgDescVisible(boolean visible) {
        (visible ? descImageView : descImageView).setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setImgRightVisible(boolean visible) {
        (visible ? rightImageView : rightImageView).setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setImgTitle(int resId) {
        iconView.setImageResource(resId);
    }

    public final void setTitle(String title) {
        // Null is ignored and keeps the current title, unlike setDesc, which clears on null.
        if (title != null) {
            titleView.setText(title);
        }
    }

}

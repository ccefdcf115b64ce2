/*
 * A settings row with an icon, a title, a value text and add and reduce buttons. The constructor
 * inflates the layout, binds the views, and applies styleable attributes through the same setters
 * callers use. Click handlers are Kotlin Function1 values wrapped in Android click listeners.
 * getText returns the value text with surrounding whitespace and control characters removed.
 */
package com.symenex.setting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symenex.setting.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingAddReduceItem extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView valueView;
    private final Button reduceButton;
    private final Button addButton;
    private Function1<? super View, Unit> addClick;
    private Function1<? super View, Unit> reduceClick;

    public SettingAddReduceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingAddReduceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_add_reduce_item, this);

        View imgView = findViewById(R.id.img);
        iconView = (ImageView) imgView;
        View settingTextView = findViewById(R.id.tv_setting_text);
        titleView = (TextView) settingTextView;
        View addView = findViewById(R.id.btn_add);
        addButton = (Button) addView;
        View reduceView = findViewById(R.id.btn_reduce);
        reduceButton = (Button) reduceView;
        View textView = findViewById(R.id.tv_text);
        valueView = (TextView) textView;

        // Each attribute is read by index and applied only when it is present and non-empty, so
        // the layout's own text and image stay otherwise.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SettingAddReduceItem);
        String title = obtainStyledAttributes.getString(3);
        String text = obtainStyledAttributes.getString(0);
        String viewText = obtainStyledAttributes.getString(4);
        String minusText = obtainStyledAttributes.getString(2);
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        if (drawable != null) {
            setIcon(drawable);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            setAddText(text);
        }
        if (!TextUtils.isEmpty(viewText)) {
            setViewText(viewText);
        }
        if (!TextUtils.isEmpty(minusText)) {
            setReduceText(minusText);
        }
        // The TypedArray must be recycled after its last read, because it is a pooled resource.
        obtainStyledAttributes.recycle();
    }

    private final void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }


    /**
     * Two phases: first advances past leading characters up to ' ', then flag flips and last steps
     * back over trailing ones. For "  12 \n", first stops at 2 and last at 3, giving "12".
     */
    public final String getText() {
        CharSequence charSequence = valueView.getText().toString();

        // Trim leading and trailing characters up to and including ' '
        int first = 0;
        int last = charSequence.length() - 1;
        boolean flag = false;
        while (first <= last) {
            boolean isWhitespace = charSequence.charAt(!flag ? first : last) <= ' ';
            if (flag) {
                if (!isWhitespace) {
                    break;
                }
                last--;
            } else if (isWhitespace) {
                first++;
            } else {
                flag = true;
            }
        }
        // For all-blank text like "   ", first runs to 3 while last stays 2, so subSequence(3, 3)
        // returns an empty string.
        return charSequence.subSequence(first, last + 1).toString();
    }

    public final Function1<? super View, Unit> getAddClick() {
        return addClick;
    }

    public final void setAddClick(Function1<? super View, Unit> onClickListener) {
        addClick = onClickListener;
        // Each call replaces the previous listener. The function gets the clicked button, and its
        // Unit result is discarded. A null function fails only when the button is clicked.
        addButton.setOnClickListener(v -> invokeAddClick(onClickListener, v));
    }

    private static final void invokeAddClick(Function1<? super View, Unit> listener, View view) {
        listener.invoke(view);
    }

    public final void setAddText(String text) {
        addButton.setText(text);
    }

    public final Function1<? super View, Unit> getReduceClick() {
        return reduceClick;
    }

    public final void setReduceClick(Function1<? super View, Unit> onClickListener) {
        reduceClick = onClickListener;
        // Same wrapping as setAddClick, applied to the reduce button.
        reduceButton.setOnClickListener(v -> invokeReduceClick(onClickListener, v));
    }

    private static final void invokeReduceClick(Function1<? super View, Unit> listener, View view) {
        listener.invoke(view);
    }

    public final void setReduceText(String text) {
        reduceButton.setText(text);
    }

    public final void setTitle(String text) {
        titleView.setText(text);
    }

    public final void setViewText(String text) {
        valueView.setText(text);
    }

}

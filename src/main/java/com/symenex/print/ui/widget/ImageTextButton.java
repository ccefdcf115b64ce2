/*
 * Compound button built on a RelativeLayout. From the icon-position XML attribute it inflates one
 * of four layouts, each holding an area, an icon and a text view. It then styles them from the
 * remaining attributes and installs a background with pressed, enabled and disabled colors. All
 * setup runs in init, and only when attributes are supplied. A button created from code alone has
 * no inflated children and null view fields, so the getters return null and the setters do
 * nothing.
 */
package com.symenex.print.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.symenex.print.R;

public class ImageTextButton extends RelativeLayout {
  
    /**
     * These values match the integers of the position attribute. Any other value falls back to the
     * left layout.
     */
    public static final int ICON_POSITION_LEFT = 0;
    public static final int ICON_POSITION_TOP = 1;
    public static final int ICON_POSITION_RIGHT = 2;
    public static final int ICON_POSITION_BOTTOM = 3;
  
    private ImageView mIconView;
    private TextView mBtnTextView;
    private LinearLayout mArea;
    /**
     * Read once in init, before inflation. It then decides both which layout is inflated and which
     * side of the text gets the icon margin.
     */
    private int mIconPositon = 0;
  
    public ImageTextButton(Context context) {
        super(context);
        init(context, null);
    }
  
    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
  
    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
  
    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is inflated, which is why every public setter checks for
        // null.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.print_ImageTextButton);
        mIconPositon = ta.getInt(R.styleable.print_ImageTextButton_print_itb_icon_position,ICON_POSITION_LEFT);
        View view = initLayout(context);
        mArea = getArea(view);
        mIconView = getIconView(mArea);
        mBtnTextView = getBtnTextView(mArea);
        // If the inflated layout lacks any of the three ids, all styling is skipped.
        if (mArea == null || mIconView == null || mBtnTextView == null) {
            return;
        }
        mArea.setGravity(Gravity.CENTER);
        // Every step reads from ta, so recycle has to come after the last of them.
        initPadding(ta);
        initBackground(ta);
        initTextView(ta, mBtnTextView);
        initIcon(ta, mIconView);
        ta.recycle();
    }
  
    private View initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the button and returns the button
        // itself. The later findViewById calls therefore search from here.
        switch (mIconPositon){
            case ICON_POSITION_LEFT:
                return inflater.inflate(R.layout.print_layout_image_text_button_left, this);
            case ICON_POSITION_RIGHT:
                return inflater.inflate(R.layout.print_layout_image_text_button_right, this);
            case ICON_POSITION_TOP:
                return inflater.inflate(R.layout.print_layout_image_text_button_top, this);
            case ICON_POSITION_BOTTOM:
                return inflater.inflate(R.layout.print_layout_image_text_button_bottom, this);
            default:
                return inflater.inflate(R.layout.print_layout_image_text_button_left, this);
        }
    }
  
    private LinearLayout getArea(View view) {
        return view != null ? (LinearLayout) view.findViewById(R.id.area) : null;
    }
  
    private ImageView getIconView(View view) {
        return view != null ? (ImageView) view.findViewById(R.id.icon) : null;
    }
  
    private TextView getBtnTextView(View view) {
        return view != null ? (TextView) view.findViewById(R.id.button_text) : null;
    }
  
    /**
     * Converts pixels to a rounded density-independent value. For example, at density 2, 32 px
     * gives 32 / 2 + 0.5 = 16.5, which truncates to 16.
     */
    private int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
  
    private void initBackground(TypedArray ta) {
  
        /*radius*/
        int radius = ta.getDimensionPixelOffset(R.styleable.print_ImageTextButton_print_itb_radius, 0);
  
        /*bg color*/
        @ColorInt int bgColor = ta.getColor(R.styleable.print_ImageTextButton_print_itb_bg, 0x00000000);
  
        /*bg pressed color*/
        @ColorInt int bgPressedColor = ta.getColor(R.styleable.print_ImageTextButton_print_itb_bg_pressed, 0xffffffff);
        // Opaque white doubles as the "unset" marker, so an explicit white pressed color is also
        // replaced by a derived one. A translucent background such as alpha 128 red presses to
        // fully opaque red. An opaque background presses to the same color at alpha 144.
        if (bgPressedColor == 0xffffffff) {
            int alpha = Color.alpha(bgColor);
            int red = Color.red(bgColor);
            int green = Color.green(bgColor);
            int blue = Color.blue(bgColor);
            if (alpha < 255) {
                bgPressedColor = Color.argb(255, red, green, blue);
            } else {
                bgPressedColor = Color.argb(144, red, green, blue);
            }
        }
  
        /*bg disabled color*/
        @ColorInt int bgDisableColor = ta.getColor(R.styleable.print_ImageTextButton_print_itb_bg_disabled, 0xff888888);
  
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(bgColor);
        if (radius > 0) {
            normalDrawable.setCornerRadius(radius);
        }
  
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(bgPressedColor);
        if (radius > 0) {
            pressedDrawable.setCornerRadius(radius);
        }
  
        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(bgDisableColor);
        if (radius > 0) {
            disableDrawable.setCornerRadius(radius);
        }
  
        StateListDrawable bgDrawable= new StateListDrawable();
        // StateListDrawable uses the first matching entry, so pressed must be listed before
        // enabled or it would never show.
        bgDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        bgDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bgDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
  
        setBackground(bgDrawable);
        // Makes the button clickable.
        setClickable(true);
    }
  
    private void initPadding(TypedArray ta) {
        // The default of 10 is in raw pixels. A value of 0 leaves the inflated layout's own
        // padding untouched.
        int padding = ta.getDimensionPixelOffset(R.styleable.print_ImageTextButton_print_itb_padding, 10);
        // 设置内边距
        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        }
    }

    private void initTextView(TypedArray ta,TextView textView) {
        String text = ta.getString(R.styleable.print_ImageTextButton_print_itb_text);
        // getDimensionPixelSize returns pixels, while setTextSize(float) takes sp. px2dip bridges
        // the two: a 16dp attribute at density 2 becomes 32 px, then 16, then 16sp.
        int textSize = ta.getDimensionPixelSize(R.styleable.print_ImageTextButton_print_itb_text_size, 16);

        // With no text, the text view is hidden and its color, size and margin are never applied.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setTextColor(ta.getColor(R.styleable.print_ImageTextButton_print_itb_text_color, Color.BLACK));
            textView.setTextSize(px2dip(textSize));
            int margin = ta.getDimensionPixelOffset(R.styleable.print_ImageTextButton_print_itb_icon_text_marggin,5);
            // The text view sits in a LinearLayout, whose layout params are MarginLayoutParams, so
            // the cast holds for these layouts.
            MarginLayoutParams margintLayoutParam = (MarginLayoutParams) textView.getLayoutParams();
            // The margin goes on the side of the text that faces the icon, spacing the two apart.
            switch (mIconPositon) {
                case ICON_POSITION_LEFT:
                    margintLayoutParam.setMargins(margin, 0, 0, 0);// (左，上，右，下) 设置左边margin
                    break;
                case ICON_POSITION_RIGHT:
                    margintLayoutParam.setMargins(0, 0, margin, 0);// (左，上，右，下) 设置右边margin
                    break;
                case ICON_POSITION_TOP:
                    margintLayoutParam.setMargins(0, margin, 0, 0);// (左，上，右，下) 设置顶部margin
                    break;
                case ICON_POSITION_BOTTOM:
                    margintLayoutParam.setMargins(0, 0, 0, margin);// (左，上，右，下) 设置底部margin
                    break;
                default:
                    margintLayoutParam.setMargins(margin, 0, 0, 0);// (左，上，右，下) 设置左边margin
            }
            textView.setLayoutParams(margintLayoutParam);
            textView.setText(text);
        }
    }

    private void initIcon(TypedArray ta,ImageView imageView) {
        Drawable icon = ta.getDrawable(R.styleable.print_ImageTextButton_print_itb_icon);
        if (icon != null) {
            // The same size is used for both width and height, so the icon is square. The default
            // of 24 is in raw pixels.
            int iconSize = ta.getDimensionPixelSize(R.styleable.print_ImageTextButton_print_itb_icon_size, 24);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
  
    public ImageView getIconView() {
        return mIconView;
    }
  
    public TextView getButtonTextView() {
        return mBtnTextView;
    }
  
    /**
     * Changes only the image; a view hidden in initIcon stays hidden.
     */
    public void setIcon(int resource) {
        if (mIconView != null) {
            mIconView.setImageResource(resource);
        }
    }
  
    public void setIcon(Drawable drawable) {
        if (mIconView != null) {
            mIconView.setImageDrawable(drawable);
        }
    }
  
    public void setButtonText(String text) {
        if (mBtnTextView != null) {
            mBtnTextView.setText(text);
        }
    }
  
    /**
     * Replaces the state-list background built in initBackground. The derived pressed and disabled
     * colors are lost unless the new drawable supplies its own states.
     */
    public void changeBackground(Drawable drawable) {
        setBackground(drawable);
    }
}

/*
 * A custom view that draws one line of white text at 16sp and sizes itself to fit the string
 * "00:00:00". Calling setAdapter swaps the text and triggers a redraw.
 */
package com.symenex.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SimpleTextView extends View {
    private static final String TIME = "00:00:00";
    private String text = TIME;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleTextView(Context context) {
        this(context, null);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        // The text size is 16 times the scaled density, so it follows the user's font-scale
        // setting the way sp units do.
        paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16f);
    }

    public static void setAdapter(SimpleTextView textView, String text) {
        textView.text = text;
        textView.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The measure specs are ignored. Width and height always come from the fixed "00:00:00"
        // template, so text wider than the template draws past the measured width.
        int width = (int) paint.measureText(TIME);
        int height = (int) (fm.bottom - fm.top);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // The baseline sits at the measured height minus the font's bottom metric, so
            // descenders end flush with the view's bottom edge.
            canvas.drawText(text, 0, getMeasuredHeight() - paint.getFontMetrics().bottom, paint);
        }
    }
}

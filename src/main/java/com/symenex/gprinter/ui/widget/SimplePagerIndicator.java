/*
 * Draws one filled circle per page in a horizontal row, colouring the current page's dot with the
 * primary colour and the rest grey. onMeasure sizes the view from the dot size and page count, and
 * onDraw places the dots. setup(ViewPager2) reads the page count and current item once, then
 * registers a callback that updates currentPage and redraws.
 */
package com.symenex.gprinter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.symenex.printer.R;

public class SimplePagerIndicator extends View {
    private Paint unselectedPaint;
    private Paint selectedPaint;

    private int pageCount = 0;
    private int currentPage = 0;
    private int dotSize;
    private int dotSpacing;

    public SimplePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp converted to pixels and truncated by the cast. At density 3.0 this is 24px, and the
        // spacing is the same.
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        dotSpacing = (int) dotSize;
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            // Each dot starts a dot-plus-spacing step after the previous one. With dotSize and
            // dotSpacing 24, the centers are 12, 60 and 108.
            float cx = i * dotSize + (dotSize / 2f) + dotSpacing * i;
            Paint paint = currentPage == i ? selectedPaint : unselectedPaint;
            // The radius is half the view height, which onMeasure forces to dotSize, so dots are
            // dotSize in diameter (12px radius for 24px).
            float radius = centerY;
            canvas.drawCircle(cx, centerY, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored and both sizes are forced EXACTLY. For 3 pages of 24px,
        // width is 72 + 23*3 = 141 and height is 24. Zero pages gives zero width.
        int desiredWidth = dotSize * pageCount + (dotSpacing - 1) * pageCount;
        int desiredHeight = dotSize;
        int width = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    public void setup(ViewPager viewPager) {
        viewPager.getAdapter();
        Log.e(this.getClass().getSimpleName(), "viewPager adapter is null");
    }

    public void setup(ViewPager2 viewPager) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            Log.e(this.getClass().getSimpleName(), "viewPager adapter is null");
            return;
        }
        // The count is read only here, so later changes to the adapter's item count are not
        // reflected until setup runs again.
        pageCount = adapter.getItemCount();
        currentPage = viewPager.getCurrentItem();
        // The onPageSelected override stores the new position and calls invalidate so onDraw
        // repaints the highlighted dot.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                invalidate();
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
}

/*
 * A gesture detector sees every touch the RecyclerView offers. On a single tap or a long press, it
 * finds the child view under the finger and calls the matching abstract callback with that child's
 * holder and binding adapter position. Subclasses only supply the two callbacks.
 */
package com.symenex.print.common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the items of a RecyclerView, with the item's holder and adapter
 * position. Touches are only watched, never taken, so the list still scrolls.
 */
public abstract class OnRecycleViewItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetectorCompat gestureDetector;

    public OnRecycleViewItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderUnder(recyclerView, e);
                if (vh != null) {
                    onItemClick(vh, vh.getBindingAdapterPosition());
                }
                // The true result matters only to the detector. RecyclerView still handles the
                // event because onInterceptTouchEvent returns false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderUnder(recyclerView, e);
                if (vh != null) {
                    onItemLongClick(vh, vh.getBindingAdapterPosition());
                }
            }
        });
    }

    private static RecyclerView.ViewHolder holderUnder(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        // Holders whose position is not known, such as an item being removed, are ignored, so
        // callbacks never receive NO_POSITION.
        return vh.getBindingAdapterPosition() == RecyclerView.NO_POSITION ? null : vh;
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with RecyclerView, so onTouchEvent below is never
        // called and scrolling is not blocked.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

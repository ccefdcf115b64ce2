/*
 * Builds the rows of the two-level category menu and reuses row views through a tag-stored holder.
 * Rows with children show an up or down arrow for their expanded state and get a 10dp left inset.
 * Rows without children hide the arrow and get a 20dp inset, so leaves sit indented under their
 * group.
 */
package com.symenex.todo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lijianxun.library.adapter.MultiLevelAdapter;

public class ImageMenuAdapter extends MultiLevelAdapter {
    public ImageMenuAdapter(Context context, boolean isHavePadding, boolean isAllExpand, int maxGroupLevel, OnMultiLevelAdapterListener adapterListener) {
        super(context, isHavePadding, isAllExpand, maxGroupLevel, adapterListener);
    }

    @Override
    public View getMyView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.image_menu_item, parent, false);
            holder.textView = view.findViewById(R.id.text);
            holder.imageView = view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (getItem(position).getChildren() != null && getItem(position).getChildren().size() > 0) {
            if(getItem(position).isExpand()){
                holder.imageView.setImageResource(R.drawable.up);
            }else{
                holder.imageView.setImageResource(R.drawable.down);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            view.setPadding((int) convertDpToPixel(mContext, 10), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf text stays aligned.
            holder.imageView.setVisibility(View.INVISIBLE);
            view.setPadding((int) convertDpToPixel(mContext, 20), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        holder.textView.setText(getItem(position).getContent());
        return view;
    }

    public static float convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is Android's baseline density, so 10dp on a 480 dpi screen gives 10 × 3 = 30
        // pixels.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    private class Holder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * Narrows the item type so getMyView can call StringModel methods. Every list item must be a
     * StringModel or this cast throws ClassCastException.
     */
    @Override
    public StringModel getItem(int position) {
        return (StringModel) super.getItem(position);
    }
}

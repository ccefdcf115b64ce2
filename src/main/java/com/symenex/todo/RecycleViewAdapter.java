/*
 * Grid adapter that loads each Icon's path into an image view through Glide and reports taps
 * through an optional listener. It keeps the caller's list reference rather than a copy, so the
 * caller edits that list and calls notifyDataSetChanged to refresh. Each holder registers itself
 * as its item view's click listener and forwards the current adapter position.
 */
package com.symenex.todo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyHolder> {

    private List<Icon> lists;
    private final LayoutInflater layoutInflater;
    private Context mContext;

    public RecycleViewAdapter(Context context, List<Icon> lists) {
        this.lists = lists;
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.rv_item, viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // Glide loads the path string asynchronously and replaces any earlier request on a
        // recycled image view.
        Glide.with(mContext).load(lists.get(i).getPath()).into(myHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;

        MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) if the item was removed before the
                // click is handled, and the listener receives that value unchanged.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    private Bitmap getBitmap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving memory but
        // dropping transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = mContext.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}

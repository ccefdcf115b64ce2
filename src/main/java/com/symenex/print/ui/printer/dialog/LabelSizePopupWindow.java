/*
 * Shows a list popup of preset label sizes written as "width*height", followed by a custom entry.
 * Picking a preset parses the two numbers from its text and reports them to the listener. Picking
 * the last entry opens LabelSizeCustomDialog, seeded with the width and height given at
 * construction. The popup dismisses itself after every pick.
 */
package com.symenex.print.ui.printer.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.symenex.print.R;

public class LabelSizePopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {
    private LabelSizeListener listener;
    private int width, height;


    /**
     * Each instance gets its own array, so overwriting the last slot with localized text affects
     * only this popup. The custom entry must stay last, because onItemClick identifies it by
     * position names.length - 1.
     */
    private String[] names = {"30*20", "40*30", "60*40", "70*40", "Custom"};

    public LabelSizePopupWindow(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        names[4] = context.getResources().getString(R.string.print_custom);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public String getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click handler works from the position instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(getItem(position));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 10, 0, 10);
                return tv;
            }
        });
        setOnItemClickListener(this);
    }

    public LabelSizePopupWindow(Context context) {
        // Falls back to 60 by 40 as the starting size for the custom dialog.
        this(context, 60, 40);
    }

    public LabelSizePopupWindow setListener(LabelSizeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == names.length - 1) {
            //自定义
            new LabelSizeCustomDialog(parent.getContext(), listener, width, height).show();
        } else {
            // The asterisk is escaped because split takes a regex. For example, "40*30" yields
            // "40" and "30", which are reported as 40 and 30.
            String[] splits = names[position].split("\\*");
            // With no listener set, a preset pick simply dismisses. The custom branch still hands
            // the null listener on to the dialog.
            if (listener != null) {
                listener.onSelectLabelSize(Integer.valueOf(splits[0]), Integer.valueOf(splits[1]));
            }
        }
        dismiss();
    }

    public interface LabelSizeListener {
        void onSelectLabelSize(int width, int height);
    }

}

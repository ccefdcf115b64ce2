// Stand-in for the unserved MultiLevelAdapter library (com.lijianxun.library): only the members this app calls.
package com.lijianxun.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lijianxun.library.model.MultiLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter for a tree: it lists the top rows and the children of expanded groups. As the
 * list's item click listener, a tap on a group (up to maxGroupLevel deep) opens or closes it and a
 * tap on a leaf goes to the listener together with the leaf's group.
 */
public abstract class MultiLevelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnMultiLevelAdapterListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MultiLevel item, MultiLevel level);
    }

    protected Context mContext;
    private final boolean isAllExpand;
    private final int maxGroupLevel;
    private final OnMultiLevelAdapterListener adapterListener;
    private List<? extends MultiLevel> list = new ArrayList<>();
    private final List<MultiLevel> rows = new ArrayList<>();
    private final List<MultiLevel> groups = new ArrayList<>();
    private final List<Integer> depths = new ArrayList<>();

    public MultiLevelAdapter(Context context, boolean isHavePadding, boolean isAllExpand, int maxGroupLevel,
                             OnMultiLevelAdapterListener adapterListener) {
        this.mContext = context;
        this.isAllExpand = isAllExpand;
        this.maxGroupLevel = maxGroupLevel;
        this.adapterListener = adapterListener;
    }

    public void setList(List<? extends MultiLevel> list) {
        this.list = list;
        if (isAllExpand) {
            expandAll(list);
        }
        refresh();
    }

    private void expandAll(List<? extends MultiLevel> items) {
        for (MultiLevel item : items) {
            if (item.getChildren() != null) {
                item.setExpand(true);
                expandAll(item.getChildren());
            }
        }
    }

    private void refresh() {
        rows.clear();
        groups.clear();
        depths.clear();
        addRows(list, null, 1);
        notifyDataSetChanged();
    }

    private void addRows(List<? extends MultiLevel> items, MultiLevel group, int depth) {
        for (MultiLevel item : items) {
            rows.add(item);
            groups.add(group);
            depths.add(depth);
            if (item.isExpand() && item.getChildren() != null) {
                addRows(item.getChildren(), item, depth + 1);
            }
        }
    }

    public abstract View getMyView(int position, View view, ViewGroup parent);

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public MultiLevel getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiLevel item = rows.get(position);
        if (item.getChildren() != null && !item.getChildren().isEmpty() && depths.get(position) <= maxGroupLevel) {
            item.setExpand(!item.isExpand());
            refresh();
        } else if (adapterListener != null) {
            adapterListener.onItemClick(parent, view, position, id, item, groups.get(position));
        }
    }
}

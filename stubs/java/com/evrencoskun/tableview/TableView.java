// Stand-in for the unserved TableView library (com.evrencoskun.tableview): only the members this app calls.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.List;

/**
 * A scrollable grid: a corner view and the column headers on the first line, then one line per
 * row with its row header and cells. A tap on a cell selects it and reports it to the listener.
 */
public class TableView extends FrameLayout {
    private final LinearLayout grid;
    private AbstractTableAdapter<?, ?, ?> adapter;
    private ITableViewListener tableViewListener;
    private int selectedRow = -1;
    private int selectedColumn = -1;

    public TableView(@NonNull Context context) {
        this(context, null);
    }

    public TableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(grid);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        refresh();
    }

    public ITableViewListener getTableViewListener() {
        return tableViewListener;
    }

    public void setTableViewListener(ITableViewListener tableViewListener) {
        this.tableViewListener = tableViewListener;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }

    /**
     * Rebuilds every line from the adapter's items; the selection is cleared.
     */
    public void refresh() {
        grid.removeAllViews();
        selectedRow = -1;
        selectedColumn = -1;
        if (adapter != null) {
            fill(adapter);
        }
    }

    /**
     * Builds and binds a view for every header and cell at once and never recycles them, unlike
     * the library, whose RecyclerViews create and rebind holders only as rows and columns come
     * into view.
     */
    private <CH, RH, C> void fill(AbstractTableAdapter<CH, RH, C> adapter) {
        LinearLayout header = line();
        header.addView(adapter.onCreateCornerView(header));
        List<CH> columns = adapter.getColumnHeaderItems();
        for (int c = 0; c < columns.size(); c++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(header, 0);
            adapter.onBindColumnHeaderViewHolder(holder, columns.get(c), c);
            final int column = c;
            // A column header tap is only reported here; the library also selects that column.
            holder.itemView.setOnClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onColumnHeaderClicked(holder, column);
            });
            header.addView(holder.itemView);
        }
        List<RH> rows = adapter.getRowHeaderItems();
        List<List<C>> cells = adapter.getCellItems();
        for (int r = 0; r < cells.size(); r++) {
            final int row = r;
            LinearLayout line = line();
            AbstractViewHolder rowHolder = adapter.onCreateRowHeaderViewHolder(line, 0);
            adapter.onBindRowHeaderViewHolder(rowHolder, r < rows.size() ? rows.get(r) : null, r);
            // A row header tap is only reported here; the library also selects that row.
            rowHolder.itemView.setOnClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onRowHeaderClicked(rowHolder, row);
            });
            line.addView(rowHolder.itemView);
            List<C> values = cells.get(r);
            for (int c = 0; c < Math.max(columns.size(), values.size()); c++) {
                final int column = c;
                AbstractViewHolder holder = adapter.onCreateCellViewHolder(line, 0);
                adapter.onBindCellViewHolder(holder, c < values.size() ? values.get(c) : null, c, r);
                holder.itemView.setOnClickListener(v -> {
                    select(v, row, column);
                    if (tableViewListener != null) tableViewListener.onCellClicked(holder, column, row);
                });
                holder.itemView.setOnLongClickListener(v -> {
                    if (tableViewListener != null) tableViewListener.onCellLongPressed(holder, column, row);
                    return true;
                });
                line.addView(holder.itemView);
            }
        }
    }

    private void select(View cell, int row, int column) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            LinearLayout line = (LinearLayout) grid.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                line.getChildAt(j).setSelected(false);
            }
        }
        cell.setSelected(true);
        selectedRow = row;
        selectedColumn = column;
    }

    private LinearLayout line() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        grid.addView(line);
        return line;
    }
}

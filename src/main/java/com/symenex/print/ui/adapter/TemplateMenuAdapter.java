/*
 * Lists the template categories as text rows and marks one by position. The selected row gets a
 * white background and the primary text colour; the others get no background and the black_3
 * colour. The adapter keeps its own copy of the category list, and neither setter redraws, so
 * callers notify after changing the list or the selection.
 */
package com.symenex.print.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.data.entity.http.response.LabelCategoryResponse;
import com.symenex.print.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The category menu of the public templates; the selected category is drawn highlighted. Its
 * item id is the category id.
 */
public class TemplateMenuAdapter extends RecyclerView.Adapter<TemplateMenuAdapter.Holder> {
    private final List<LabelCategoryResponse.LabelCategory> categories = new ArrayList<>();
    /**
     * This is an index into categories, not a category id. It stays put when the list is replaced,
     * so position 0 is marked until a caller moves it.
     */
    private int selectedPosition = 0;

    /**
     * Replaces the categories; callers redraw the list.
     */
    public void setLabelCategory(List<LabelCategoryResponse.LabelCategory> categories) {
        this.categories.clear();
        // A null list leaves the menu empty.
        if (categories != null) {
            this.categories.addAll(categories);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_adapter_simple_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(categories.get(position).getName());
        boolean selected = position == selectedPosition;
        holder.text.setBackgroundColor(selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.print_white) : 0);
        holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.colorPrimary : R.color.black_3));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}

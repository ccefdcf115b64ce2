/*
 * Binds each public template by parsing its stored json into a LabelBoard at bind time and loading
 * its preview with Glide. setLabelBoards swaps in a copy of the given list without redrawing.
 * addLabelBoards appends to the current list and redraws at once. setLoginUserId only affects rows
 * bound afterwards.
 */
package com.symenex.print.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.http.response.LabelPublicResponse;
import com.symenex.print.databinding.PrintWidgetTemplateItemPublicBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The public templates of one category: preview, name and size read from each template's json.
 * Its item id is the template id. With a login user id set, templates of other users show a lock.
 */
public class TemplatePublicAdapter extends RecyclerView.Adapter<TemplatePublicAdapter.Holder> {
    private List<LabelPublicResponse.LabelPublic> labelBoards = new ArrayList<>();
    /**
     * -1 means no logged-in user; any negative value hides every lock.
     */
    private long loginUserId = -1L;

    public List<LabelPublicResponse.LabelPublic> getLabelBoards() {
        // Returns the adapter's own list, so changes a caller makes to it show up in the adapter.
        return labelBoards;
    }

    /**
     * Replaces the templates; callers redraw the list.
     */
    public void setLabelBoards(List<LabelPublicResponse.LabelPublic> labelBoards) {
        this.labelBoards = new ArrayList<>(labelBoards);
    }

    public void addLabelBoards(List<LabelPublicResponse.LabelPublic> labelBoards) {
        this.labelBoards.addAll(labelBoards);
        notifyDataSetChanged();
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    @Override
    public long getItemId(int position) {
        return labelBoards.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return labelBoards.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PrintWidgetTemplateItemPublicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LabelPublicResponse.LabelPublic labelPublic = labelBoards.get(position);
        // Example: login id 5 with creator 7 shows the lock; creator 5, or login id -1, hides it.
        holder.binding.imageLock.setVisibility(loginUserId >= 0 && labelPublic.getCreateUserId() != loginUserId
                ? View.VISIBLE : View.GONE);
        try {
            // Gson gives null for null or empty content, and the next line then throws into the
            // catch like a parse error.
            LabelBoard board = new Gson().fromJson(labelPublic.getContent(), LabelBoard.class);
            holder.binding.text1.setText(board.getName());
            // Shown as "(width*height)", e.g. "(40*30)" for a 40 by 30 board.
            holder.binding.text2.setText("(" + board.getWidth() + "*" + board.getHeight() + ")");
            Glide.with(holder.itemView).load(board.getPreviewUrl()).into(holder.binding.image);
        } catch (Exception e) {
            // A template whose json cannot be read shows no name, size or preview.
            e.printStackTrace();
            // Holders are reused, so clearing keeps a failed row from showing the name and picture
            // of the template bound there before.
            holder.binding.text1.setText(null);
            holder.binding.text2.setText(null);
            holder.binding.image.setImageBitmap(null);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PrintWidgetTemplateItemPublicBinding binding;

        Holder(PrintWidgetTemplateItemPublicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows ImageItem thumbnails in image_item_show rows and keeps a single-choice selection among
 * them. Each bind loads the item's path with Glide and shows the selection marker only for
 * highlighted items. The marker uses the checked or unchecked drawable according to the item's
 * checked flag. Tapping a marker checks that item, clears all others and redraws every row.
 */
package com.pelrizo.rmbpwd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.model.ImageItem;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<ImageItem> images;

    public ImageAdapter(List<ImageItem> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Walks the whole list so exactly one item ends up checked. With four items and position 2,
     * items 0, 1 and 3 are cleared and item 2 is set. notifyDataSetChanged then rebinds all rows
     * so the previous marker switches off as well.
     */
    private void selectItem(int position, View view) {
        for (int i = 0; i < images.size(); i++) {
            ImageItem item = images.get(i);
            if (i == position) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        ImageItem item = images.get(position);

        Glide.with(context)
                .load(item.getPath())
                .into(viewHolder.icon);

        // Items that are not highlighted hide the marker entirely, so they cannot be selected by
        // tapping.
        viewHolder.selectedIcon.setVisibility(item.isHighlighted() ? View.VISIBLE : View.GONE);

        if (item.isChecked()) {
            viewHolder.selectedIcon.setImageResource(R.drawable.image_file_slt);
        } else {
            viewHolder.selectedIcon.setImageResource(R.drawable.image_file_unslt);
        }

        // Reattached on each bind so a recycled holder selects the position it currently shows.
        viewHolder.selectedIcon.setOnClickListener(v -> {
            selectItem(position, v);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.image_item_show, parent, false);
        return new ImageViewHolder(v);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView selectedIcon;
        ImageView icon;

        public ImageViewHolder(View contentView) {
            super(contentView);
            icon = contentView.findViewById(R.id.iv_icon);
            selectedIcon = contentView.findViewById(R.id.iv_s_icon);
        }

    }

}

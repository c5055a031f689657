/*
 * Binds a list of PasswordEntry records to rows of the privacy_item layout, each with a rounded
 * cover thumbnail loaded through Glide, a name and a photo count. Tapping the thumbnail starts
 * ImageShowActivity with the entry's image path and name as extras. Tapping the more button hands
 * the entry to the EntryClickListener supplied through setListener. The list is kept by reference
 * and the adapter never calls a notify method, so the caller must notify after changing it.
 */
package com.pelrizo.rmbpwd.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.ImageShowActivity;
import com.pelrizo.rmbpwd.model.PasswordEntry;
import com.pelrizo.rmbpwd.listener.EntryClickListener;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller that built the adapter; every bind and click reads the entry afresh
     * from this list by position.
     */
    List<PasswordEntry> items;
    Context context;

    public FileAdapter(List<PasswordEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty stored image path stops the launch and shows a short toast instead. Otherwise the
     * activity receives the path under the key "path" and the display name under "name".
     */
    private void openImage(int position, View item) {

        if (items.get(position).getImgPath().equals("")) {
            Toast.makeText(context, "图片路径出错,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("path", items.get(position).getImgPath());
        intent.putExtra("name", items.get(position).getImgName());
        context.startActivity(intent);

    }

    /**
     * The listener is called without a check, so setListener must run before any more button can
     * be tapped.
     */
    private void onMoreClick(int position, View view) {
        listener.onEntryClick(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        // Corners are rounded with a 30-pixel radius on whichever image is loaded below, the cover
        // or the fallback icon.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));

        RequestBuilder<Drawable> request;

        // Fall back to the launcher icon when the entry has no cover image
        if (items.get(position).getImgCover().equals("")) {
            request = Glide.with(context).load(R.mipmap.ic_launcher);
        } else {
            request = Glide.with(context).load(items.get(position).getImgCover());
        }

        request.apply(options);
        request.into(fileViewHolder.iconView);

        fileViewHolder.nameView.setText(items.get(position).getImgName());
        // The count text is imgSize exactly as stored followed by a fixed suffix, so an entry with
        // imgSize "3" shows 3 and then the suffix.
        fileViewHolder.sizeView.setText(items.get(position).getImgSize() + "张照片");

        // Click listeners are set again on every bind because holders are recycled across
        // positions, and each closure captures the position of this bind.
        fileViewHolder.iconView.setOnClickListener(v -> {
            openImage(position, v);
        });
        fileViewHolder.moreButton.setOnClickListener(v -> {
            onMoreClick(position, v);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself once the holder is
        // returned.
        View v = LayoutInflater.from(context).inflate(R.layout.privacy_item, parent, false);
        return new FileViewHolder(v);
    }

    /**
     * Looks up the four child views of one row once, so later binds reuse them instead of
     * searching the layout again.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView moreButton;
        TextView nameView;
        TextView sizeView;

        public FileViewHolder(View contentView) {
            super(contentView);
            nameView = contentView.findViewById(R.id.tv_name);
            moreButton = contentView.findViewById(R.id.iv_more);
            sizeView = contentView.findViewById(R.id.tv_size);
            iconView = contentView.findViewById(R.id.iv_icon);
        }

    }

    /**
     * Receives more-button taps for every row; it stays null until the host calls setListener.
     */
    EntryClickListener listener;

    public void setListener(EntryClickListener listener) {
        this.listener = listener;
    }

}

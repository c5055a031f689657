/*
 * Lists PasswordEntry records in pwdadapter_item rows, showing the account text plus a type label
 * and icon derived from the entry's type code. A tap anywhere on a row's container passes that
 * entry to the EntryOpenListener given through setListener.
 */
package com.pelrizo.rmbpwd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.model.PasswordEntry;
import com.pelrizo.rmbpwd.listener.EntryOpenListener;

import java.util.List;

public class PwdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<PasswordEntry> items;

    public PwdAdapter(Context context, List<PasswordEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener is invoked without a null check, so it must be set before any row can be
     * tapped.
     */
    private void onMoreClick(PasswordEntry entry, View view) {
        listener.onEntryOpen(entry);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PwdViewHolder viewHolder = (PwdViewHolder) holder;
        PasswordEntry entry = items.get(position);

        viewHolder.accountView.setText(entry.getAccount());
        // These defaults remain when the type matches none of the codes below: the label stays
        // empty and 0 is passed as the icon resource id.
        int iconResId = 0;
        String typeName = "";

        // Type codes are strings. "1" gives the APP label and app icon, "2" the email label and
        // icon, and "3" the other label and icon. A null type throws NullPointerException from the
        // switch.
        switch (entry.getType()) {
            case "1":
                typeName = "APP";
                iconResId = R.drawable.icon_app;
                break;
            case "2":
                typeName = "邮箱";
                iconResId = R.drawable.icon_email;
                break;
            case "3":
                typeName = "其他";
                iconResId = R.drawable.icon_other;
                break;
        }

        viewHolder.typeView.setText(typeName);
        viewHolder.icon.setImageResource(iconResId);
        // The closure captures the entry object rather than the position, so the tap reports the
        // entry this row was bound with.
        viewHolder.container.setOnClickListener(v -> {
            onMoreClick(entry, v);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pwdadapter_item, parent, false);
        return new PwdViewHolder(v);
    }

    /**
     * Caches the row's icon, two text views and clickable container, found once per inflated
     * layout.
     */
    class PwdViewHolder extends RecyclerView.ViewHolder {

        TextView accountView;
        TextView typeView;
        ImageView icon;
        ConstraintLayout container;

        public PwdViewHolder(View contentView) {
            super(contentView);
            icon = contentView.findViewById(R.id.iv_image);
            typeView = contentView.findViewById(R.id.tv_title);
            accountView = contentView.findViewById(R.id.tv_account);
            container = contentView.findViewById(R.id.cl_all);
        }

    }

    EntryOpenListener listener;

    public void setListener(EntryOpenListener listener) {
        this.listener = listener;
    }

}

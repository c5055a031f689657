/*
 * Shows a confirm/cancel prompt for the one entry given to the constructor. Cancel only closes the
 * dialog. Confirm hands the entry to the listener and then closes.
 */
package com.pelrizo.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.listener.EntryDeleteListener;
import com.pelrizo.rmbpwd.model.PasswordEntry;

/**
 * 删除确认对话框
 */
public class DeleteConfirmDialog extends Dialog {
    EntryDeleteListener listener;
    PasswordEntry entry;

    public DeleteConfirmDialog(Context context, PasswordEntry entry) {
        super(context);
        this.entry = entry;
    }

    public void setListener(EntryDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the inflated layout draws one.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.edittext2_item);
        TextView cancelTextView = findViewById(R.id.tv_canner);
        TextView confirmTextView = findViewById(R.id.tv_confirm);
        cancelTextView.setOnClickListener(v -> onCancelClick(v));
        confirmTextView.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // setListener must have been called before confirm is tapped. The listener does the actual
        // deletion; this dialog removes nothing itself.
        listener.deleteEntry(entry);
        dismiss();
    }
}

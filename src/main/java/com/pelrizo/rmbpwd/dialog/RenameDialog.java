/*
 * Asks for a name in a text field. On confirm it passes the text to the callback's createAlbum and
 * then closes; cancel just closes.
 */
package com.pelrizo.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.listener.AlbumCreateListener;

/**
 * 输入相册名称对话框
 */
public class RenameDialog extends Dialog {
    /**
     * Must be set through setCallback before confirm is tapped.
     */
    AlbumCreateListener callback;

    public RenameDialog(Context context) {
        super(context);
    }

    public void setCallback(AlbumCreateListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.edittext_item);
        EditText editText = findViewById(R.id.edit);
        TextView cancelTextView = findViewById(R.id.tv_canner);
        TextView confirmTextView = findViewById(R.id.tv_confirm);
        cancelTextView.setOnClickListener(v -> onCancelClick(v));
        confirmTextView.setOnClickListener(v -> onConfirmClick(editText, v));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(EditText editText, View view) {
        // The text goes as typed, without trimming. Rejecting an empty or taken name is up to the
        // callback, as AlbumFragment.createAlbum does.
        callback.createAlbum(editText.getText().toString());
        dismiss();
    }
}

/*
 * Shows the agreement prompt. Tapping ok closes the dialog and reports agreement, and tapping
 * cancel reports disagreement; both reports go to the listener given through setListener, which
 * must be set before either is tapped. The two link texts open WebViewActivity, passing a page
 * title and url as extras.
 */
package com.pelrizo.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.WebViewActivity;
import com.pelrizo.rmbpwd.listener.PrivacyListener;

public class PrivacyDialog extends Dialog {
    TextView okView, cancelView, userAgreementView, privacyView;
    PrivacyListener listener;
    /**
     * Kept for starting WebViewActivity from the two link taps.
     */
    Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Taps outside the window do not close it; cancelling by the back key is not turned off
        // here.
        setCanceledOnTouchOutside(false);
        okView=findViewById(R.id.tv_ok);
        cancelView=findViewById(R.id.tv_cancel);
        userAgreementView=findViewById(R.id.tv_user);
        privacyView=findViewById(R.id.tv_privacy);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onAgree, so the listener runs with the dialog already
                // closed.
                dismiss();
                listener.onAgree();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; closing it is left to the listener.
                listener.onDisagree();
            }
        });
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same title and url pair as SettingsFragment does for this page.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://m.docs.example/route/index.html?p=demo#up");
                context.startActivity(intent);
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://m.docs.example/route/index.html?p=demo#ap");
                context.startActivity(intent);
            }
        });
    }
}

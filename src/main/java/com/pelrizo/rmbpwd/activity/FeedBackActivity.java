/*
 * Collects feedback text and hands it to a mail app through an ACTION_SENDTO mailto intent, with
 * the app name plus 意见反馈 as the subject, then closes the page.
 */
package com.pelrizo.rmbpwd.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.natten.thmhppl.R;

/**
 * 意见反馈: the text goes to a mail app
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        EditText contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = contentEdit.getText().toString();
            // Text made only of whitespace counts as empty; a toast shows and the page stays open.
            if (content.trim().equals("")) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The mailto: URI carries no address, so the mail app is left to fill in the
            // recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "意见反馈");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(intent);
            // The page finishes right after the mail app starts, whether or not anything is sent.
            finish();
        });
    }
}

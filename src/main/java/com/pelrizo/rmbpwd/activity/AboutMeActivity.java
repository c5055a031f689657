/*
 * Shows the about page: a fixed title, a back control that closes the page, and the app's version
 * name read from the package manager.
 */
package com.pelrizo.rmbpwd.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.natten.thmhppl.R;

/**
 * 关于我们: the app name and version
 */
public class AboutMeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The version comes from the app's own package info; if the lookup throws, the version
        // view keeps its layout text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
    }
}

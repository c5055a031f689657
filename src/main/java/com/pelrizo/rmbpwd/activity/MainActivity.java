/*
 * Hosts the three tab fragments in one container and switches between them by hide and show, so
 * each keeps its view. Until consent is stored it shows a privacy dialog. The shown field tracks
 * the visible fragment for both showTab and onRestart. Agreement is saved under "agreed" in the
 * "app" preferences, so later starts skip the dialog.
 */
package com.pelrizo.rmbpwd.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.dialog.PrivacyDialog;
import com.pelrizo.rmbpwd.fragment.AlbumFragment;
import com.pelrizo.rmbpwd.fragment.PasswordFragment;
import com.pelrizo.rmbpwd.fragment.SettingsFragment;
import com.pelrizo.rmbpwd.listener.PrivacyListener;

/**
 * 首页: the password book, album and settings tabs
 */
public class MainActivity extends FragmentActivity implements PrivacyListener {
    /**
     * All three are created with the activity: index 0 is the password book, 1 albums and 2
     * settings, in the same order as tabs.
     */
    Fragment[] fragments = {new PasswordFragment(), new AlbumFragment(), new SettingsFragment()};
    TextView[] tabs;
    Fragment shown;
    PrivacyDialog privacyDialog;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tv_tab_pwd), findViewById(R.id.tv_tab_album),
                findViewById(R.id.tv_tab_settings)};
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // Sets shown before anything else can read it, so onRestart always has a fragment.
        showTab(0);
        preferences = getSharedPreferences("app", MODE_PRIVATE);
        if (!preferences.getBoolean("agreed", false)) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setListener(this);
            privacyDialog.show();
        }
    }

    /**
     * Adds a tab's fragment on first use, else hides the shown one and shows it, so that the
     * fragments' onHiddenChanged reloads their lists.
     */
    private void showTab(int index) {
        Fragment fragment = fragments[index];
        // Tapping the current tab does nothing, so its list is not reloaded.
        if (fragment == shown) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) transaction.hide(shown);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitNow applies the change at once, so isAdded and isHidden are already up to date
        // when this method returns.
        transaction.commitNow();
        shown = fragment;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab's text is blue; the others are grey.
            tabs[i].setTextColor(i == index ? 0xFF1E88E5 : 0xFF666666);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a page that changed the rows: the shown list reloads as on a tab switch.
        shown.onHiddenChanged(false);
    }

    @Override
    public void onAgree() {
        // Only stores the choice, so the next start skips the dialog.
        preferences.edit().putBoolean("agreed", true).apply();
    }

    @Override
    public void onDisagree() {
        // Declining stores nothing, so the dialog shows again on the next start.
        privacyDialog.dismiss();
        finish();
    }
}

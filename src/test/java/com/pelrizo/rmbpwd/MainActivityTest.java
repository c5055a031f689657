/*
 * Robolectric tests of MainActivity. They cover the first tab at start, adding the other tab
 * fragments on first use, hiding the ones left behind, and reloading a list when its tab returns.
 * They also cover the privacy dialog's two links, agreement and refusal. The base class gives each
 * test a fresh database. The privacy choice persists in preferences across startMain calls within
 * one test.
 */
package com.pelrizo.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.MainActivity;
import com.pelrizo.rmbpwd.activity.WebViewActivity;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.fragment.AlbumFragment;
import com.pelrizo.rmbpwd.fragment.PasswordFragment;
import com.pelrizo.rmbpwd.fragment.SettingsFragment;
import com.pelrizo.rmbpwd.model.PasswordEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsThePasswordBookAndTabsSwitchAndReload() {
        MainActivity activity = startMain().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Only the password book is added at start; the other fragments are added on their first
        // tab tap.
        assertEquals(1, fragments.size());
        Fragment passwords = fragments.get(0);
        assertTrue(passwords instanceof PasswordFragment);
        assertEquals("密码本", ((TextView) passwords.getView().findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.tv_tab_album).performClick();
        fragments = activity.getSupportFragmentManager().getFragments();
        // Waits for the album load before switching again, so it does not overlap a later load.
        awaitLoad(fragments.get(1).getView().findViewById(R.id.rcy));
        activity.findViewById(R.id.tv_tab_settings).performClick();
        fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(passwords.isHidden());
        assertTrue(fragments.get(1) instanceof AlbumFragment && fragments.get(1).isHidden());
        assertTrue(fragments.get(2) instanceof SettingsFragment && fragments.get(2).isVisible());

        // The row is inserted while the password tab is hidden, so it can only be listed if
        // showing the tab reloads the list.
        new PwdDao().insert(new PasswordEntry("5", "me@app", "p", "", "", "1", "", "", "", ""));
        activity.findViewById(R.id.tv_tab_pwd).performClick();
        assertTrue(passwords.isVisible() && fragments.get(2).isHidden());
        RecyclerView list = passwords.getView().findViewById(R.id.rcy);
        until(() -> list.getChildCount() == 1);
        assertEquals("me@app", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void agreeingToThePrivacyDialogIsRemembered() {
        MainActivity activity = startMain().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each of the dialog's two links opens WebViewActivity with its page title as an extra.
        dialog.findViewById(R.id.tv_user).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", intent.getStringExtra("title"));
        dialog.findViewById(R.id.tv_privacy).performClick();
        assertEquals("隐私政策", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // Agreeing closes the dialog; a second start in the same test finds the stored flag and
        // shows no dialog.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // Clears the recorded dialogs so getLatestDialog only sees dialogs from the new start.
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningThePrivacyDialogClosesTheApp() {
        MainActivity activity = startMain().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining closes the dialog and finishes the activity without storing anything, so the
        // next start shows the dialog again.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
        startMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

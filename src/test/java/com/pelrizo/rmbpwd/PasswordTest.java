/*
 * Drives the password list and the add and edit screen under Robolectric, seeding rows straight
 * into PwdDao before MainActivity starts. Tests check what the list's RecyclerView binds and what
 * the DAO holds after AddActivity saves. The type field picks the tab, and type "1" rows are
 * titled "APP". startMain, until and awaitHandedOn come from AppTest.
 */
package com.pelrizo.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.AddActivity;
import com.pelrizo.rmbpwd.activity.MainActivity;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.model.PasswordEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PasswordTest extends AppTest {

    /**
     * Reads the shown text of the TextView with this id under parent; SettingsTest reuses it for
     * its pages.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Seeded rows get the fixed password "pwd", website "site" and note "note", which the edit
     * test expects to see back in AddActivity's fields.
     */
    static void insert(String time, String account, String type) {
        new PwdDao().insert(new PasswordEntry(time, account, "pwd", "site", "note", type, "", "", "", ""));
    }

    @Test
    public void tabsFilterTheListByType() throws Exception {
        insert("1", "a@app", "1");
        insert("2", "b@mail", "2");
        // A type "4" album row is stored too, yet the first tab binds only the type "1" and "2"
        // rows, so the adapter counts 2, not 3.
        new PwdDao().insert(new PasswordEntry("3", "", "", "", "", "4", "/album", "", "album", "0"));
        MainActivity activity = startMain().get();
        RecyclerView list = activity.findViewById(R.id.rcy);
        until(() -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a@app", text(list.getChildAt(0), R.id.tv_account));
        assertEquals("APP", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("邮箱", text(list.getChildAt(1), R.id.tv_title));

        activity.findViewById(R.id.tv_email).performClick();
        until(() -> list.getChildCount() == 1);
        assertEquals("b@mail", text(list.getChildAt(0), R.id.tv_account));

        // No seeded row has the other tab's type, so the empty view shows and the RecyclerView is
        // hidden.
        activity.findViewById(R.id.tv_other).performClick();
        View empty = activity.findViewById(R.id.ll_nodata);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // The loader's rows reach the adapter's list only on the main thread.
        insert("4", "c@app", "1");
        // c@app is added while the other tab shows, so selecting all reloads the list. Just after
        // the fragment's handover the adapter still counts 0, and the three rows a@app, b@mail and
        // c@app appear only later.
        activity.findViewById(R.id.tv_all).performClick();
        awaitHandedOn(activity.getSupportFragmentManager().getFragments().get(0));
        assertEquals(0, list.getAdapter().getItemCount());
        until(() -> list.getChildCount() == 3);
    }

    @Test
    public void addedEntryShowsOnTheListAndEmptyAccountIsRefused() {
        ActivityController<MainActivity> main = startMain();
        main.get().findViewById(R.id.iv_add).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // With the table empty, the add button passes "1" as the time extra.
        assertEquals("1", intent.getStringExtra("time"));
        // Main is stopped here and restarted after the save, which makes it list the new row.
        main.pause().stop();

        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        // Saving with an empty account shows a toast, keeps the page open and writes nothing.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(new PwdDao().queryAll().isEmpty());

        ((EditText) add.findViewById(R.id.et_account)).setText("me@mail");
        ((EditText) add.findViewById(R.id.et_pwd)).setText("secret");
        ((EditText) add.findViewById(R.id.et_website)).setText("mail.example");
        ((EditText) add.findViewById(R.id.et_remember)).setText("work");
        // The email choice in AddActivity stores type "2", as the check below reads back.
        add.findViewById(R.id.tv_email).performClick();
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        List<PasswordEntry> saved = new PwdDao().queryAll();
        assertEquals(1, saved.size());
        PasswordEntry entry = saved.get(0);
        assertEquals("me@mail secret mail.example work 2", entry.getAccount() + " " + entry.getPwd() + " "
                + entry.getWebsite() + " " + entry.getRemember() + " " + entry.getType());

        main.restart().start().resume();
        RecyclerView list = main.get().findViewById(R.id.rcy);
        until(() -> list.getChildCount() == 1);
        assertEquals("me@mail", text(list.getChildAt(0), R.id.tv_account));
        assertEquals("邮箱", text(list.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void openedEntryShowsItsValuesAndSavesTheEdit() {
        insert("42", "me@app", "1");
        MainActivity main = startMain().get();
        RecyclerView list = main.findViewById(R.id.rcy);
        until(() -> list.getChildCount() == 1);
        // Clicking the row's cl_all area opens AddActivity with the row's time "42" as its time
        // extra.
        list.getChildAt(0).findViewById(R.id.cl_all).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("42", intent.getStringExtra("time"));

        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        View page = add.getWindow().getDecorView();
        // AddActivity fills its fields from the stored row, so the helper's fixed values come
        // back.
        assertEquals("me@app pwd site note", text(page, R.id.et_account) + " " + text(page, R.id.et_pwd) + " "
                + text(page, R.id.et_website) + " " + text(page, R.id.et_remember));
        ((EditText) add.findViewById(R.id.et_website)).setText("new.example");
        add.findViewById(R.id.tv_save).performClick();
        List<PasswordEntry> saved = new PwdDao().queryAll();
        assertEquals(1, saved.size());
        // Saving an opened entry rewrites it in place: there is still one row, with time "42", the
        // account and type "1" kept, and only the website changed.
        assertEquals("42 me@app new.example 1", saved.get(0).getTime() + " " + saved.get(0).getAccount() + " "
                + saved.get(0).getWebsite() + " " + saved.get(0).getType());
    }
}

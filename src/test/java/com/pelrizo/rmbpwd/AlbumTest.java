/*
 * Robolectric tests of the album tab and the photo page. Each album is a folder under the storage
 * root plus a row of type "4", checked through the grid, dialogs, toasts and stored rows.
 * openAlbumTab switches MainActivity to the album tab and waits for its first load. The album,
 * rows and create helpers set up and read state between steps. The base class gives each test a
 * fresh database and runs the main looper while background loads finish.
 */
package com.pelrizo.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.ImageShowActivity;
import com.pelrizo.rmbpwd.activity.MainActivity;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.model.PasswordEntry;
import com.pelrizo.rmbpwd.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class AlbumTest extends AppTest {
    /**
     * Both storage permissions that the create flow asks for, granted together.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    MainActivity main;
    View page;
    RecyclerView grid;

    void openAlbumTab(ActivityController<MainActivity> controller) {
        main = controller.get();
        main.findViewById(R.id.tv_tab_album).performClick();
        // Fragments are listed in the order they were added, so once the album tab has been shown,
        // index 1 is the album fragment.
        page = main.getSupportFragmentManager().getFragments().get(1).getView();
        grid = page.findViewById(R.id.rcy);
        awaitLoad(grid);
    }

    static File album(String name) {
        // The album folder, named after the album, under a fixed subfolder of the storage root.
        File folder = new File(StorageUtils.getRootPath() + "/Solidaye/" + name);
        folder.mkdirs();
        // A row with type "4", the folder as imgPath, no cover and size "0"; each call uses time
        // "7".
        new PwdDao().insert(new PasswordEntry("7", "", "", "", "", "4", folder.getPath(), "", name, "0"));
        return folder;
    }

    static List<PasswordEntry> rows() {
        return new PwdDao().queryAll();
    }

    @Test
    public void gridListsAlbumsOnly() throws Exception {
        // A password row of type "1"; the grid must not list it.
        PasswordTest.insert("1", "me@app", "1");
        album("trip");
        openAlbumTab(startMain());
        until(() -> grid.getChildCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("trip", PasswordTest.text(grid.getChildAt(0), R.id.tv_name));
        // The size label is the count followed by 张照片.
        assertEquals("0张照片", PasswordTest.text(grid.getChildAt(0), R.id.tv_size));

        // A reload's rows reach the adapter's list only on the main thread.
        album("beach");
        // Switching to the password tab and back makes the album fragment load again.
        main.findViewById(R.id.tv_tab_pwd).performClick();
        awaitLoad(main.findViewById(R.id.rcy));
        main.findViewById(R.id.tv_tab_album).performClick();
        // Waits for the loader's message without running the looper, so the adapter still holds
        // one item. The second row only appears once until runs the looper.
        awaitHandedOn(main.getSupportFragmentManager().getFragments().get(1));
        assertEquals(1, grid.getAdapter().getItemCount());
        until(() -> grid.getChildCount() == 2);
    }

    @Test
    public void emptyGridShowsTheEmptyView() {
        PasswordTest.insert("1", "me@app", "1");
        openAlbumTab(startMain());
        // With only a password row, the grid is hidden and the empty view is shown.
        until(() -> page.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void createAsksForStorageThenMakesTheFolderAndRow() {
        openAlbumTab(startMain());
        page.findViewById(R.id.iv_add).performClick();
        // The add control first asks for both permissions in one request.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // A grant array of two zeros, which is PERMISSION_GRANTED for both.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE, new int[2]);
        create("trip");
        assertTrue(new File(StorageUtils.getRootPath() + "/Solidaye/trip").isDirectory());
        until(() -> grid.getChildCount() == 1);
        assertEquals("trip", PasswordTest.text(grid.getChildAt(0), R.id.tv_name));
        // The new row carries type "4" and the typed name as imgName.
        assertEquals("4 trip", rows().get(0).getType() + " " + rows().get(0).getImgName());

        page.findViewById(R.id.iv_add).performClick();
        // An empty name and a repeated name each give a toast and add no row, so one row remains.
        create("");
        assertEquals("相册名字不能相同为空", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_add).performClick();
        create("trip");
        assertEquals("相册名字不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
    }

    static void create(String name) {
        // Fills the latest dialog's text field and taps confirm; the dialog must already be
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void deleteConfirmRemovesRowAndFolderAndCancelKeepsThem() {
        File folder = album("trip");
        // A child directory shows that delete removes the folder's contents as well as the folder.
        new File(folder, "a.jpg").mkdir();
        openAlbumTab(startMain());
        until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_more).performClick();
        // Cancel in the confirm dialog keeps both the folder and the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_canner).performClick();
        assertTrue(folder.exists());
        assertEquals(1, rows().size());

        grid.getChildAt(0).findViewById(R.id.iv_more).performClick();
        // Confirm removes the folder with its contents and the row, and the grid then gives way to
        // the empty view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(folder.exists());
        assertTrue(rows().isEmpty());
        until(() -> page.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void coverOpensTheAlbum() {
        File folder = album("trip");
        openAlbumTab(startMain());
        until(() -> grid.getChildCount() == 1);
        // Tapping the cover starts the photo page with the album's path and name as extras.
        grid.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(folder.getPath() + " trip", intent.getStringExtra("path") + " " + intent.getStringExtra("name"));
        // Starting the recorded intent shows the album name as the page title.
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        assertEquals("trip", PasswordTest.text(show.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void addedAndDeletedPhotosUpdateTheAlbum() throws Exception {
        File folder = album("trip");
        ActivityController<MainActivity> controller = startMain();
        openAlbumTab(controller);
        // Main is stopped, as when the photo page covers it, so the later restart runs onRestart
        // and reloads the grid.
        controller.pause().stop();
        Intent open = new Intent(main, ImageShowActivity.class).putExtra("path", folder.getPath()).putExtra("name", "trip");
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, open).setup().get();
        RecyclerView photos = show.findViewById(R.id.rcy);

        show.findViewById(R.id.tv_add).performClick();
        Intent pick = shadowOf(show).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // A three-byte temp file lets the copy be checked by its length.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Delivers the pick as a file URI; the photo page copies it into the folder and updates
        // the album row.
        shadowOf(show).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals(3, files[0].length());
        assertEquals(1, photos.getAdapter().getItemCount());
        // The row now holds size "1" and the copied file as its cover.
        assertEquals("1 " + files[0].getPath(), rows().get(0).getImgSize() + " " + rows().get(0).getImgCover());
        // Restarting main reloads the shown album grid with the new count.
        controller.restart().start().resume();
        until(() -> "1张照片".equals(PasswordTest.text(grid.getChildAt(0), R.id.tv_size)));
        assertEquals("1张照片", PasswordTest.text(grid.getChildAt(0), R.id.tv_size));

        // The first tap enters select mode; the second, with nothing checked, only shows a toast.
        show.findViewById(R.id.tv_select).performClick();
        show.findViewById(R.id.tv_select).performClick();
        assertEquals("请先选择要删除的照片", ShadowToast.getTextOfLatestToast());
        until(() -> photos.getChildCount() == 1);
        // Select icons are visible in select mode, and tapping one checks that photo.
        View select = photos.getChildAt(0).findViewById(R.id.iv_s_icon);
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        // The third tap deletes the checked photo, leaving size "0" and an empty cover on the row.
        show.findViewById(R.id.tv_select).performClick();
        assertEquals(0, folder.listFiles().length);
        assertEquals("0 ", rows().get(0).getImgSize() + " " + rows().get(0).getImgCover());
    }
}

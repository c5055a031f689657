/*
 * Shows the photos of one album folder in a three-column grid, copies a picked image into that
 * folder, and deletes a checked photo. loadImages rebuilds the shared images list from the folder
 * after every change. saveAlbum then writes the photo count and the first photo onto the album's
 * row. The selecting flag makes the select control first enter select mode, then delete.
 */
package com.pelrizo.rmbpwd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.adapter.ImageAdapter;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.model.ImageItem;
import com.pelrizo.rmbpwd.model.PasswordEntry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册里的照片; the "path" extra is the album folder, "name" its name
 */
public class ImageShowActivity extends Activity {
    TextView selectView;
    ImageAdapter adapter;
    PwdDao dao;
    String path;
    /**
     * The same list object is passed to the adapter and refilled in place, never replaced.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * True while the select icons show; the next tap on the select control deletes the checked photo.
     */
    boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        selectView = findViewById(R.id.tv_select);
        RecyclerView recyclerView = findViewById(R.id.rcy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(images, this);
        recyclerView.setAdapter(adapter);
        dao = new PwdDao();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        selectView.setOnClickListener(v -> onSelectClick());
        loadImages();
    }

    private void loadImages() {
        images.clear();
        // listFiles gives null when the folder is missing or not readable; the grid then shows no
        // photos.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // Sorting by path fixes the order, so the first file is the cover that saveAlbum
            // stores. Added photos are named by millisecond time, so names of the same length sort
            // oldest first.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                // Each item starts unchecked and carries the current select mode.
                images.add(new ImageItem(files[i].getPath(), i, false, selecting));
            }
        }
        selectView.setText(selecting ? "删除" : "选择");
        adapter.notifyDataSetChanged();
    }

    private void onSelectClick() {
        // The first tap only enters select mode and redraws the items with that mode.
        if (!selecting) {
            selecting = true;
            loadImages();
            return;
        }
        // Only the first checked photo is deleted, then select mode ends. If none is checked,
        // select mode stays on and a toast asks for a choice.
        for (ImageItem item : images) {
            if (item.isChecked()) {
                new File(item.getPath()).delete();
                selecting = false;
                loadImages();
                // Must run after loadImages, because it reads the refreshed list for the count and
                // cover.
                saveAlbum();
                return;
            }
        }
        Toast.makeText(this, "请先选择要删除的照片", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The copy is named by the current millisecond time with a .jpg suffix, whatever the
            // source type.
            Files.copy(in, new File(path, System.currentTimeMillis() + ".jpg").toPath());
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
            Toast.makeText(this, "照片添加失败", Toast.LENGTH_SHORT).show();
        }
        // Reloads and saves even after a failed copy, so the row matches what is in the folder.
        loadImages();
        saveAlbum();
    }

    /**
     * Saves the photo count and the cover on the album's row, so that AlbumFragment shows them.
     */
    private void saveAlbum() {
        // Finds the album's row by folder path and rewrites the whole row, keeping its other
        // fields. For example, one photo gives size "1" with that file as cover; no photos gives
        // size "0" and an empty cover.
        for (PasswordEntry entry : dao.queryAll()) {
            if (path.equals(entry.getImgPath())) {
                dao.update(new PasswordEntry(entry.getTime(), entry.getAccount(), entry.getPwd(), entry.getWebsite(),
                        entry.getRemember(), entry.getType(), path, images.isEmpty() ? "" : images.get(0).getPath(),
                        entry.getImgName(), String.valueOf(images.size())));
            }
        }
    }
}

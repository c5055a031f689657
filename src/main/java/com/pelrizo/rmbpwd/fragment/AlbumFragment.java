/*
 * Shows album entries (rows whose type is "4") in a two-column grid, and lets the user create and
 * delete them. A load runs dao.queryAll on a worker thread and posts the filtered rows to handler,
 * which replaces entries on the main thread and switches between the grid and the empty view.
 * Creating an album makes a folder, inserts a row and reloads. Tapping a grid item opens
 * DeleteConfirmDialog, whose confirm comes back to deleteEntry. Loads run when the view is built
 * and each time the hidden fragment is shown again.
 */
package com.pelrizo.rmbpwd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.d;
import c.c.a.e;
import c.c.a.j;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.adapter.FileAdapter;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.dialog.DeleteConfirmDialog;
import com.pelrizo.rmbpwd.dialog.RenameDialog;
import com.pelrizo.rmbpwd.listener.AlbumCreateListener;
import com.pelrizo.rmbpwd.listener.EntryClickListener;
import com.pelrizo.rmbpwd.listener.EntryDeleteListener;
import com.pelrizo.rmbpwd.model.PasswordEntry;
import com.pelrizo.rmbpwd.util.GridSpacingDecoration;
import com.pelrizo.rmbpwd.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumFragment extends Fragment implements AlbumCreateListener, EntryClickListener, EntryDeleteListener {
    TextView titleView, addTextView;
    ImageView addIconView;
    LinearLayout emptyView;
    RecyclerView recyclerView;
    FileAdapter adapter;
    PwdDao dao;
    RenameDialog renameDialog;

    /**
     * Given to FileAdapter. It changes only on the main thread, in handler or deleteEntry, and
     * each change is followed by a handler message that calls notifyDataSetChanged.
     */
    List<PasswordEntry> entries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.img_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showCreateDialog() {
        j request = j.h(getActivity());
        request.d(e.a_2.a);
        request.e(new d() {
            @Override
            public void a(List<String> list, boolean all) {
                if (all) {
                    renameDialog.show();
                } else {
                    Log.e("ygyg", "部分有权限");
                }
            }

            @Override
            public void b(List<String> list, boolean never) {
                if (never) {
                    Log.e("ygyg", "被永久拒绝授权，请手动授予权限");
                    j.f(getActivity(), list);
                } else {
                    Log.e("ygyg", "获取权限失败");
                }
            }
        });
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(new GridSpacingDecoration(20));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileAdapter(entries, getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        addIconView = view.findViewById(R.id.iv_add);
        addTextView = view.findViewById(R.id.tv_add);
        emptyView = view.findViewById(R.id.ll_nodata);
        recyclerView = view.findViewById(R.id.rcy);
        titleView.setText("私密相册");
        addIconView.setVisibility(View.VISIBLE);
        dao = new PwdDao();
        initRecycler();
        renameDialog = new RenameDialog(getActivity());
        renameDialog.setCallback(this);
        addIconView.setOnClickListener(v -> onAddIconClick(v));
        addTextView.setOnClickListener(v -> onAddTextClick(v));
        // First load; later ones come from createAlbum and onHiddenChanged.
        loadAlbums();
    }

    private void onAddIconClick(View view) {
        showCreateDialog();
    }

    private void onAddTextClick(View view) {
        showCreateDialog();
    }

    /**
     * False while a load's thread runs. loadAlbums does nothing during that time, so a request
     * made then is dropped, not queued.
     */
    boolean idle = true;

    private void loadAlbums() {
        if (idle) {
            idle = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<PasswordEntry> found = new ArrayList<>();
                    List<PasswordEntry> allEntries = dao.queryAll();
                    // With no rows at all the flag is cleared before posting, because the return
                    // skips the reset at the end.
                    if (allEntries.size() == 0) {
                        idle = true;
                        handler.obtainMessage(1, found).sendToTarget();
                        return;
                    }
                    // Example: rows typed "1", "4", "4" leave two rows in found, so message 2
                    // shows the grid. Rows typed only "1" or "2" leave found empty and send 1.
                    for (int i = 0; i < allEntries.size(); i++) {
                        if (allEntries.get(i).getType().equals("4")) {
                            found.add(allEntries.get(i));
                        }
                    }
                    // 2 shows the grid, 1 the empty view; either hands the rows on.
                    handler.obtainMessage(found.size() > 0 ? 2 : 1, found).sendToTarget();
                    idle = true;
                }
            }).start();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Messages from the worker
     * threads are handled there, where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A load's rows replace the list here, on the main thread; deleteEntry sends no rows.
            if (msg.obj != null) {
                entries.clear();
                entries.addAll((List<PasswordEntry>) msg.obj);
            }
            switch (msg.what) {
                case 1:
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onEntryClick(PasswordEntry entry) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getActivity(), entry);
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void createAlbum(String name) {
        // Only the exact empty string is rejected; a name made of spaces passes.
        if (name.equals("")) {
            Toast.makeText(getActivity(), "相册名字不能相同为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The folder doubles as the uniqueness check: if a folder already exists at this path,
        // with or without a row, the name is refused.
        File file = new File(StorageUtils.getRootPath() + "/Solidaye/" + name);
        if (!file.exists()) {
            file.mkdirs();
            // The current time in milliseconds becomes the row's time key, which deleteEntry later
            // matches on. "4" marks the row as an album, and the folder path is stored with it.
            PasswordEntry entry = new PasswordEntry(String.valueOf(System.currentTimeMillis()), "", "", "", "", "4", file.getPath(), "", name, "0");
            dao.insert(entry);
            loadAlbums();
        } else {
            Toast.makeText(getActivity(), "相册名字不能相同", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteEntry(PasswordEntry entry) {
        // Removes the database row, then the row in entries with the same time, then the folder at
        // the entry's image path. The message sent carries no list, so handler keeps entries as
        // edited here and only picks the view.
        dao.deleteByTime(entry.getTime());
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getTime().equals(entry.getTime())) {
                entries.remove(i);
            }
        }
        handler.sendEmptyMessage(entries.size() == 0 ? 1 : 2);
        StorageUtils.deleteFile(new File(entry.getImgPath()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadAlbums();
        }
    }
}

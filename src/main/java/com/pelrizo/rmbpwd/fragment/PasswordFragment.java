/*
 * Lists the non-album entries in a vertical list, filtered by one of four tabs. loadEntries marks
 * the tab through selectTab, then reads every row on a worker thread, drops type "4" and keeps the
 * tab's type. It posts the result to handler, which replaces entries on the main thread and
 * switches between the list and the empty view. Both add buttons and a tap on a row open
 * AddActivity; they differ only in the "time" extra. The current tab is reloaded each time the
 * hidden fragment is shown again.
 */
package com.pelrizo.rmbpwd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.AddActivity;
import com.pelrizo.rmbpwd.adapter.PwdAdapter;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.listener.EntryOpenListener;
import com.pelrizo.rmbpwd.model.PasswordEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码本首页
 */
public class PasswordFragment extends Fragment implements EntryOpenListener {
    TextView titleView, otherTab, emailTab, appTab, allTab, addTextView;
    ImageView addIconView;
    RecyclerView recyclerView;
    PwdDao dao;
    PwdAdapter adapter;
    LinearLayout emptyView;

    List<PasswordEntry> entries = new ArrayList<>();
    /**
     * Tab id last passed to selectTab: 0 means all, and 1 to 3 mean the type with that digit.
     * onHiddenChanged reloads with it.
     */
    int currentTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pwd_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PwdAdapter(getActivity(), entries);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        addIconView = view.findViewById(R.id.iv_add);
        otherTab = view.findViewById(R.id.tv_other);
        emailTab = view.findViewById(R.id.tv_email);
        appTab = view.findViewById(R.id.tv_app);
        allTab = view.findViewById(R.id.tv_all);
        recyclerView = view.findViewById(R.id.rcy);
        addTextView = view.findViewById(R.id.tv_add);
        emptyView = view.findViewById(R.id.ll_nodata);
        titleView.setText("密码本");
        addIconView.setVisibility(View.VISIBLE);
        dao = new PwdDao();
        initRecycler();
        addTextView.setOnClickListener(v -> onAddTextClick(v));
        addIconView.setOnClickListener(v -> onAddIconClick(v));
        allTab.setOnClickListener(v -> onAllTabClick(v));
        appTab.setOnClickListener(v -> onAppTabClick(v));
        emailTab.setOnClickListener(v -> onEmailTabClick(v));
        otherTab.setOnClickListener(v -> onOtherTabClick(v));
        // currentTab is already 0 here, so selectTab returns at once and the tab backgrounds stay
        // as the layout sets them.
        loadEntries(currentTab);
    }

    private void onAddTextClick(View view) {
        Intent intent = new Intent(getActivity(), AddActivity.class);
        // The add buttons pass "1" where onEntryOpen passes the entry's own time.
        intent.putExtra("time", "1");
        startActivity(intent);
    }

    private void onAddIconClick(View view) {
        Intent intent = new Intent(getActivity(), AddActivity.class);
        intent.putExtra("time", "1");
        startActivity(intent);
    }

    private void onAllTabClick(View v) {
        loadEntries(0);
    }

    private void onAppTabClick(View v) {
        loadEntries(1);
    }

    private void onEmailTabClick(View v) {
        loadEntries(2);
    }

    private void onOtherTabClick(View v) {
        loadEntries(3);
    }

    /**
     * @param id 0 表示全部，1、2、3 为对应分类
     */
    private void loadEntries(int id) {
        // Tab backgrounds change right away, before the rows for that tab arrive.
        selectTab(id);
        // Each call starts a new thread for the query; its rows reach the list and the views only
        // through handler, on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PasswordEntry> found = new ArrayList<>();
                // Nothing stops loads from overlapping. After quick tab taps, the list shows
                // whichever query's message is handled last.
                List<PasswordEntry> allEntries = dao.queryAll();
                // An empty table posts 2 with an empty list, which clears entries and shows the
                // empty view.
                if (allEntries.size() == 0) {
                    handler.obtainMessage(2, found).sendToTarget();
                } else {
                    for (int i = 0; i < allEntries.size(); i++) {
                        if (!allEntries.get(i).getType().equals("4")) {
                            // Example: on tab 2, rows typed "1", "2", "4", "2" keep the two "2"
                            // rows and send 1. On tab 0 the same rows keep three, all but the "4".
                            if (id == 0||allEntries.get(i).getType().equals(String.valueOf(id))) {
                                found.add(allEntries.get(i));
                            }
                        }
                    }
                    // The codes are the reverse of AlbumFragment's: here 1 shows the list and 2
                    // the empty view.
                    handler.obtainMessage(found.size() > 0 ? 1 : 2, found).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Casts msg.obj with no null check, so every message sent here must carry a list, as both
     * posts in loadEntries do.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            entries.clear();
            entries.addAll((List<PasswordEntry>) msg.obj);
            switch (msg.what) {
                case 1:
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void selectTab(int id) {
        // Returning early on the same id keeps a repeated tap from repainting. An id outside 0 to
        // 3 matches no case but still becomes currentTab.
        if (currentTab == id) return;
        switch (id) {
            case 0:
                allTab.setBackgroundResource(R.drawable.pwd_text_select);
                appTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                emailTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                otherTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 1:
                allTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                appTab.setBackgroundResource(R.drawable.pwd_text_select);
                emailTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                otherTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 2:
                allTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                appTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                emailTab.setBackgroundResource(R.drawable.pwd_text_select);
                otherTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 3:
                allTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                appTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                emailTab.setBackgroundResource(R.drawable.pwd_text_unselect);
                otherTab.setBackgroundResource(R.drawable.pwd_text_select);
                break;
        }
        currentTab = id;
    }

    @Override
    public void onEntryOpen(PasswordEntry entry) {
        Intent intent = new Intent(getActivity(), AddActivity.class);
        // The entry's time is the same key that AlbumFragment deletes rows by through
        // deleteByTime.
        intent.putExtra("time", entry.getTime());
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadEntries(currentTab);
        }
    }
}

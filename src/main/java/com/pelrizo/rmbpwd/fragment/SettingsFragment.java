/*
 * Builds the settings page. Each row in the layout gets a click handler that shows a toast, starts
 * an activity or opens the system share chooser. Nothing is kept between taps.
 */
package com.pelrizo.rmbpwd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.AboutMeActivity;
import com.pelrizo.rmbpwd.activity.FeedBackActivity;
import com.pelrizo.rmbpwd.activity.WebViewActivity;

/**
 * 个人设置页面
 */

public class SettingsFragment extends Fragment {
    TextView titleView;
    RelativeLayout topLayout, aboutLayout, shareLayout, privacyLayout, userLayout, feedbackLayout, checkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        topLayout = view.findViewById(R.id.rl_top);
        aboutLayout = view.findViewById(R.id.rl_about);
        shareLayout = view.findViewById(R.id.rl_share);
        privacyLayout = view.findViewById(R.id.rl_privaicy);
        userLayout = view.findViewById(R.id.rl_user);
        feedbackLayout = view.findViewById(R.id.rl_feedback);
        checkLayout = view.findViewById(R.id.rl_check);
        titleView.setText("个人设置");
        topLayout.setOnClickListener(v -> onTopClick(v));
        aboutLayout.setOnClickListener(v -> onAboutClick(v));
        privacyLayout.setOnClickListener(v -> onPrivacyClick(v));
        userLayout.setOnClickListener(v -> onUserAgreementClick(v));
        feedbackLayout.setOnClickListener(v -> onFeedbackClick(v));
        checkLayout.setOnClickListener(v -> onCheckUpdateClick(v));
        shareLayout.setOnClickListener(v -> onShareClick(v));
    }

    private void onTopClick(View v) {
        // Only shows a notice that guest mode is all there is; no sign-in is started.
        Toast.makeText(getActivity(), "目前只有游客模式,后续开发即将完善!!", Toast.LENGTH_SHORT).show();
    }

    private void onAboutClick(View v) {
        startActivity(new Intent(getActivity(), AboutMeActivity.class));
    }

    /**
     * Sends the same title and url extras as PrivacyDialog, so both places open the same page in
     * WebViewActivity.
     */
    private void onPrivacyClick(View v) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://m.docs.example/route/index.html?p=demo#ap");
        startActivity(intent);
    }

    /**
     * Matches the user agreement link in PrivacyDialog.
     */
    private void onUserAgreementClick(View v) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://m.docs.example/route/index.html?p=demo#up");
        startActivity(intent);
    }

    private void onFeedbackClick(View v) {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    private void onCheckUpdateClick(View v) {
        // No version is fetched; the toast always says the app is up to date.
        Toast.makeText(getActivity(), "当前已是最新版!!", Toast.LENGTH_SHORT).show();
    }

    private void onShareClick(View v) {
        // Shares plain text made of the app name plus a fixed invitation, through a chooser titled
        // with the app name.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "快去下载吧");
        // Started through the host activity. getActivity() and getString need the fragment to be
        // attached, as it is while its views take taps.
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }
}

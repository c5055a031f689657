/*
 * Checks the settings tab and the pages it opens. Rows either raise a toast or start another
 * activity. Each started intent is read back from the shadow of MainActivity instead of being
 * launched. The web, feedback and about pages are then each built on their own with Robolectric
 * and driven directly.
 */
package com.pelrizo.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.AboutMeActivity;
import com.pelrizo.rmbpwd.activity.FeedBackActivity;
import com.pelrizo.rmbpwd.activity.MainActivity;
import com.pelrizo.rmbpwd.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    @Test
    public void rowsShowTheirToastsAndOpenTheirPages() {
        MainActivity main = startMain().get();
        main.findViewById(R.id.tv_tab_settings).performClick();
        // After the settings tab is clicked, the fragment manager holds it at index 1, after the
        // list fragment at index 0.
        View page = main.getSupportFragmentManager().getFragments().get(1).getView();
        page.findViewById(R.id.rl_top).performClick();
        assertEquals("目前只有游客模式,后续开发即将完善!!", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.rl_check).performClick();
        assertEquals("当前已是最新版!!", ShadowToast.getTextOfLatestToast());

        // The two arrays pair by index: each row's click must start the class at the same
        // position, and both the privacy and the user rows open WebViewActivity.
        int[] rows = {R.id.rl_about, R.id.rl_privaicy, R.id.rl_user, R.id.rl_feedback};
        Class<?>[] pages = {AboutMeActivity.class, WebViewActivity.class, WebViewActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        page.findViewById(R.id.rl_share).performClick();
        // Share goes through a chooser, so the text sits on the inner intent stored under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("记住密码快去下载吧", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPageShowsTheTitleAndLoadsTheUrl() {
        // WebViewActivity takes its heading from the "title" extra and loads the "url" extra into
        // the WebView.
        Intent intent = new Intent().putExtra("title", "隐私政策").putExtra("url", "https://example.test/p");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", PasswordTest.text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("https://example.test/p", shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void feedbackGoesToAMailAppAndEmptyTextIsRefused() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting empty content shows a toast and keeps the page open.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
        // Non-empty text is handed to a mail app as an ACTION_SENDTO intent with a bare mailto:
        // address and the text in EXTRA_TEXT, after which the page finishes.
        feedback.findViewById(R.id.tv_submit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto: 很好用", mail.getAction() + " " + mail.getDataString() + " "
                + mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        View page = Robolectric.buildActivity(AboutMeActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("记住密码", PasswordTest.text(page, R.id.tv_name));
        assertEquals("版本 1.0", PasswordTest.text(page, R.id.tv_version));
    }
}

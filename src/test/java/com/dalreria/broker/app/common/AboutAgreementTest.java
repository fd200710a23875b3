/*
 * Drives the login screen's agreement links, the About page and the first-run popup under
 * Robolectric, each test against its own stub server that is stopped in finally. After each tap,
 * nextStarted advances the main looper and takes the next intent the application started. The test
 * then builds that activity from the intent and checks what it shows. Links on the login and About
 * screens go through the web container, whose web view webViewOf reads from its container. The
 * popup's links instead start a plain view intent.
 */
package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.fragments.AboutFragment;
import com.dalreria.broker.app.common.ui.webView.WebActivity;
import com.dalreria.broker.app.common.utils.ClickURLSpan;
import com.dalreria.stubserver.BrokerServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wcy.android.ui.CommonActivity;

import java.time.Duration;
import java.util.List;

/**
 * C7: the agreement links of the login screen and the About page open the web container
 * (route /tbsWebview/web_activity) on their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAgreementTest {

    @Before
    public void routerOnThisApplication() throws Exception {
        Routes.onThisApplication();
        Taps.forgetEarlierTests();
    }

    @Test
    public void loginLinksAndAboutPageOpenTheAgreements() throws Exception {
        // The server is stopped in finally, so a failed assertion doesn't leave it running into
        // the next test.
        BrokerServer server = AppHarness.startServer();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TextView agreement = login.findViewById(R.id.tvAgreement);
            Spanned text = (Spanned) agreement.getText();
            // Exactly two clickable spans are expected; the order of the array isn't relied on, so
            // the privacy span is picked by its start offset.
            ClickURLSpan[] links = text.getSpans(0, text.length(), ClickURLSpan.class);
            assertEquals(2, links.length);
            // the second link, 《隐私协议》
            ClickURLSpan privacy = text.getSpanStart(links[0]) > text.getSpanStart(links[1]) ? links[0] : links[1];
            assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());
            privacy.onClick(agreement);
            // The click reaches the web container only through the intent it starts, whose "url"
            // extra must be the About page's privacy address.
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(AboutFragment.Companion.getPrivacy(), web.getStringExtra("url"));

            // the page loads the link's url; the title is the one the page reports
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            // The url is read back from the web view, so this checks that the extra was loaded and
            // not only passed along.
            WebView webView = webViewOf(page);
            assertEquals("https://broker-app.example/agreement/privacyagreement.html", webView.getUrl());
            // The title callback is called directly, as a loaded page would call it, and the
            // header must take that title.
            webView.getWebChromeClient().onReceivedTitle(webView, "隐私协议");
            assertEquals("隐私协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
            // nothing to go back to in the page: back closes the container
            page.onBackPressed();
            // With no history in the web view, back must finish the activity.
            assertTrue(page.isFinishing());

            // Settings → 关于 opens the About page by its route
            RouteNavigation.navigates("/common/about_fragment", new Bundle());
            // The route resolves to the fragment host activity; the fragment's class name travels
            // in the FRAGMENT_NAME extra.
            Intent about = nextStarted();
            assertEquals(AboutFragment.class.getName(), about.getStringExtra(CommonActivity.FRAGMENT_NAME));
            CommonActivity aboutPage = Robolectric.buildActivity(CommonActivity.class, about).setup().get();
            List<String> texts = AppHarness.texts(aboutPage.getWindow().getDecorView());
            // The agreement labels are built from the app name, so that name is read from
            // resources instead of written into the expected text.
            String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
            assertTrue(texts.toString(), texts.contains("关于我们"));
            assertTrue(texts.toString(), texts.contains("《" + appName + "用户协议》"));
            assertTrue(texts.toString(), texts.contains("《" + appName + "隐私协议》"));
            // The version line is matched by prefix only, since the number after it follows the
            // build.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("版本 V")));

            // This link must open the user agreement page, a different url from the privacy page
            // checked above.
            aboutPage.findViewById(R.id.tvAgreeMent).performClick();
            web = nextStarted();
            assertEquals("https://broker-app.example/agreement/index.html", web.getStringExtra("url"));
            WebActivity agreementPage = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            assertEquals("https://broker-app.example/agreement/index.html", webViewOf(agreementPage).getUrl());

            // the close button leaves the page
            agreementPage.findViewById(R.id.btn_close).performClick();
            // The close button must finish the container just as back did.
            assertTrue(agreementPage.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstRunAgreementPopupLinksOpenTheirPages() throws Exception {
        BrokerServer server = AppHarness.startServer();
        try {
            // launch shows the splash with its agreement popup, whose tv_content text is expected
            // to hold two plain url spans.
            android.app.Activity splash = AppHarness.launch();
            TextView content = splash.findViewById(R.id.tv_content);
            Spanned text = (Spanned) content.getText();
            URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
            assertEquals(2, links.length);
            for (URLSpan link : links) {
                String label = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
                // Each span's label decides the expected url: a label containing 隐私 maps to the
                // privacy address, any other label to the user agreement.
                String url = label.contains("隐私") ? AboutFragment.Companion.getPrivacy() : AboutFragment.Companion.getAgreement();
                assertEquals(url, link.getURL());
                // the popup's links are plain url spans: a tap hands the page to the browser
                link.onClick(content);
                Intent intent = nextStarted();
                // A plain URLSpan starts ACTION_VIEW with its url as the data, so no web container
                // is involved here.
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(url, intent.getDataString());
            }
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted() {
        // Advances the main looper's clock by 1.1 s so that posted and delayed work up to then
        // runs before the started intent is read. Robolectric removes the intent from its queue,
        // so each call sees the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static WebView webViewOf(WebActivity page) {
        // The first child of web_container is taken as the web view, so the page must have added
        // it there before this runs; any other child fails the cast.
        View child = ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        return (WebView) child;
    }
}

/*
 * Opens MakingMoneyFragment as its own page with an address and a city in its bundle. It then
 * checks that the title shows, that the web view loads that address and how the button is
 * labelled.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.MakingMoneyFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me12: the money-making tips page (as Small change opens it with its address) loads that address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MakingMoneyTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tipsPageLinksAndPhone() throws Exception {
        Bundle bundle = new Bundle();
        // The page reads the address to load from the "urls" key.
        bundle.putString("urls", "https://broker-app.example/h5/money-tips");
        bundle.putString("cityName", "深圳");
        Activity page = MinePages.open(MakingMoneyFragment.class, bundle);
        MinePages.waitFor(page, "赚钱秘籍");
        com.dalreria.broker.app.widget.AdapteWebView web = page.findViewById(R.id.web_view);
        // The web view takes the URL after setup returns, so this polls for up to 5 seconds.
        AppHarness.idleUntil(() -> "https://broker-app.example/h5/money-tips".equals(web.getUrl()), 5000);
        assertEquals("去赚钱", ((android.widget.Button) page.findViewById(R.id.tv_pocket)).getText().toString());
    }
}

/*
 * Checks the favourites page in two states. Opened before anything is favourited, it shows the
 * empty text. After two projects are favourited through the server API, a newly opened page shows
 * two videos on its first tab and both projects on its second.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.CollectFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Me29: my favourites: the videos tab, and the projects tab, empty at first ("暂无收藏"),
 * then with the two projects favourited from their details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CollectTest {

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
    public void videosAndProjects() throws Exception {
        Activity empty = MinePages.open(CollectFragment.class, null);
        MinePages.waitFor(empty, "暂无收藏");

        // Projects 101 and 104 are favourited by posting to the server directly. The responses are
        // not checked, so a failed post would only show up later as a missing project name.
        for (int id : new int[]{101, 104}) {
            JSONObject body = new JSONObject();
            body.put("projectInfoId", id);
            MinePages.post(server.getBaseUrl(), "projectcollect/insertcollect", body);
        }
        // A second page is opened because the first one loaded its lists before the favourites
        // existed.
        Activity collect = MinePages.open(CollectFragment.class, null);
        // the videos tab: 2 favourite videos (30 and 50 thumbs up)
        MinePages.waitFor(collect, "50");
        assertTrue(AppHarness.texts(MinePages.root(collect)).contains("30"));
        // Tab index 1 is the projects tab, counting from 0.
        HomepagePages.tapTab(collect.findViewById(R.id.collectCTL), 1);
        MinePages.waitFor(collect, "静安华府");
        assertTrue(AppHarness.texts(MinePages.root(collect)).contains("滨江雅苑"));
    }
}

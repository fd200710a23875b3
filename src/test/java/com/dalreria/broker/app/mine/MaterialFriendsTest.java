package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.MaterialFriendsFragment;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.MaterialFriendsShareFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Me21: the Moments-materials tab of the customer-acquisition tools (HotGetCustomerFragment's tab
 * 1): the pictures, hottest first; one picture with the user's contact; the caption to copy,
 * changed to the next one; shared to Moments without a caption (直接分享); a picture that isn't there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MaterialFriendsTest {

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
    public void picturesShareAndCaption() throws Exception {
        Activity tab = MinePages.open(MaterialFriendsFragment.class, null);
        MinePages.waitFor(tab, "58次");
        List<String> texts = AppHarness.texts(MinePages.root(tab));
        assertEquals(Arrays.asList("58次", "36次", "12次"), texts.subList(texts.indexOf("58次"), texts.indexOf("58次") + 3));

        HomepagePages.row(MinePages.root(tab), "36次").performClick();
        Activity share = MinePages.openStarted(tab);
        MinePages.waitFor(share, "13800000001");
        assertTrue(AppHarness.texts(MinePages.root(share)).contains("张伟"));

        // sharing to a friend first offers the caption to copy; "change" brings the next one
        share.findViewById(R.id.ivShearGroup).performClick();
        MinePages.waitFor(share, "江景现房，拎包入住，欢迎预约看房！");
        share.findViewById(R.id.copyTvChange).performClick();
        MinePages.waitFor(share, "地铁口精装三房，首付分期，名额有限。");
        share.findViewById(R.id.copyTvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("地铁口精装三房，首付分期，名额有限。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HomepagePages.waitGone(share, "地铁口精装三房，首付分期，名额有限。");
        // 直接分享 to Moments: without the caption, the material's card
        share.findViewById(R.id.ivShearCircleOfFriends).performClick();
        String line = HomepagePages.shareWithoutCaption(share);
        assertTrue(line, line.contains("scene=1"));

        // a picture id the server doesn't know shows the error
        Bundle bundle = new Bundle();
        bundle.putString("brokerGetCustomerFriendsPicId", "fp404");
        Activity missing = MinePages.open(MaterialFriendsShareFragment.class, bundle);
        MinePages.waitFor(missing, "素材不存在");
    }
}

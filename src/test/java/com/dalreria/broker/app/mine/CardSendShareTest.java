package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.CardSendShareFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Me20: sending the business card (CardSendFragment's "send"): the card with the user's WeChat id
 * and the first two of the card's buildings (as the card page keeps them: added, pinned), and the
 * caption offered when sharing to a friend, then left out (直接分享). The card's edits are sent as
 * the card page (Me19, HotGetCustomerTest) sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CardSendShareTest {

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
    public void cardWithPinnedBuildingsAndCaption() throws Exception {
        String url = server.getBaseUrl();
        for (String id : new String[]{"1101", "1102", "1105"}) {
            JSONObject add = new JSONObject();
            add.put("buildingProjectIds", new JSONArray(Arrays.asList(id)));
            assertEquals(200, MinePages.post(url, "businesscard/addbuildings", add).getIntValue("code"));
        }
        JSONObject again = new JSONObject();
        again.put("buildingProjectIds", new JSONArray(Arrays.asList("1101")));
        assertEquals("该楼盘已在名片上", MinePages.post(url, "businesscard/addbuildings", again).getString("msg"));
        JSONObject wechat = new JSONObject();
        wechat.put("wechatAccount", "zw");
        assertEquals("微信号长度为6-20位", MinePages.post(url, "businesscard/updatewechataccount", wechat).getString("msg"));
        wechat.put("wechatAccount", "zhangwei_sh");
        assertEquals(200, MinePages.post(url, "businesscard/updatewechataccount", wechat).getIntValue("code"));
        JSONArray listed = MinePages.post(url, "businesscard/listaddedbuildings", new JSONObject())
                .getJSONObject("data").getJSONArray("brokerBusinessCardBuildings");
        JSONObject top = new JSONObject();
        top.put("brokerBusinessCardBuildingId", listed.getJSONObject(2).getString("brokerBusinessCardBuildingId"));
        assertEquals(200, MinePages.post(url, "businesscard/topbuilding", top).getIntValue("code"));

        Activity card = MinePages.open(CardSendShareFragment.class, null);
        MinePages.waitFor(card, "虹桥天地");
        List<String> texts = AppHarness.texts(MinePages.root(card));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("发名片", "张伟", "13800000001", "zhangwei_sh",
                "滨江雅苑", "上海市浦东新区48号", "40000")));
        assertTrue(texts.indexOf("虹桥天地") < texts.indexOf("滨江雅苑"));
        assertFalse(texts.contains("浦东星河湾"));

        // the caption offered; 直接分享: without it, the card as a picture to the chat
        card.findViewById(R.id.ivShearGroup).performClick();
        String line = HomepagePages.shareWithoutCaption(card);
        assertTrue(line, line.startsWith("share image scene=0"));
    }
}

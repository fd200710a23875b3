package com.dalreria.broker.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.FrameLayout;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.share.utils.ArticleShareUtil;
import com.dalreria.broker.app.share.utils.ShareWxQQUtil;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * S2 (activity and article cards) and S3: what the activity and article pages do with the share
 * info the server gave (ArticleShareUtil): a mini program card to a chat with the cover as its
 * picture, WeChat's answer routed back by type; the card saved as a picture; a mini program opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleShareTest {

    private BrokerServer server;
    private HttpServer pictures;
    private LoginActivity host;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        pictures = WxHost.pictureHost(800, 640);
        ShadowLog.clear();
        // a first start sets the modules up (the WeChat app id); the shares run on the shown screen
        host = Robolectric.buildActivity(LoginActivity.class, WxHost.passSplash()).setup().get();
    }

    @After
    public void tearDown() {
        pictures.stop(0);
        server.stop();
    }

    @Test
    public void activityCardGoesAsMiniProgramThenIsSavedAsPicture() throws Exception {
        List<String> routed = new ArrayList<>();
        LiveEventBus.get("ActivityDetails", String.class).observeForever(v -> routed.add("ActivityDetails " + v));
        LiveEventBus.get("ArticleDetails", String.class).observeForever(v -> routed.add("ArticleDetails " + v));
        LiveEventBus.get("CopyEssay", String.class).observeForever(v -> routed.add("CopyEssay " + v));

        // an activity (type 3) to a chat: its mini program page, the cover as the card's picture
        FrameLayout card = new FrameLayout(host);
        ArticleShareUtil.INSTANCE.shareWx(host, 3, 0, card, info("春季看房团", ""), "");
        String line = waitForShareLog();
        assertTrue(line, line.startsWith("share miniProgram gh_5a1e2f pages/activity/detail?id=12 scene="
                + SendMessageToWX.Req.WXSceneSession + " title=春季看房团 description=三月十五日"));
        int thumb = Integer.parseInt(line.replaceAll(".* thumb=(\\d+)B.*", "$1"));
        assertTrue(thumb > 0 && thumb <= 131072);
        WxHost.answers(sent());
        AppHarness.idleUntil(() -> routed.contains("ActivityDetails 3"), 5000);

        // an article (type 4) with a caption copied: both come back when WeChat answers
        ShadowLog.clear();
        ArticleShareUtil.INSTANCE.shareWx(host, 4, 0, card, info("买房前要看的五件事", ""), "art-7");
        waitForShareLog();
        WxHost.answers(sent());
        AppHarness.idleUntil(() -> routed.contains("ArticleDetails 4") && routed.contains("CopyEssay art-7"), 5000);

        // save the card as a picture: cancelled once (nothing saved), then saved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleShareUtil.INSTANCE.shareWx(host, 3, 3, card, info("春季看房团", ""), "");
        AppHarness.idleUntil(() -> host.findViewById(R.id.tv_cancel) != null, 5000);
        assertTrue(AppHarness.texts(host.findViewById(R.id.rele_img)).contains("王芳"));
        host.findViewById(R.id.tv_cancel).performClick();
        assertNull(host.findViewById(R.id.tv_save_img));
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Broker");
        assertTrue(!album.exists() || album.listFiles().length == 0);

        ArticleShareUtil.INSTANCE.shareWx(host, 3, 3, card, info("春季看房团", ""), "");
        AppHarness.idleUntil(() -> host.findViewById(R.id.tv_save_img) != null, 5000);
        host.findViewById(R.id.tv_save_img).performClick();
        AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, album.listFiles().length);
    }

    @Test
    public void bannerOpensItsMiniProgram() throws Exception {
        // S3: two banners with mini programs, as the home banner and the mine page open them
        ShareWxQQUtil.INSTANCE.upMiniprogram("gh_5a1e2f", "pages/index/index?from=banner");
        ShareWxQQUtil.INSTANCE.upMiniprogram("gh_77c0d9", "pages/mall/home");
        List<String> launched = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WxShareManager")) {
            if (item.msg.startsWith("launchMiniProgram ")) {
                launched.add(item.msg.replaceAll(" -> .*", ""));
            }
        }
        assertEquals(List.of("launchMiniProgram gh_5a1e2f pages/index/index?from=banner type=0",
                "launchMiniProgram gh_77c0d9 pages/mall/home type=0"), launched);
    }

    /** The share info the server answers for a page (share/getshareinfo). */
    private ActDetailBean.ShareInfoEntityBean info(String title, String icon) {
        ActDetailBean.ShareInfoEntityBean info = new ActDetailBean.ShareInfoEntityBean();
        info.title = title;
        info.subtitle = "三月十五日";
        info.icon = icon;
        info.coverPicUrl = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/cover.png";
        info.smallRoutineId = "gh_5a1e2f";
        info.smallRoutinePath = "pages/activity/detail?id=12";
        info.shareHttpUrl = "https://broker-app.example/activity/12";
        info.smallProgram = "";
        info.headImgUrl = "";
        info.userNickName = "王芳";
        info.userTel = "13800000001";
        return info;
    }

    private static SendMessageToWX.Resp sent() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return resp;
    }

    private static String waitForShareLog() throws InterruptedException {
        String[] line = new String[1];
        AppHarness.idleUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WxShareManager")) {
                if (item.msg.startsWith("share ")) {
                    line[0] = item.msg;
                }
            }
            return line[0] != null;
        }, 5000);
        return line[0];
    }
}

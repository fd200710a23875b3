/*
 * Runs a web page's share end to end. MainActivity and WebViewLoad.load lead to a WebActivity. The
 * test then calls the JS bridge's ryShare with the JSON the page's script would pass, and taps
 * items in the share sheet it brings up. Results are read from "share " lines logged under
 * WxShareManager, WXEntryActivity's type, the "advertisement" event and the file saved to the
 * pictures directory. Cover and poster URLs point at a local picture server, so loading pictures
 * needs no network. Each share starts with its own ryShare call, because tapSheetItem waits for a
 * sheet to show.
 */
package com.dalreria.broker.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.web.WebShareCallByAndroid;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.common.ui.webView.WebActivity;
import com.dalreria.broker.app.widget.R;
import com.dalreria.comm.library.utils.WebViewLoad;
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.prinolor.app.lib.web.ui.AndroidInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * N6, S2 (web page), N8, S4: a web page in the app's web container shares through the JS bridge
 * (WebShareCallByAndroid.ryShare → "revertRyShare" → the home tab's ShareTencentUtil.shareWidthWeb);
 * the share sheet sends a WeChat web-page message with a thumbnail made from the page's
 * picture; WeChat's answer is routed by WXEntryActivity to "advertisement"; the poster is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    /**
     * The stub server is started and stopped around each test, like the picture server next to it.
     */
    private BrokerServer server;
    private HttpServer pictures;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        pictures = WxHost.pictureHost(1200, 800);
        WxHost.forgetEarlierTaps();
        // Clearing the log means lastShareLog finds only lines this test produces.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        pictures.stop(0);
        server.stop();
    }

    @Test
    public void pageSharesToWeChatThenSavesThePoster() throws Exception {
        WxHost.passSplash();
        WxHost.forgetEarlierObservers("revertRyShare");
        Robolectric.buildActivity(MainActivity.class).setup();
        WebViewLoad.load("https://broker-app.example/activity/spring.html");
        // Advancing the main looper's clock by 1100 ms runs posted work due in that time,
        // including the start of WebActivity, whose intent is taken next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        List<String> adverts = new ArrayList<>();
        LiveEventBus.get("advertisement", String.class).observeForever(adverts::add);
        // The bridge object is called directly, in place of the page's script.
        WebShareCallByAndroid bridge = (WebShareCallByAndroid) AndroidInterface.getAndroidObj();
        // The local picture server's URL prefix, used for imgUrl and activityPagePicUrl in the
        // share JSON.
        String base = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/";

        // a page that leaves out the QR code: the sheet shows, but a tap shares nothing
        WXEntryActivity.Companion.setType(0);
        // With qrCodeImgBase64 empty, the sheet still opens, but the chat tap must send nothing.
        bridge.ryShare(share(base, ""));
        View sheet = tapSheetItem(page, "微信好友");
        assertEquals(Arrays.asList("分享到", "微信好友", "朋友圈", "生成海报", "取消"), AppHarness.texts(sheet));
        // The type was set to 0 just before and is still 0, so no WeChat message was prepared.
        assertEquals(0, WXEntryActivity.Companion.getType());

        // the whole share: a web-page message to a chat, the page's picture as a thumbnail
        bridge.ryShare(share(base, qrCode()));
        tapSheetItem(page, "微信好友");
        String[] line = new String[1];
        // The lambda stores the line it finds so the checks below can read it; the timeout here is
        // 10000 ms.
        AppHarness.idleUntil(() -> (line[0] = lastShareLog()) != null, 10000);
        assertTrue(line[0], line[0].startsWith("share webpage https://broker-app.example/activity/spring.html scene="
                + SendMessageToWX.Req.WXSceneSession + " title=春季看房团 description=三月十五日 城南"));
        // The regex keeps the digits between "thumb=" and "B". For example, "... thumb=24576B ..."
        // gives 24576, which must lie in 1..32768.
        int thumb = Integer.parseInt(line[0].replaceAll(".* thumb=(\\d+)B.*", "$1"));
        assertTrue(thumb > 0 && thumb <= 32768);
        // Type 2 is what WXEntryActivity holds for a web share, so WeChat's answer can be routed.
        assertEquals(2, WXEntryActivity.Companion.getType());

        // WeChat says the share went out: routed as an advertisement share of the home tab's item (0)
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.errCode = BaseResp.ErrCode.ERR_OK;
        WxHost.answers(done);
        // The answer must come out on "advertisement" as "0", the home tab's item.
        AppHarness.idleUntil(() -> adverts.contains("0"), 5000);

        // "生成海报": the poster with the broker's name, phone and QR code, saved to the pictures
        bridge.ryShare(share(base, qrCode()));
        tapSheetItem(page, "生成海报");
        // The poster view and its QR image must exist before saving, and the texts must show the
        // broker's name and phone.
        View poster = page.findViewById(R.id.ll_content);
        assertNotNull(poster);
        assertTrue(AppHarness.texts(poster).containsAll(Arrays.asList("王芳", "13800000001")));
        assertTrue(((ImageView) page.findViewById(R.id.image_qrcode)).getDrawable() instanceof BitmapDrawable);
        // Writing to the pictures directory needs this permission, granted before the save tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.tvSave).performClick();
        AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Broker").listFiles();
        assertEquals(1, saved.length);
        android.graphics.Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the poster view's width, so it is drawn from the laid-out view at
        // its own size.
        assertEquals(poster.getWidth(), picture.getWidth());
    }

    /** What the page's script passes to ryShare. */
    private static String share(String base, String qr) {
        // Builds the JSON the script passes. qr is either empty or a PNG data URL, and the other
        // fields are the same for each share.
        return "{\"title\":\"春季看房团\",\"subTitle\":\"三月十五日 城南\",\"url\":\"https://broker-app.example/activity/spring.html\","
                + "\"imgUrl\":\"" + base + "cover.png\",\"activityPagePicUrl\":\"" + base + "poster.png\","
                + "\"qrCodeImgBase64\":\"" + qr + "\",\"name\":\"王芳\",\"tel\":\"13800000001\"}";
    }

    private static String qrCode() {
        // A blank 60×60 bitmap, compressed to PNG and encoded with NO_WRAP, so the data URL holds
        // no line breaks that would break the JSON string.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Taps the share sheet's item with this name; the sheet as it showed. */
    private static View tapSheetItem(WebActivity page, String name) throws InterruptedException {
        // The cancel item shows that the sheet is up; its parent is taken as the sheet itself.
        AppHarness.idleUntil(() -> page.findViewById(R.id.tvCancle) != null, 5000);
        View sheet = (View) page.findViewById(R.id.tvCancle).getParent();
        RecyclerView items = sheet.findViewById(R.id.recyclerView);
        // A RecyclerView creates its item views only during layout, so without measure and layout
        // the loop would find no children and throw.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 400);
        for (int i = 0; i < items.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) items.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_share_name)).getText().toString())) {
                // The texts are read before the click because the tap may close the sheet.
                List<String> shown = AppHarness.texts(sheet);
                item.performClick();
                // Idling runs the work the click posted, such as the share request or the poster,
                // before the caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shown.contains(name));
                return sheet;
            }
        }
        // Reached only when no item shows this name.
        throw new AssertionError(name + " not in the share sheet");
    }

    /**
     * Scans every WxShareManager line and keeps the last "share " message; it returns null while
     * there is none, which keeps idleUntil polling.
     */
    private static String lastShareLog() {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WxShareManager")) {
            if (item.msg.startsWith("share ")) {
                found = item.msg;
            }
        }
        return found;
    }
}

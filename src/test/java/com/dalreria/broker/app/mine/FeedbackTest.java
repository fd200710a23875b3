/*
 * Drives the feedback page opened from settings. It tracks the send button's enabled state as the
 * type, text and project change, and reads the region and project wheels back by what they draw.
 * It adds two pictures, sends the feedback, and then opens the history from the page's header. The
 * drawn helper renders the current wheel onto a small canvas whose drawText is overridden to
 * collect strings, so the test sees the names the wheel paints rather than its data. The second
 * test reaches the same history by tapping the header's word.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Me17: sending feedback with two pictures from the settings (a commission question needs a
 * project first; the region and project wheels show names); the history lists it. The page's
 * header entry 历史反馈 opens that history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FeedbackTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        MinePages.routesOnThisApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendFeedbackAndSeeItInHistory() throws Exception {
        Activity setting = MinePages.settings();
        setting.findViewById(R.id.settingTvOpinion).performClick();
        Activity page = MinePages.openStarted(setting);
        EditText text = page.findViewById(R.id.et_feedback);
        Button send = page.findViewById(R.id.btn_feedback);
        // With no type chosen and no text, the send button starts disabled.
        assertFalse(send.isEnabled());

        // a commission question is sent only with its project
        page.findViewById(R.id.rb_commission).performClick();
        text.setText("上月成交的佣金什么时候发放？");
        // A commission question with text stays disabled until a project is chosen, and the other
        // line reads 其他（必选）.
        assertFalse(send.isEnabled());
        assertEquals("其他（必选）", ((android.widget.TextView) page.findViewById(R.id.tvOhter)).getText().toString());
        // the wheels: province and city by name (上海市, the second province), then that city's projects
        page.findViewById(R.id.tv_province).performClick();
        assertTrue(drawn(page).containsAll(Arrays.asList("北京市", "上海市")));
        ((com.prinolor.app.time.picker.view.WheelView) page.findViewById(R.id.wv_option)).setCurrentItem(1);
        page.findViewById(R.id.btnSubmit).performClick();
        page.findViewById(R.id.tv_city).performClick();
        assertEquals(Arrays.asList("上海市"), drawn(page));
        page.findViewById(R.id.btnSubmit).performClick();
        page.findViewById(R.id.tv_building).performClick();
        // The projects wheel may not exist right after the tap, so the test waits up to 10000 ms
        // for it.
        AppHarness.idleUntil(() -> page.findViewById(R.id.wv_option) != null, 10000);
        assertTrue(drawn(page).containsAll(Arrays.asList("滨江雅苑", "浦东星河湾")));
        // Submitting without turning the wheel keeps its first item, 滨江雅苑, which the building
        // field then shows.
        page.findViewById(R.id.btnSubmit).performClick();
        assertTrue(send.isEnabled());
        assertEquals("滨江雅苑", ((android.widget.TextView) page.findViewById(R.id.tv_building)).getText().toString());

        // Switching to a function question keeps the button enabled. The counter reads 13/200
        // because the new text has 13 characters.
        page.findViewById(R.id.rb_function).performClick();
        text.setText("客户列表下拉刷新后重复显示");
        assertTrue(send.isEnabled());
        assertEquals("13/200", ((android.widget.TextView) page.findViewById(R.id.tvContextMax)).getText().toString());
        // Two pictures made by AppHarness.picture are added through the picture list; the history
        // later shows both.
        AppHarness.addPictures(page, page.findViewById(R.id.recycler), AppHarness.picture(100), AppHarness.picture(120));
        send.performClick();
        // The page finishing is the sign that the feedback was sent, and the success toast is read
        // only after that.
        AppHarness.idleUntil(page::isFinishing, 10000);
        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());

        // the history (its header menu) shows it above the earlier feedback
        MinePages.forgetEarlierTaps();
        setting.findViewById(R.id.settingTvOpinion).performClick();
        Activity again = MinePages.openStarted(setting);
        // The header is reached through the fragment in the activity's wcy_container, because the
        // menu belongs to that BaseFragment's HeaderLayout.
        BaseFragment fragment = (BaseFragment) ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager()
                .findFragmentById(com.dalreria.broker.app.R.id.wcy_container);
        fragment.getHeaderLayout().getMenuOneView().performClick();
        Activity history = MinePages.openStartedByRoute();
        MinePages.waitFor(history, "客户列表下拉刷新后重复显示");
        List<String> texts = AppHarness.texts(MinePages.root(history));
        assertTrue(texts.toString(), texts.size() > 3);
        // with its two pictures
        androidx.recyclerview.widget.RecyclerView pictures = AppHarness.row(MinePages.root(history), "客户列表下拉刷新后重复显示")
                .findViewById(R.id.recycler);
        // The new entry's own picture list must hold both added pictures.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    /** The feedback page's header entry, by its word, opens the history. */
    @Test
    public void historyFromTheHeaderEntry() throws Exception {
        Activity setting = MinePages.settings();
        setting.findViewById(R.id.settingTvOpinion).performClick();
        Activity page = MinePages.openStarted(setting);
        // Here the header entry is found by its word, 历史反馈, instead of through the fragment's
        // HeaderLayout.
        MinePages.tapText(MinePages.root(page), "历史反馈");
        MinePages.waitFor(MinePages.openStartedByRoute(), "希望能增加按区域筛选楼盘的功能。");
    }

    /** The texts the shown wheel draws. */
    private static List<String> drawn(Activity page) {
        List<String> texts = new ArrayList<>();
        // A 10×10 bitmap is enough because no pixels are read. Each drawText call the wheel makes
        // is caught in drawing order, and nothing is painted.
        page.findViewById(R.id.wv_option).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}

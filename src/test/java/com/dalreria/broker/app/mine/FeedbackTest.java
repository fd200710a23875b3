package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.FeedbackNewFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.BaseFragment;

/** Me17: sending feedback with two pictures (a commission question needs a project first); the history lists it. */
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
        Activity page = MinePages.open(FeedbackNewFragment.class, null);
        EditText text = page.findViewById(R.id.et_feedback);
        Button send = page.findViewById(R.id.btn_feedback);
        assertFalse(send.isEnabled());

        // a commission question is sent only with its project
        page.findViewById(R.id.rb_commission).performClick();
        text.setText("上月成交的佣金什么时候发放？");
        assertFalse(send.isEnabled());
        assertEquals("其他（必选）", ((android.widget.TextView) page.findViewById(R.id.tvOhter)).getText().toString());

        page.findViewById(R.id.rb_function).performClick();
        text.setText("客户列表下拉刷新后重复显示");
        assertTrue(send.isEnabled());
        assertEquals("13/200", ((android.widget.TextView) page.findViewById(R.id.tvContextMax)).getText().toString());
        AppHarness.addPictures(page, page.findViewById(R.id.recycler), AppHarness.picture(100), AppHarness.picture(120));
        send.performClick();
        AppHarness.idleUntil(page::isFinishing, 10000);
        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());

        // the history (its header menu) shows it above the earlier feedback
        Activity again = MinePages.open(FeedbackNewFragment.class, null);
        BaseFragment fragment = (BaseFragment) ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager()
                .findFragmentById(com.dalreria.broker.app.R.id.wcy_container);
        fragment.getHeaderLayout().getMenuOneView().performClick();
        Activity history = MinePages.openStartedByRoute();
        MinePages.waitFor(history, "客户列表下拉刷新后重复显示");
        java.util.List<String> texts = AppHarness.texts(MinePages.root(history));
        assertTrue(texts.toString(), texts.size() > 3);
        // with its two pictures
        androidx.recyclerview.widget.RecyclerView pictures = AppHarness.row(MinePages.root(history), "客户列表下拉刷新后重复显示")
                .findViewById(R.id.recycler);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }
}

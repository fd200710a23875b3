package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.GoodsArticleFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Me22: the hot-articles tab of the customer-acquisition tools (HotGetCustomerFragment's tab 2):
 * public and own articles, an article from a link (a wrong link refused), its details, shared to
 * Moments without a caption (直接分享), its poster, deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HotArticlesTest {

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
    public void listsCreateReadAndDelete() throws Exception {
        Activity tab = MinePages.open(GoodsArticleFragment.class, null);
        MinePages.waitFor(tab, "2026年上海楼市展望");
        List<String> texts = AppHarness.texts(MinePages.root(tab));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首次置业必看的五个问题", "120人次", "15", "86人次")));
        assertFalse(texts.contains("我的看房笔记"));

        // my own articles
        ((RadioButton) tab.findViewById(R.id.rbMyArticle)).setChecked(true);
        MinePages.waitFor(tab, "我的看房笔记");
        assertFalse(AppHarness.texts(MinePages.root(tab)).contains("2026年上海楼市展望"));

        // a new article from a link; a link that isn't an official-account article is refused
        HomepagePages.textView(MinePages.root(tab), tab.getString(R.string.mine2_create_article)).performClick();
        Activity create = MinePages.openStarted(tab);
        EditText input = create.findViewById(R.id.createArticleEtInput);
        input.setText("https://example.com/a1");
        create.findViewById(R.id.createArticleTvNext).performClick();
        assertEquals("文章链接无效，请复制公众号文章链接", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.nextStarted(create) == null);
        input.setText("https://mp.weixin.qq.com/s/k9Zx");
        AppHarness.pause();
        create.findViewById(R.id.createArticleTvNext).performClick();
        AppHarness.idleUntil(create::isFinishing, 10000);
        Activity details = MinePages.openStarted(create);
        MinePages.waitFor(details, "总浏览：1");
        assertTrue(AppHarness.texts(MinePages.root(details)).contains("总分享：0"));
        // sharing it to Moments fetches what the share carries, then offers the first caption to copy;
        // 直接分享 shares the article's card without it
        details.findViewById(R.id.ivShearCircleOfFriends).performClick();
        String line = HomepagePages.shareWithoutCaption(details);
        assertTrue(line, line.contains("scene=1"));
        // 生成海报: the poster offered to save
        details.findViewById(R.id.tvSaveImage).performClick();
        AppHarness.idleUntil(() -> details.findViewById(R.id.tv_save_img) != null, 5000);

        // back on the list (pulled again), the new one is there with its reader; deleting it asks first
        ((RadioButton) tab.findViewById(R.id.rbRecommendArticle)).setChecked(true);
        ((RadioButton) tab.findViewById(R.id.rbMyArticle)).setChecked(true);
        android.view.View row = HomepagePages.row(MinePages.root(tab), "我的看房笔记");
        assertNotNull(row);
        row.findViewById(R.id.ivDel).performClick();
        MinePages.waitFor(tab, "删除后不可撤回，确定删除吗？");
        HomepagePages.textView(MinePages.root(tab), "确定删除").performClick();
        MinePages.waitFor(tab, "公众号文章 k9Zx");
        HomepagePages.waitGone(tab, "我的看房笔记");
        // its reader and its two shares are counted
        assertTrue(AppHarness.texts(MinePages.root(tab)).containsAll(Arrays.asList("1人次", "2")));
    }
}

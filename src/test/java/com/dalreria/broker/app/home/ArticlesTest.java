/*
 * Drives the article activity's page against the stub broker server under Robolectric. Each test
 * gets a fresh server and login from setUp, then reaches the activity page through ActivityPages
 * (Home's big card, then the hot-activity list). It checks what the article screen, the
 * share-record screens and the WeChat share log show. Shares go either through the share panel,
 * whose hand-off is read back from WxShareManager's log line, or by posting the panel's
 * getshareinfo body straight to the server, and later screens must reflect those counts. tearDown
 * stops whichever server the test left in the field.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.home.ui.ActDetailNewFragment;
import com.dalreria.broker.app.home.ui.ArticleDetailsFragment;
import com.dalreria.broker.app.home.ui.ShareRecordCheckMoreFragement;
import com.dalreria.broker.app.home.ui.ShareRecordFragment;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * H13 (an activity's article: read it and share it) and H12 (who read the articles shared for the
 * activity), from the article activity's page (Home's big card → hot activities → the activity).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Title of the seeded article with id 9001, as the chat share's link assertion ties them
     * together; the second article's row is found by its own title.
     */
    private static final String ARTICLE = "滨江雅苑：地铁口的品质住宅";
    /**
     * Not final: aReadersVisitsPageOnInTheDetail stops it and starts a server on a changed seed,
     * so tearDown stops whichever instance is current.
     */
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the login, which waits until the user manager reports a
        // logged-in user.
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the report button on the activity page's row for the title, builds the screen that tap
     * started and waits until it shows the title. Each call opens a new screen, so the second call
     * in the first test reads its counts fresh from the server.
     */
    private static ArticleDetailsFragment article(ActDetailNewFragment detail, String title) throws Exception {
        ActivityPages.item(detail, title).findViewById(R.id.tv_report).performClick();
        ArticleDetailsFragment page = HomePages.follow(detail.requireActivity(), ArticleDetailsFragment.class);
        HomePages.waitText(page.requireView(), title);
        return page;
    }

    @Test
    public void articleReadThenSharedToWeChat() throws Exception {
        FragmentActivity main = HomePages.main();
        ActDetailNewFragment detail = ActivityPages.articleActivity(main, "滨江雅苑好文分享", ARTICLE);
        // A row other than the opened article's; its counts use a half-width colon, unlike the
        // article screen's full-width one.
        String row = HomePages.joined(ActivityPages.item(detail, "买房前必看的五个问题"));
        assertTrue(row, row.contains("总分享:0") && !row.contains("我要报名"));   // no sign-up on an article's row

        ArticleDetailsFragment page = article(detail, ARTICLE);
        String shown = HomePages.joined(page.requireView());
        assertTrue(shown, shown.contains("滨江雅苑|总分享：0|总浏览：0"));

        // share: the panel, to Moments (the card drawn, the article's link), then on the same page
        // to a WeChat chat as the article's mini program card
        View share = page.requireView().findViewById(R.id.rl_share_group);
        // share() clears the log before tapping, so the returned line belongs to this tap; scene=1
        // is what the Moments hand-off must carry.
        String moments = ActivityPages.share(page.requireActivity(), share, R.id.ll_min);
        assertTrue(moments, moments.contains("scene=1 title=" + ARTICLE));
        // The same share button is tapped again, so the panel must be offered anew after the first
        // share.
        String line = ActivityPages.share(page.requireActivity(), share, R.id.ll_left);
        assertTrue(line, line.contains("pages/article/detail?id=9001") && line.contains("title=" + ARTICLE));

        // opened again: two shares, and its two readers
        ArticleDetailsFragment again = article(detail, ARTICLE);
        // Waits rather than asserts, since the screen fills its counts after the server answers; 2
        // is the Moments share plus the chat share.
        HomePages.waitText(again.requireView(), "总分享：2");
        assertTrue(HomePages.joined(again.requireView()).contains("总浏览：2"));
    }

    @Test
    public void readersOfTheSharedArticles() throws Exception {
        FragmentActivity main = HomePages.main();
        ActDetailNewFragment detail = ActivityPages.articleActivity(main, "滨江雅苑好文分享", ARTICLE);

        // nothing shared yet: no records
        detail.requireView().findViewById(R.id.rl_record).performClick();
        ShareRecordFragment none = HomePages.follow(detail.requireActivity(), ShareRecordFragment.class);
        RecyclerView noneList = ((EmptyLayout) none.requireView().findViewById(R.id.emptylayout)).getListView();
        // Both conditions hold only in the empty state: the empty layout hides the list and the
        // adapter holds no rows.
        AppHarness.idleUntil(() -> !noneList.isShown() && noneList.getAdapter().getItemCount() == 0, 10000);

        // the first article shared twice, the second once (what the share panel sends)
        String share = "{\"processActivityId\":\"501\",\"processActivityType\":\"1\",\"shareType\":\"2\",\"processArticleId\":\"";
        // Posted as the logged-in user: article 9001 twice and 9002 once, so the records should
        // read 2 and 1 shares.
        HomePages.post("activity/getshareinfo", share + "9001\"}");
        HomePages.post("activity/getshareinfo", share + "9002\"}");
        HomePages.post("activity/getshareinfo", share + "9001\"}");

        AppHarness.pause();
        // A new record screen, because the one opened above loaded before the three shares.
        detail.requireView().findViewById(R.id.rl_record).performClick();
        ShareRecordFragment records = HomePages.follow(detail.requireActivity(), ShareRecordFragment.class);
        RecyclerView list = ((EmptyLayout) records.requireView().findViewById(R.id.emptylayout)).getListView();
        // Two rows for three posts: the records are grouped per article, not per share.
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.contains(ARTICLE + "|") && rows.contains("买房前必看的五个问题"));
        assertTrue(rows, rows.contains("总分享：2|总浏览：2") && rows.contains("总分享：1|总浏览：1"));

        // the first article's readers: one read long enough to earn the reward, one did not
        View first = list.getChildAt(0);
        first.findViewById(R.id.ll_more).performClick();
        // The readers load after the tap, so each poll lays the list out again before looking for
        // the second reader's name.
        AppHarness.idleUntil(() -> HomePages.joined(HomePages.laidOut(list)).contains("读者小李"), 10000);
        String readers = HomePages.joined(list.getChildAt(0));
        // Fields are name, phone, seconds read, visits and reward: the 47-second reader earns 0.50
        // and the 6-second one 0.00.
        assertTrue(readers, readers.contains("读者小王|13900001111|47秒|2次|0.50元"));
        assertTrue(readers, readers.contains("读者小李|13900002222|6秒|1次|0.00元"));
        // A seeded reader who is not among this article's readers must stay out of its row.
        assertFalse(readers, readers.contains("读者小赵"));

        // all of its readers on their own page
        list.getChildAt(0).findViewById(R.id.tv_checkmore).performClick();
        ShareRecordCheckMoreFragement more = HomePages.follow(records.requireActivity(), ShareRecordCheckMoreFragement.class);
        RecyclerView all = ((EmptyLayout) more.requireView().findViewById(R.id.emptylayout)).getListView();
        AppHarness.idleUntil(() -> all.getAdapter().getItemCount() == 2, 10000);
        String everyone = HomePages.joined(HomePages.laidOut(all));
        assertTrue(everyone, everyone.contains("读者小王") && everyone.contains("读者小李"));
        assertNull(AppHarness.nextStarted(more.requireActivity()));
    }

    /** One reader's visits in the detail panel, ten a page: a pull up adds the next page, a pull down shows the first again. */
    @Test
    public void aReadersVisitsPageOnInTheDetail() throws Exception {
        // the server again, where 读者小王 has read the first article twelve times
        server.stop();
        // OrderedField keeps the seed's key order when the object is written back to the temp
        // file.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BrokerServer.DEFAULT_SEED)), StandardCharsets.UTF_8), Feature.OrderedField);
        JSONArray visits = seed.getJSONArray("articleReaders").getJSONObject(0).getJSONArray("visits");
        // Appends ten references to the second visit: with the two seeded visits, 2 + 10 = 12. The
        // entry needs at least two visits for get(1).
        for (int i = 0; i < 10; i++) visits.add(visits.get(1));
        Path file = Files.createTempFile("seed", ".json");
        // DisableCircularReferenceDetect makes fastjson write each repeated visit in full instead
        // of as a $ref to its first occurrence.
        Files.write(file, JSON.toJSONString(seed, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        server = AppHarness.startServer(file.toString());
        // Without the logout, login() would return at once, since the user is still marked logged
        // in from the stopped server.
        UserManager.getInstance().logout();
        HomePages.login("broker01", "Broker@2024");
        // One share of article 9001, so the record list has exactly one row.
        HomePages.post("activity/getshareinfo", "{\"processActivityId\":\"501\",\"processActivityType\":\"1\",\"shareType\":\"2\",\"processArticleId\":\"9001\"}");

        FragmentActivity main = HomePages.main();
        ActDetailNewFragment detail = ActivityPages.articleActivity(main, "滨江雅苑好文分享", ARTICLE);
        detail.requireView().findViewById(R.id.rl_record).performClick();
        ShareRecordFragment records = HomePages.follow(detail.requireActivity(), ShareRecordFragment.class);
        RecyclerView list = ((EmptyLayout) records.requireView().findViewById(R.id.emptylayout)).getListView();
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        HomePages.laidOut(list).getChildAt(0).findViewById(R.id.ll_more).performClick();
        AppHarness.idleUntil(() -> HomePages.shown(HomePages.laidOut(list), "读者小王") != null, 10000);
        AppHarness.row(list, "读者小王").findViewById(R.id.tv_detail).performClick();
        // The visits panel is looked up from the activity's decor view, not from the fragment's
        // view.
        View decor = records.requireActivity().getWindow().getDecorView();
        AppHarness.idleUntil(() -> decor.findViewById(R.id.detail_recyclerview) != null, 10000);
        EmptyLayout panel = decor.findViewById(R.id.detail_recyclerview);
        RecyclerView shown = panel.getListView();
        AppHarness.idleUntil(() -> shown.getAdapter().getItemCount() == 10, 10000);

        // the pulls as the refresh layout hands them on
        RefreshLayout pulls = (RefreshLayout) panel.getPullToRefreshView();
        ((OnLoadMoreListener) ReflectionHelpers.getField(pulls, "mLoadMoreListener")).onLoadMore(pulls);
        // The listener the refresh layout holds is called directly, as a pull up would call it;
        // the second page adds the last 2 visits, giving 12.
        AppHarness.idleUntil(() -> shown.getAdapter().getItemCount() == 12, 10000);
        ((OnRefreshListener) ReflectionHelpers.getField(pulls, "mRefreshListener")).onRefresh(pulls);
        // A refresh reloads page one alone, so the count drops back to 10.
        AppHarness.idleUntil(() -> shown.getAdapter().getItemCount() == 10, 10000);
    }
}

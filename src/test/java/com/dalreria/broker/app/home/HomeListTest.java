package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBean;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.message.ui.fragment.message.NoticeDetailFragement;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * H1: the Home tab, not located (no location permission): the server serves no city "-1", so Home
 * shows the city with the most projects (上海市, 11: a page of 10, then 1 more) and says so; M8: its
 * notice opens in full.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unlocatedHomeShowsTheBusiestCityPageByPage() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.projectList);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000);
        AppHarness.idleUntil(() -> ShadowToast.showedToast("当前定位城市待开通，已展示上海市的项目"), 10000);
        assertEquals("上海市", ((TextView) home.requireView().findViewById(R.id.tv_address_top)).getText().toString());
        HomePages.waitText(home.requireView(), "系统升级通知");
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.contains("滨江雅苑一期") && rows.contains("宝山海悦一期"));
        assertTrue(rows, !rows.contains("西溪望府一期"));

        // the next page: the 11th project; a page past the end adds nothing, once the busiest
        // city's own page 1 is in (the fallback's banners ask for the page last asked for: page 2 twice)
        LiveData<ProjectListBean> answer = home.getVm().getLiveDataByKey("ProjectListBean");
        AppHarness.idleUntil(() -> answer.getValue().allCity == 0, 10000);
        home.onRefreshLoadMore();
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000);
        home.onRefreshLoadMore();
        AppHarness.pause();
        AppHarness.idleUntil(() -> true, 1000);
        HomePages.laidOut(list);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(HomePages.joined(list).contains("长宁御景一期"));

        // M8: the notice shown opens in full
        ((android.view.ViewGroup) home.requireView().findViewById(R.id.noticeFlipper)).getChildAt(0).performClick();
        NoticeDetailFragement notice = HomePages.follow(main, NoticeDetailFragement.class);
        HomePages.waitText(notice.requireView(), "2026-12-13 20:00");
        assertTrue(HomePages.joined(notice.requireView()).contains("系统升级通知"));
    }
}

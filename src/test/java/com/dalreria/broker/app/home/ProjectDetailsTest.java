/*
 * Walks from the Home project list to a project's details, checks its address and its
 * target-customer section, then toggles the favourite on and off. The list must first hold ten
 * items, and the second row (index 1) is the one opened. The expected project name and address
 * therefore belong to that row of the stub server's data. Each favourite click is checked twice
 * over: through the fragment's isCollection state and through the toast the click shows.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.ProjectDetailsFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * H4: a Home row → the project's details (address, selling points, target customers); favourite it,
 * then take it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {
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
    public void openDetailsAndFavourite() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.projectList);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000);
        HomePages.laidOut(list);
        list.getChildAt(1).findViewById(R.id.rl_item).performClick();
        ProjectDetailsFragment details = HomePages.follow(main, ProjectDetailsFragment.class);
        HomePages.waitText(details.requireView(), "浦东星河湾一期");
        HomePages.waitText(details.requireView(), "上海市浦东新区18号");
        // The 350万以内 text is only waited for after clicking ll_three, so it is read from the
        // section that click opens.
        details.requireView().findViewById(R.id.ll_three).performClick();
        HomePages.waitText(details.requireView(), "350万以内");

        details.requireView().findViewById(R.id.tv_collect).performClick();
        // The wait is on the fragment's own isCollection flag, up to 10000 ms, before the success
        // toast is checked.
        AppHarness.idleUntil(() -> details.isCollection(), 10000);
        assertTrue(ShadowToast.showedToast("收藏成功"));
        AppHarness.pause();
        details.requireView().findViewById(R.id.tv_collect).performClick();
        // The second click must flip isCollection back to false, with its own cancel toast.
        AppHarness.idleUntil(() -> !details.isCollection(), 10000);
        assertTrue(ShadowToast.showedToast("已取消收藏"));
    }
}

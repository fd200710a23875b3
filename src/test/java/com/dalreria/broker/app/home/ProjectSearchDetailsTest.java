package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.ProjectDetailsFragment;
import com.dalreria.broker.app.home.ui.ProjectSearchFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** H3 (search projects, with history) and H4 (a project's details, favourite). */
@RunWith(RobolectricTestRunner.class)
public class ProjectSearchDetailsTest {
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

    private static void search(ProjectSearchFragment page, String key) {
        EditText edit = page.requireView().findViewById(R.id.edit_search);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchOpenDetailsAndFavourite() throws Exception {
        FragmentActivity main = HomePages.main();
        ProjectSearchFragment page = HomePages.open(main, ProjectSearchFragment.class, null);

        search(page, "滨江");
        RecyclerView list = ((com.prinolor.app.lib.refreshlayout.EmptyLayout)
                page.requireView().findViewById(R.id.emptylayout)).getListView();
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.contains("滨江雅苑一期"));
        assertTrue(rows, rows.contains("滨江之星一期"));

        // a name no project has: an empty list
        search(page, "不存在的楼盘");
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10000);

        // the first search is kept in the history
        page.requireView().findViewById(R.id.edit_search);
        ((EditText) page.requireView().findViewById(R.id.edit_search)).setText("");
        AppHarness.idleUntil(() -> HomePages.joined(page.requireView()).contains("滨江"), 10000);

        // open the first project again from a search
        search(page, "滨江雅苑");
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        HomePages.laidOut(list);
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        ProjectDetailsFragment details = HomePages.follow(page.requireActivity(), ProjectDetailsFragment.class);
        HomePages.waitText(details.requireView(), "上海市浦东新区8号");

        TextView collect = details.requireView().findViewById(R.id.tv_collect);
        AppHarness.pause();
        collect.performClick();
        AppHarness.idleUntil(() -> details.isCollection(), 10000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }
}

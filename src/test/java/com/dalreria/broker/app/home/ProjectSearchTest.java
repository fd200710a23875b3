/*
 * Drives Home's search page in two ways: project search by keyword with its history, and user
 * search after switching to the user tab. search types a key into edit_search and fires the
 * editor's search action, which is how a query is submitted here. Both tests read results from the
 * EmptyLayout's list view and wait on its item count before looking at rows. The first test
 * expects two matches, then none for an unknown name, then the history chips once the box is
 * cleared.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.ProjectSearchFragment;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H3: Home's search: "滨江" finds two projects of two cities, an unknown name none; the word stays in
 * the history. 用户: "王" finds the two brokers of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSearchTest {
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
        // The query is submitted through the editor's IME search action, not through a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchProjectsWithHistory() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        home.requireView().findViewById(R.id.image_search).performClick();
        ProjectSearchFragment page = HomePages.follow(main, ProjectSearchFragment.class);

        search(page, "滨江");
        RecyclerView list = ((EmptyLayout) page.requireView().findViewById(R.id.emptylayout)).getListView();
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        // Two rows are expected: one from each of two cities, both with 滨江 in the name.
        assertTrue(rows, rows.contains("滨江雅苑一期") && rows.contains("滨江之星一期"));

        search(page, "不存在的楼盘");
        // The same list object is reused across searches, so the second wait is on its item count
        // dropping to zero.
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10000);

        // cleared: the history, newest first
        ((EditText) page.requireView().findViewById(R.id.edit_search)).setText("");
        // Joined text separates the chips with |, so the expected value puts the second search
        // word before the first.
        AppHarness.idleUntil(() -> HomePages.joined(page.requireView().findViewById(R.id.flowlayout))
                .equals("不存在的楼盘|滨江"), 10000);
    }

    @Test
    public void searchUsers() throws Exception {
        FragmentActivity main = HomePages.main();
        HomePages.find(main, HomeFragment.class).requireView().findViewById(R.id.image_search).performClick();
        ProjectSearchFragment page = HomePages.follow(main, ProjectSearchFragment.class);
        search(page, "王");
        // The key is entered before the user tab is chosen, so choosing the tab by itself must
        // bring user results for the key already typed.
        page.requireView().findViewById(R.id.rbtnUser).performClick();
        RecyclerView list = ((EmptyLayout) page.requireView().findViewById(R.id.emptylayout)).getListView();
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        // Each user row contributes its name and a 私信 label, so two rows join to four fields.
        assertEquals("王芳|私信|王强|私信", HomePages.joined(HomePages.laidOut(list)));
    }
}

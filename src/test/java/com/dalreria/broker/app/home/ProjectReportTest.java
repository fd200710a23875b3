/*
 * Reports two customers to the first Home project through its report form, and first checks that
 * an empty form is refused. open lays out the Home list, clicks the first row's report button, and
 * returns the form after checking that it names that project. send fills in name, phone and female
 * sex, submits, and waits for the host activity to finish with RESULT_OK. Because each successful
 * send finishes the form's activity, the second report reopens a form from the same Home list.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.ProjectReportFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * H5: a Home row's "推荐客户" → the report form for that project: no name is refused; two customers
 * are reported (the first agrees the project's protocol on the way).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectReportTest {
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

    /**
     * Row 0 is used every time, so both reports go to the same project, whose name the returned
     * form must show.
     */
    private static ProjectReportFragment open(FragmentActivity main, RecyclerView list) throws Exception {
        AppHarness.pause();
        HomePages.laidOut(list);
        list.getChildAt(0).findViewById(R.id.tv_report).performClick();
        ProjectReportFragment form = HomePages.follow(main, ProjectReportFragment.class);
        assertEquals("滨江雅苑一期", ((TextView) form.requireView().findViewById(R.id.tv_project_name)).getText().toString());
        return form;
    }

    private static void send(ProjectReportFragment form, String name, String tel) throws Exception {
        View v = form.requireView();
        ((EditText) v.findViewById(R.id.et_customer_name)).setText(name);
        ((EditText) v.findViewById(R.id.et_customer_tel)).setText(tel);
        v.findViewById(R.id.rb_female).performClick();
        v.findViewById(R.id.tv_report).performClick();
        // Waits up to 10000 ms for the form's host activity to be finishing before its result code
        // is read.
        AppHarness.idleUntil(() -> form.requireActivity().isFinishing(), 10000);
        // finished with OK only when the server took the report
        assertEquals(Activity.RESULT_OK, shadowOf(form.requireActivity()).getResultCode());
    }

    @Test
    public void reportTwoCustomersFromHome() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.projectList);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000);

        ProjectReportFragment form = open(main, list);
        // Submitting with both boxes still empty must be refused with the name prompt as the
        // latest toast; send only fills the boxes after this check.
        form.requireView().findViewById(R.id.tv_report).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        send(form, "孙丽", "13900001111");

        // A fresh form is opened because the first send left its activity finishing.
        send(open(main, list), "钱伟", "13900002222");
    }
}

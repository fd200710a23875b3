/*
 * Opens a project's details the way the home list does, by passing a ReportKindBean under the
 * "reportkind" key, and checks the share poster built from it. Only the four fields set on the
 * bean reach the details page. The details title must therefore match projectInfoName, and the
 * poster's building must match buildingProjectName. The poster must also carry the logged-in
 * broker's name and phone, which come from the login rather than from the bean.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.bean.ReportKindBean;
import com.dalreria.broker.app.home.ui.MakeSharePosterFragment;
import com.dalreria.broker.app.home.ui.ProjectDetailsFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H15: a project's poster, from its details' "分享" (opened as the home project list opens it). */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {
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
    public void projectPosterCarriesProjectAndBroker() throws Exception {
        FragmentActivity main = HomePages.main();
        ReportKindBean kind = new ReportKindBean();
        kind.projectInfoId = 101;
        kind.buildingProjectId = 1101;
        kind.buildingProjectName = "滨江雅苑";
        kind.projectInfoName = "滨江雅苑一期";
        Bundle args = new Bundle();
        args.putSerializable("reportkind", kind);
        // HomePages.open receives the fragment class and the Bundle, so the details page gets its
        // project only through the serialized bean.
        ProjectDetailsFragment details = HomePages.open(main, ProjectDetailsFragment.class, args);
        HomePages.waitText(details.requireView(), "滨江雅苑一期");
        AppHarness.pause();
        details.requireView().findViewById(R.id.tv_share).performClick();
        MakeSharePosterFragment poster = HomePages.follow(details.requireActivity(), MakeSharePosterFragment.class);
        android.view.ViewGroup card = poster.requireView().findViewById(R.id.container);
        // The poster card's building name is polled for up to 10000 ms, checking both that
        // HouseName exists and that it holds the bean's buildingProjectName. Only after that are
        // the broker's name and phone read.
        AppHarness.idleUntil(() -> card.findViewById(R.id.HouseName) != null
                && "滨江雅苑".equals(((TextView) card.findViewById(R.id.HouseName)).getText().toString()), 10000);
        assertEquals("张伟", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000001", ((TextView) card.findViewById(R.id.phone)).getText().toString());
    }
}

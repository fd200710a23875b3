package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.RecommendRecordFragment;
import com.dalreria.broker.app.widget.EmptyLayout;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** K7: my recommendation records on the Customer tab, narrowed to one project. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A report made with the report form (H6), sent straight to the server. */
    private String report(String name, String tel, int projectInfoId) throws Exception {
        String body = "{\"projectInfoId\":" + projectInfoId + ",\"customerName\":\"" + name
                + "\",\"customerTel\":\"" + tel + "\",\"customerSex\":\"1\"}";
        Request request = new Request.Builder().url(server.getBaseUrl() + "house/customerReport")
                .header("token", JConstant.getToken())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void recordsOfOneProject() throws Exception {
        report("王建国", "13800000001", 101);
        report("刘洋", "13700000009", 102);
        // the same customer to the same project again is refused and counted as a failure
        assertTrue(report("王建国", "13800000001", 101).contains("请勿重复推荐"));

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(1);
        CustomerFragment[] tab = new CustomerFragment[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomerFragment && f.isVisible()) tab[0] = (CustomerFragment) f;
            }
            return tab[0] != null;
        }, 10000);
        tab[0].requireView().findViewById(R.id.rel_recommend).performClick();
        RecommendRecordFragment records = null;
        for (Fragment f : tab[0].getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendRecordFragment) records = (RecommendRecordFragment) f;
        }
        android.view.View v = records.requireView();
        EmptyLayout list = v.findViewById(R.id.recv_record);
        AppHarness.idleUntil(() -> list.getListView().getAdapter().getItemCount() == 2, 10000);
        assertEquals("全部项目", ((TextView) v.findViewById(R.id.tvOrderTypeChange)).getText().toString());
        assertEquals("失败：1", ((TextView) v.findViewById(R.id.tv_report_fail)).getText().toString());
        assertEquals("2", ((TextView) tab[0].requireView().findViewById(R.id.tv_recommend_record)).getText().toString());
        assertEquals("3", ((TextView) tab[0].requireView().findViewById(R.id.tv_all_customer)).getText().toString());

        // pick 滨江雅苑一期 among 全部项目 and the two reported projects
        v.findViewById(R.id.tvOrderTypeChange).performClick();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, picker.getItems().length);
        int at = java.util.Arrays.asList(picker.getItems()).indexOf("滨江雅苑一期");
        picker.clickOnItem(at);
        AppHarness.idleUntil(() -> list.getListView().getAdapter().getItemCount() == 1, 10000);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 3000);
        List<String> texts = AppHarness.texts(list.getListView());
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("滨江雅苑一期"));
        assertEquals("滨江雅苑一期", ((TextView) v.findViewById(R.id.tvOrderTypeChange)).getText().toString());
    }
}

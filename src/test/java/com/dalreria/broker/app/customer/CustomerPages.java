package com.dalreria.broker.app.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.mine.MinePages;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.wcy.android.utils.PreferenceUtils;
import org.wcy.android.utils.RxActivityTool;

/** Steps the customer tests share: log broker01 in, open the Customer tab, report a customer. */
final class CustomerPages {
    private CustomerPages() {
    }

    /** Starts the stand-in server and logs broker01 in, as the login job does. */
    static BrokerServer loggedIn() throws Exception {
        BrokerServer server = AppHarness.startServer();
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
        return server;
    }

    /** The app's start for a user who has accepted the agreement before: the splash loads the settings (the forms' options). */
    static void started() throws Exception {
        PreferenceUtils.setValue("initial", RxActivityTool.getAppVersionCode());
        AppHarness.launch();
        AppHarness.pause();
        AppHarness.idleUntil(() -> UserManager.getInstance().getSettingInfo().customStatus != null, 10000);
    }

    /** Picks the option from the popup that the row opens. */
    static void pick(View row, String option) throws Exception {
        View screen = row.getRootView();
        row.performClick();
        AppHarness.idleUntil(() -> AppHarness.texts(screen).contains(option), 10000);
        AppHarness.tapRow(screen, option);
    }

    /** The shown text view (the last one) under root with the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Opens the main screen and switches to its Customer tab as MAIN_FRAGMENT 1 does. */
    static CustomerFragment customerTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(1);
        CustomerFragment[] tab = new CustomerFragment[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomerFragment && f.isVisible()) tab[0] = (CustomerFragment) f;
            }
            return tab[0] != null;
        }, 10000);
        return tab[0];
    }

    static <T extends Fragment> T child(CustomerFragment tab, Class<T> cls) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A report made with the report form (H6), sent straight to the server; its answer. */
    static String report(BrokerServer server, String name, String tel, int projectInfoId, String sex) throws Exception {
        return post(server, "house/customerReport", "{\"projectInfoId\":" + projectInfoId + ",\"customerName\":\"" + name
                + "\",\"customerTel\":\"" + tel + "\",\"customerSex\":\"" + sex + "\"}");
    }

    /** broker01's request to the server, as the app sends it; its answer. */
    static String post(BrokerServer server, String path, String body) throws Exception {
        return MinePages.post(server.getBaseUrl(), path, JSON.parseObject(body)).toJSONString();
    }
}

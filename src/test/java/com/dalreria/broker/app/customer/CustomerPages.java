package com.dalreria.broker.app.customer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /** A request as the app sends it, straight to the server; its answer. */
    static String post(BrokerServer server, String path, String body) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("token", JConstant.getToken())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}

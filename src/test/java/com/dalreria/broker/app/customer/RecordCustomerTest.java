package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.RecordCustomerFragment;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** K3: record a customer from the all-customers tab, its status from the popup; it is stored by the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class RecordCustomerTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = CustomerPages.loggedIn();
        CustomerPages.started();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordOneAndSeeItListed() throws Exception {
        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AllCustomerFragment list = all;
        AppHarness.idleUntil(() -> list.getDatas().size() == 3, 10000);

        list.requireView().findViewById(R.id.img_entry).performClick();
        Intent started = AppHarness.nextStarted(tab.requireActivity());
        assertNotNull(started);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup().get();
        RecordCustomerFragment[] form = new RecordCustomerFragment[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecordCustomerFragment) form[0] = (RecordCustomerFragment) f;
            }
            return form[0] != null && form[0].getView() != null;
        }, 10000);
        android.view.View v = form[0].requireView();

        // no name: the form says so and nothing is sent
        v.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) v.findViewById(R.id.edit_cusName)).setText("刘洋");
        ((RadioButton) v.findViewById(R.id.rb_woman)).setChecked(true);
        ((EditText) v.findViewById(R.id.edit_cusPhone)).setText("13700000009");
        CustomerPages.pick(v.findViewById(R.id.re_customStatus), "A类");
        assertEquals("A类", ((TextView) v.findViewById(R.id.tv_status)).getText().toString());
        v.findViewById(R.id.tv_save).performClick();
        // the page confirms, then "recordSuccess" reloads the list
        AppHarness.idleUntil(() -> {
            for (com.dalreria.broker.app.customer.mvvm.eneitys.CustomerListBen.CustomerList c : list.getDatas()) {
                if ("刘洋".equals(c.name)) return true;
            }
            LiveEventBus.get("recordSuccess", com.dalreria.broker.app.customer.event.RecordSuccessEvent.class)
                    .post(new com.dalreria.broker.app.customer.event.RecordSuccessEvent());
            return false;
        }, 15000);
        assertEquals("刘洋", list.getDatas().get(0).name);
        assertEquals(4, list.getDatas().size());
    }
}

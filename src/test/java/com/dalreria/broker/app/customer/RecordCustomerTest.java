/*
 * Records a new customer through the form reached from the all-customers list, against a stub
 * server started logged in, and follows the result back to the list and the details page. The form
 * is first checked locally, then saved once with a phone the server already knows and once with a
 * new one. Files stored by the server are compared before and after the accepted save to check
 * which photos were kept and at what size. The details page, built from the intent the row tap
 * starts, must show both photos.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.nio.file.Path;
import java.util.List;

/**
 * K3: record a customer from the all-customers tab, its status from the popup, with two photos from
 * the picker; a save the server refuses, then the corrected one; the customer is listed and its
 * details show the photos.
 */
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
        // The server's data starts with seven customers; the new one must make it eight.
        AppHarness.idleUntil(() -> list.getDatas().size() == 7, 10000);

        // The entry button starts the record page; it is built from that intent, and its form
        // fragment is polled for until its view exists.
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
        // An empty name is caught before anything is sent, with a toast that names the missing
        // field.
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) v.findViewById(R.id.edit_cusName)).setText("刘洋");
        ((RadioButton) v.findViewById(R.id.rb_woman)).setChecked(true);
        // The status is chosen from a popup by its label and must then show on the form.
        CustomerPages.pick(v.findViewById(R.id.re_customStatus), "A类");
        assertEquals("A类", ((TextView) v.findViewById(R.id.tv_status)).getText().toString());
        // two photos from the picker, one over 5 MB; 张伟 has the phone first given: refused
        String photo = AppHarness.picture(200);
        String big = AppHarness.picture(1400);
        // The large picture must really be over 5 MB, or the compression check below would prove
        // nothing.
        assertTrue(new File(big).length() > 5 * 1024 * 1024);
        AppHarness.addPictures(page, v.findViewById(R.id.recy_img), photo, big);
        ((EditText) v.findViewById(R.id.edit_cusPhone)).setText("13800000003");
        v.findViewById(R.id.tv_save).performClick();
        // The first phone belongs to an existing customer, so the server refuses the save; the
        // refusal text is searched for in the whole window, not only the form.
        AppHarness.idleUntil(() -> AppHarness.texts(page.getWindow().getDecorView()).contains("该客户已存在"), 15000);
        // Snapshot of the server's stored files before the accepted save, so the later difference
        // counts only that save's uploads.
        List<Path> before = AppHarness.stored();
        ((EditText) v.findViewById(R.id.edit_cusPhone)).setText("13700000009");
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
        // The new customer heads the list, and the total grows from seven to eight.
        assertEquals("刘洋", list.getDatas().get(0).name);
        assertEquals(8, list.getDatas().size());

        // this save stored its two photos only: the small one as it is, the big one compressed
        List<Path> stored = AppHarness.stored();
        stored.removeAll(before);
        assertEquals(2, stored.size());
        // One stored file has exactly the small photo's size, so it was kept unchanged; none is 5
        // MB or more, so the large one was shrunk before upload.
        assertTrue(stored.stream().anyMatch(p -> p.toFile().length() == new File(photo).length()));
        assertTrue(stored.stream().allMatch(p -> p.toFile().length() < 5 * 1024 * 1024));
        // both are in the customer's details (its row drawn at the top)
        AppHarness.idleUntil(() -> AppHarness.row(list.requireView(), "刘洋") != null, 10000);
        // Waits until the new customer's row is bound, then taps it; the details activity is built
        // from the started intent, and its image grid is polled until it has an adapter.
        AppHarness.tapRow(list.requireView(), "刘洋");
        Intent details = AppHarness.nextStarted(tab.requireActivity());
        Activity shown = Robolectric.buildActivity(
                Class.forName(details.getComponent().getClassName()).asSubclass(Activity.class), details).setup().get();
        AppHarness.idleUntil(() -> {
            RecyclerView grid = shown.findViewById(R.id.recy_img);
            return grid != null && grid.getAdapter() != null;
        }, 10000);
        // Both photos from the save appear in the details grid.
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.recy_img)).getAdapter().getItemCount());
    }
}

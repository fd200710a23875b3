/*
 * Each test logs in against a new BrokerServer and builds MainActivity, from which a route starts
 * the activity hosting RecordCustomerFragment. recordWithPhotos opens that page, waits until the
 * fragment has a view, fills in the customer form, attaches files through AppHarness.addPictures
 * and taps save. The test first saves with one picked file already deleted and waits for the
 * failure text. It then saves with two readable files, waits for the success text, and compares
 * each sent file's bytes with the files AppHarness.stored finds under the bucket.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.RecordCustomerFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

/** N12: photos picked for a new customer go to the cloud storage before the customer is posted. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private BrokerServer server;
    /**
     * The starting point for route navigation; the page the route opens is read from this
     * activity's started intents.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The add-customer page with its form filled in and the given photos picked. */
    private FragmentActivity recordWithPhotos(String name, String phone, String... photos) throws Exception {
        // Under Robolectric navigation only records the start intent, so the activity it names is
        // built by hand with that same intent and its extras.
        RouteNavigation.navigates("/customer/RecordCustomerFragment", new Bundle());
        Intent started = AppHarness.nextStarted(main);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        // A one-element array lets the lambda below keep the fragment it finds.
        RecordCustomerFragment[] form = new RecordCustomerFragment[1];
        // The fragment is attached later, so each round rescans the fragment manager until the
        // fragment is added and has inflated its view.
        AppHarness.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecordCustomerFragment) form[0] = (RecordCustomerFragment) f;
            }
            return form[0] != null && form[0].getView() != null;
        }, 10000);
        android.view.View v = form[0].requireView();
        ((EditText) v.findViewById(R.id.edit_cusName)).setText(name);
        ((RadioButton) v.findViewById(R.id.rb_man)).setChecked(true);
        ((EditText) v.findViewById(R.id.edit_cusPhone)).setText(phone);
        ((TextView) v.findViewById(R.id.tv_status)).setText("B类");
        // The photos go through the same grid tile and picker result a user would use, before save
        // is tapped.
        AppHarness.addPictures(page, v.findViewById(R.id.recy_img), photos);
        v.findViewById(R.id.tv_save).performClick();
        return page;
    }

    /**
     * Writes a small text file with a random suffix, not a real image, so each photo's bytes are
     * unique and can be matched in storage.
     */
    private static String photo(String tag) throws Exception {
        File file = File.createTempFile(tag, ".jpg");
        Files.write(file.toPath(), (tag + UUID.randomUUID()).getBytes());
        return file.getPath();
    }

    @Test
    public void photosAreStoredThenTheCustomerIsSaved() throws Exception {
        // a photo deleted after it was picked: the upload fails and says so
        String gone = photo("gone");
        // Deleted after its path is taken, so the picker result names a file that no longer
        // exists.
        new File(gone).delete();
        FragmentActivity failed = recordWithPhotos("吴刚", "13600000021", photo("kept"), gone);
        AppHarness.idleUntil(() -> AppHarness.texts(failed.getWindow().getDecorView()).contains("上传失败"), 10000);

        Thread.sleep(800); // the picker opens again only after 800 ms
        String front = photo("front");
        String back = photo("back");
        FragmentActivity page = recordWithPhotos("郑丽", "13600000022", front, back);
        AppHarness.idleUntil(() -> AppHarness.texts(page.getWindow().getDecorView()).contains("录入成功"), 10000);

        // the storage holds both photos, byte for byte, under the app's pro/yyyyMMdd keys
        List<Path> stored = AppHarness.stored();
        // Each sent file must match some stored file by both key prefix and byte content; a read
        // failure counts as no match.
        for (String sent : new String[]{front, back}) {
            byte[] bytes = Files.readAllBytes(new File(sent).toPath());
            assertTrue(stored.stream().anyMatch(p -> {
                try {
                    return p.toString().contains("static-img-dichan/pro/") && java.util.Arrays.equals(bytes, Files.readAllBytes(p));
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }
}

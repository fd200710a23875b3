/*
 * Signs the logged-in broker up for a viewing in a Hangzhou activity and checks that a second
 * sign-up for the same building is refused. The path runs through Home's activities, then a city
 * choice fed to the hot events list through onActivityResult. From there it goes to the activity
 * detail and its item's sign-up button, then to the sign-up page's apply button, which shows a
 * bottom popup form. form looks that popup up among the parent fragment manager's fragments, and
 * it is called again after each apply click. The popup's apply button is enabled only while a
 * building is chosen and the name is non-empty.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.ActDetailNewFragment;
import com.dalreria.broker.app.home.ui.HotEventsFragment;
import com.dalreria.broker.app.home.ui.WantSignUpFragment;
import com.dalreria.broker.app.home.widget.BottomWantSignUpPopup;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H14: signing up for an activity's viewing (Home's activities → Hangzhou → the viewing activity →
 * 我要报名): no name is refused, a building is signed up for, the same building again fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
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
     * Polls up to 5000 ms for a BottomWantSignUpPopup that has a view and is visible. When several
     * match, the last one in the manager's list wins. The one-element array lets the lambda hand
     * the view out to the caller.
     */
    private static View form(WantSignUpFragment page) throws InterruptedException {
        View[] out = new View[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : page.getParentFragmentManager().getFragments()) {
                if (f instanceof BottomWantSignUpPopup && f.getView() != null && f.isVisible()) {
                    out[0] = f.getView();
                }
            }
            return out[0] != null;
        }, 5000);
        return out[0];
    }

    @Test
    public void signUpForABuildingOnce() throws Exception {
        FragmentActivity main = HomePages.main();
        ActivityPages.homeWithActivities(main).requireView().findViewById(R.id.mRlOneyOne).performClick();
        HotEventsFragment list = ActivityPages.hotEvents(main, "滨江雅苑好文分享");
        // The city choice is delivered directly through onActivityResult, with request code 101
        // and a cityName extra, without opening any picker.
        list.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("cityName", "杭州市"));
        AppHarness.idleUntil(() -> HomePages.joined(ActivityPages.rows(list)).contains("西溪望府到访有礼"), 10000);
        ActDetailNewFragment detail = ActivityPages.open(list, "西溪望府到访有礼", "钱塘江语看房团");
        // The item's text must include its total share count of 12 before its sign-up button is
        // used.
        assertTrue(HomePages.joined(ActivityPages.item(detail, "西溪望府看房团")).contains("总分享:12"));
        ActivityPages.item(detail, "西溪望府看房团").findViewById(R.id.tvSignUp).performClick();
        WantSignUpFragment page = HomePages.follow(detail.requireActivity(), WantSignUpFragment.class);
        HomePages.waitText(page.requireView(), "活动时间：2026-12-20至2027-01-20");

        // the form: the user's phone and name, the activity's two buildings
        page.requireView().findViewById(R.id.tvApply).performClick();
        View form = form(page);
        String shown = HomePages.joined(form);
        // (共2个) is the form's count of the activity's buildings, matched by the two laid-out
        // building rows checked next.
        assertTrue(shown, shown.contains("13800000001") && shown.contains("(共2个)"));
        RecyclerView buildings = HomePages.laidOut(form.findViewById(R.id.el));
        assertEquals(2, buildings.getChildCount());
        View apply = form.findViewById(R.id.tvApply);
        EditText name = form.findViewById(R.id.etName);
        assertEquals("张伟", name.getText().toString());
        assertFalse(apply.isEnabled());                 // no building chosen yet

        // Choosing the first building is enough to enable apply, because the name field was
        // prefilled with the broker's name.
        buildings.getChildAt(0).findViewById(R.id.fl).performClick();
        assertTrue(apply.isEnabled());
        name.setText("");
        assertFalse(apply.isEnabled());                 // no name: refused
        name.setText("张伟先生");
        assertTrue(apply.isEnabled());
        apply.performClick();
        View screen = page.requireActivity().getWindow().getDecorView();
        // The success popup is looked for on the window's decor view, not the page's view, and is
        // recognised by the text 2000.
        HomePages.waitText(screen, "2000");

        // the success popup's share, to Moments: the card drawn with the user, as a picture
        String moments = ActivityPages.share(page.requireActivity(), screen.findViewById(R.id.btnConfirm), R.id.ll_min);
        // The Moments share must produce an image line starting with scene=1 whose thumb is not
        // 0B, so the card was drawn into a picture with content.
        assertTrue(moments, moments.startsWith("share image scene=1") && !moments.contains("thumb=0B"));
        assertEquals("张伟", ((TextView) page.requireView().findViewById(R.id.tv_userNickName)).getText().toString());

        // the same building again: the server refuses, the failure popup says why
        page.requireView().findViewById(R.id.tvApply).performClick();
        // The second popup's apply is clicked without choosing a building or editing the name
        // again; the refusal text names the building already signed up for.
        form(page).findViewById(R.id.tvApply).performClick();
        HomePages.waitText(screen, "您已报名西溪望府，请勿重复报名");
    }
}

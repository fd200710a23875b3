/*
 * Checks the invite-a-friend flow against a fresh stub server. The Mine tab's invite button opens
 * the invitation page, which must show the logged-in broker's name and phone. That page's share
 * button then opens a three-item sheet whose first item sends the invitation to WeChat. setUp
 * starts the server and logs in before each test, and tearDown stops it so every test starts with
 * a server of its own.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.ShareInvitationFriendFragment;
import com.dalreria.broker.app.mine.ui.fragment.MineFragment;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** H16: inviting friends to register, from the Mine tab's "邀请好友": the card, then to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        // Anything logged while the server started and the login ran is dropped here, before the
        // test body begins.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void invitationCardSharedToWeChat() throws Exception {
        FragmentActivity main = HomePages.main();
        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(3);
        MineFragment mine = HomePages.find(main, MineFragment.class);
        mine.requireView().findViewById(R.id.btnInvite).performClick();
        ShareInvitationFriendFragment page = HomePages.follow(main, ShareInvitationFriendFragment.class);
        HomePages.waitText(page.requireView(), "张伟");
        assertTrue(HomePages.joined(page.requireView()).contains("13800000001"));

        // the sheet: WeChat chat, Moments, save; a chat gets the invitation's mini program card
        page.requireView().findViewById(R.id.btn_share).performClick();
        Activity host = page.requireActivity();
        // The share sheet is reached through its cancel view rather than a fragment reference: the
        // test waits up to 5000 ms for that view, then reads the recyclerView inside the cancel
        // view's parent as the sheet's item list.
        AppHarness.idleUntil(() -> host.findViewById(R.id.tvCancle) != null, 5000);
        RecyclerView items = ((View) host.findViewById(R.id.tvCancle).getParent()).findViewById(R.id.recyclerView);
        HomePages.laidOut(items);
        String sheet = HomePages.joined(items);
        // The joined text of the items is the failure message, so a sheet with the wrong count
        // shows what it did contain.
        assertTrue(sheet, items.getChildCount() == 3);
        ((ViewGroup) items.getChildAt(0)).performClick();
        // The captured share line must name the register path, inviter=1 and a title built from
        // the broker's name followed by 邀请您注册.
        String line = ActivityPages.sharedToWeChat();
        assertTrue(line, line.contains("register") && line.contains("inviter=1") && line.contains("title=张伟邀请您注册"));
    }
}

/*
 * Drives the team flow against a BrokerServer started fresh for each test. The team page loads the
 * logged-in broker's members and totals. A tap on a member row opens that member's page, whose
 * edit icon opens a remark editor. A saved remark must then appear on both still-open pages. The
 * invitation page is opened separately and checked through the system clipboard and the latest
 * toast.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.ui.fragment.MyTeamFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Me13: my team's totals and members, one member's reported customers, a new remark name, the invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyTeamTest {

    /**
     * One server per test, started in setUp and stopped in tearDown, so no data saved by one test
     * reaches the next.
     */
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // Logs in before any page opens, because the team list and its totals belong to the
        // logged-in account.
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void membersDetailRemarkAndInvite() throws Exception {
        Activity team = MinePages.open(MyTeamFragment.class, null);
        // Waiting for a member's name means the asynchronous load has finished before the view
        // texts are collected.
        MinePages.waitFor(team, "王磊");
        List<String> texts = AppHarness.texts(MinePages.root(team));
        // three members of broker01 (not broker02's); totals over their reported customers
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的团队", "孙丽", "何静", "(老王)", "共计：3人",
                "4", "3", "2", "17340.00")));

        AppHarness.tapRow(MinePages.root(team), "王磊");
        // The tap only asks the team page to start another activity; openStarted turns that
        // request into the member activity the test can drive.
        Activity member = MinePages.openStarted(team);
        MinePages.waitFor(member, "陈女士");
        texts = AppHarness.texts(MinePages.root(member));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("刘先生", "赵女士", "13700000101", "(老王)")));

        // a new remark name comes back in the member page and in the team list
        member.findViewById(com.dalreria.broker.app.mine.R.id.iv_compile).performClick();
        Activity remark = MinePages.openStarted(member);
        EditText name = remark.findViewById(com.dalreria.broker.app.mine.R.id.editNickName);
        assertEquals("老王", name.getText().toString());
        // typed back unchanged, the remark can't be saved
        name.setText("老王王");
        name.setText("老王");
        assertTrue(!remark.findViewById(com.dalreria.broker.app.mine.R.id.btnSave).isEnabled());
        name.setText("王哥");
        remark.findViewById(com.dalreria.broker.app.mine.R.id.btnSave).performClick();
        // Saving closes the editor; waiting for that keeps the checks below from running before
        // the save request returns.
        AppHarness.idleUntil(remark::isFinishing, 10000);
        MinePages.waitFor(member, "(王哥)");
        // The team page opened first must also show the new remark, so the change reaches earlier
        // pages and not only the member page.
        MinePages.waitFor(team, "(王哥)");

        // the floating invite button opens the invitation, which copies the text to send
        Activity invite = MinePages.open(com.dalreria.broker.app.mine.ui.fragment.ShareInvitationsFriendFragment.class, null);
        MinePages.waitFor(invite, "张伟");
        invite.findViewById(com.dalreria.broker.app.mine.R.id.tv_copy_invitation).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the whole message, which includes the inviting
        // broker's name and the invitation code.
        assertEquals("张伟邀请您加入TA的经纪团队，注册时填写邀请码：1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请信息已复制，快去发给好友吧", ShadowToast.getTextOfLatestToast());
    }
}

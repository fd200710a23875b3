/*
 * Drives the homepage from a logged-in stub server through its share dialog and edit page, then
 * reads the saved profile back. The test opens PeopleFragment in its own CommonActivity, waits on
 * screen text before each check, reaches the share dialog through PeopleFragment's child fragment
 * manager and hands each started intent to MinePages.openStarted. The edit page must finish before
 * the homepage is checked. The server's personalhomepage answer is then matched against what the
 * picker stored.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.PeopleFragment;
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

/**
 * Me24: my homepage (/mine/PeopleFragment) with its counts, its link copied from the share sheet;
 * editing it (a name left empty is
 * refused), the saved name, intro and tag back on the homepage, its photo from the picker stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomepageTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown.
        server = AppHarness.startServer();
        // Logging in stores the token that MinePages.post sends; it also clears the remembered
        // taps, so this test's first clicks are not dropped as repeats.
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editAndSeeHomepage() throws Exception {
        Activity people = MinePages.open(PeopleFragment.class, null);
        // Polls for up to 10 seconds; the counts are read only once the name shows, so the profile
        // has loaded.
        MinePages.waitFor(people, "张经纪");
        // fans: 王芳 and 王强 follow me; works: 12 + 8 thumbs up
        assertEquals("2", ((android.widget.TextView) people.findViewById(R.id.peopleTvFans)).getText().toString());
        assertEquals("20", ((android.widget.TextView) people.findViewById(R.id.peopleTvGreat)).getText().toString());
        assertTrue(AppHarness.texts(MinePages.root(people)).contains("空空如也，什么都没留下。。。"));

        // share: copy the homepage's link
        people.findViewById(R.id.peopleIvShare).performClick();
        // The share dialog is a child of PeopleFragment, so it is found through that fragment's
        // child manager; get() throws if the host holds no PeopleFragment.
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) people).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PeopleFragment).findFirst().get();
        // The dialog appears after the click returns, so this waits for its tag before looking up
        // its copy button.
        AppHarness.idleUntil(() -> page.getChildFragmentManager().findFragmentByTag("ShareFragmentDialog") != null, 10000);
        page.getChildFragmentManager().findFragmentByTag("ShareFragmentDialog").requireView().findViewById(R.id.tvCopyLink).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clip can be set later than the tap; contentEquals compares the CharSequence from
        // getText without converting it.
        AppHarness.idleUntil(() -> clipboard.hasPrimaryClip()
                && "https://broker-app.example/homepage/1?sharer=1".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()), 10000);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        people.findViewById(R.id.peopleTvEdit).performClick();
        // Builds the page the homepage started as a CommonActivity; it fails with "nothing
        // started" if no intent was sent.
        Activity edit = MinePages.openStarted(people);
        MinePages.waitFor(edit, "张经纪");
        ((EditText) edit.findViewById(R.id.peopleTvName)).setText("");
        edit.findViewById(R.id.peopleIvSave).performClick();
        // The refusal toast may come after the click returns, so this polls for it instead of
        // asserting at once.
        AppHarness.idleUntil(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()), 10000);

        ((EditText) edit.findViewById(R.id.peopleTvName)).setText("张伟说房");
        ((EditText) edit.findViewById(R.id.peopleEtIntroduction)).setText("浦东新房二手房都做");
        ((EditText) edit.findViewById(R.id.peopleEtTag)).setText("学区房");
        edit.findViewById(R.id.peopleTvAddTagS).performClick();
        ((EditText) edit.findViewById(R.id.peopleEtTag)).setText("急售");
        // Each add-tag tap adds the tag field's current text, so the two taps add two tags.
        edit.findViewById(R.id.peopleTvAddTagS).performClick();
        ((EditText) edit.findViewById(R.id.peopleEtCommunity)).setText("滨江雅苑");
        edit.findViewById(R.id.peopleTvAddTagCommunityS).performClick();
        edit.findViewById(R.id.mineIvHead).performClick();
        AppHarness.pick(edit, AppHarness.picture(100));
        AppHarness.pause();
        edit.findViewById(R.id.peopleIvSave).performClick();
        // A successful save finishes the edit page; the homepage is checked only after this.
        AppHarness.idleUntil(edit::isFinishing, 10000);

        // The homepage activity from the start of the test, not a new one, must show the new name.
        MinePages.waitFor(people, "张伟说房");
        assertTrue(AppHarness.texts(MinePages.root(people)).containsAll(Arrays.asList("浦东新房二手房都做", "学区房", "急售", "滨江雅苑")));
        // the new photo is in the storage and on the homepage
        String head = MinePages.post(server.getBaseUrl(), "shopbroker/personalhomepage", new com.alibaba.fastjson.JSONObject())
                .getJSONObject("data").getString("headUrl");
        // The server's head path is the failure message; some stored path has to end with it.
        assertTrue(head, AppHarness.stored().stream().anyMatch(p -> p.endsWith(head)));
    }
}

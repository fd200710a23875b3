/*
 * Checks the works list of the personal centre against the stub server. Two drafts are inserted
 * straight into DraftVideoDb before WorkFragment opens, so its draft entry row reads a count of 2
 * alongside the two served videos. From that row the draft box opens, and one draft is deleted
 * there; back in the works list, one video is deleted.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.draftvideodb.DraftVideoDb;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.WorkFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Me28: my works as the personal centre shows them: the draft-box entry (two drafts the recorder
 * saved) before my two videos; a draft deleted in the draft box; a video deleted from the works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class WorksTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Inserts one draft row into DraftVideoDb.TABLE with the description, a path built from it
     * (for example "/sdcard/DCIM/<des>.mp4"), a 15 duration and user id "1".
     */
    private static void draft(String des) {
        // what the video recorder (not in the first commit) saves
        ContentValues values = new ContentValues();
        values.put("video_des", des);
        values.put("video_path", "/sdcard/DCIM/" + des + ".mp4");
        values.put("image_path", "");
        values.put("video_dur", 15);
        values.put("user_id", "1");
        DraftVideoDb.get(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DraftVideoDb.TABLE, null, values);
    }

    @Test
    public void draftsAndWorks() throws Exception {
        draft("带看滨江雅苑");
        draft("静安华府样板间");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPersonalCenter", true);
        Activity works = MinePages.open(WorkFragment.class, bundle);
        // The draft entry's text appears only once the inserted drafts have been counted.
        MinePages.waitFor(works, "2个视频");
        assertTrue(AppHarness.texts(MinePages.root(works)).containsAll(java.util.Arrays.asList("12", "8")));

        // row() finds the row holding this text; its draft area opens the draft box as a new
        // activity.
        HomepagePages.row(MinePages.root(works), "2个视频").findViewById(R.id.workLlDraft).performClick();
        Activity box = MinePages.openStarted(works);
        MinePages.waitFor(box, "共2条，最多保存40条\n卸载应用将会丢失草稿；草稿箱中的视频仅自己可见");
        androidx.recyclerview.widget.RecyclerView list = ((com.dalreria.broker.app.widget.EmptyLayout) box.findViewById(R.id.draftBoxEl)).getListView();
        // The list lives inside an EmptyLayout, and its rows exist only once loaded, so the test
        // waits for a first child.
        AppHarness.idleUntil(() -> list.getChildCount() > 0, 5000);
        android.view.View first = list.getChildAt(0);
        // A long press on the row shows its delete icon, which is then tapped. The count line must
        // drop from 2 to 1.
        first.findViewById(R.id.draftLlEdit).performLongClick();
        first.findViewById(R.id.draftIvDelete).performClick();
        MinePages.waitFor(box, "共1条，最多保存40条\n卸载应用将会丢失草稿；草稿箱中的视频仅自己可见");

        // a long press offers to delete a video of mine
        android.view.View video = HomepagePages.row(MinePages.root(works), "12");
        // The video row uses the same pattern: long press, then delete. Only the row showing 12
        // must go, and the row showing 8 must remain.
        video.findViewById(R.id.workIv).performLongClick();
        video.findViewById(R.id.workIvDelete).performClick();
        HomepagePages.waitGone(works, "12");
        assertTrue(AppHarness.texts(MinePages.root(works)).contains("8"));
    }
}

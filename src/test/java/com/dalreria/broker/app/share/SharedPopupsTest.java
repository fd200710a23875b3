/*
 * Exercises CopyCaptionPopup and PickerviewPopup on a bare LoginActivity, reading their views
 * through the host activity. For the caption popup, a listener stands in for the share page:
 * nextTo swaps in the second caption through changeText, and onCopyShare records each bean the
 * popup hands on. For the picker, cancelling must produce no callback, while submitting after
 * moving the wheel reports the index and item.
 */
package com.dalreria.broker.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.widget.CopyCaptionPopup;
import com.dalreria.broker.app.widget.R;
import com.dalreria.broker.app.widget.window.popup.PickerviewPopup;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.time.picker.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * S4: the shared popups the share pages open: the caption to copy before a share (with "换一换"
 * cycling the captions) and the one-option wheel picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPopupsTest {

    private BrokerServer server;
    private LoginActivity host;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void captionIsCycledCopiedAndHandedToTheShare() throws Exception {
        List<ArticleShareBean> captions = Arrays.asList(caption("a1", "三月看房正当时"), caption("a2", "城南新盘开放日"));
        List<ArticleShareBean> shared = new ArrayList<>();
        // A one-slot array lets the listener, built first, reach the popup created after it.
        CopyCaptionPopup[] popup = new CopyCaptionPopup[1];
        CopyCaptionPopup.ShareCopyLister listener = new CopyCaptionPopup.ShareCopyLister() {
            @Override
            public void nextTo(TextView tvContext) {
                // the page asks the server for the next caption and puts it in
                popup[0].changeText(captions.get(1));
            }

            @Override
            public void onCopyShare(ArticleShareBean bean) {
                shared.add(bean);
            }
        };
        // popup[0] is filled before show(), so a tap on change finds the popup in nextTo.
        popup[0] = new CopyCaptionPopup(host, listener, captions.get(0), false).getPopupView();
        popup[0].show();
        assertEquals("三月看房正当时", text(R.id.copyTvContext));
        // The change tap calls nextTo, which replaces the shown text with the second caption.
        host.findViewById(R.id.copyTvChange).performClick();
        assertEquals("城南新盘开放日", text(R.id.copyTvContext));
        // Copy puts the shown caption on the clipboard, hands its bean to onCopyShare and closes
        // the popup; that is why copyTvContext is null afterwards.
        host.findViewById(R.id.copyTvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("城南新盘开放日", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The id a2 shows that the bean handed on is the changed caption, not the one the popup
        // opened with.
        assertEquals("a2", shared.get(0).brokerGetCustomerFriendsArticleId);
        assertNull(host.findViewById(R.id.copyTvContext));

        // with one caption only there is nothing to change to; sharing without copying hands on no caption
        new CopyCaptionPopup(host, listener, captions.get(0), true).getPopupView().show();
        assertEquals(View.GONE, host.findViewById(R.id.copyTvChange).getVisibility());
        host.findViewById(R.id.copyTvShare).performClick();
        // Sharing without copying hands on a bean whose content and id are empty, not the caption
        // the popup was built with.
        assertEquals("", shared.get(1).content);
        assertEquals("", shared.get(1).brokerGetCustomerFriendsArticleId);
    }

    @Test
    public void wheelPicksOneOption() {
        List<Object> picked = new ArrayList<>();
        List<String> options = Arrays.asList("50㎡以下", "50-90㎡", "90㎡以上");
        // The wheel starts on index 1. The callback gets the index and item, recorded as for
        // example "2 90㎡以上".
        PickerviewPopup.show(host, "面积", 1, options, (view, index, item) -> picked.add(index + " " + item));
        assertEquals("面积", text(R.id.tvTitle));
        // cancelled: nothing picked
        host.findViewById(R.id.btnCancel).performClick();
        // After cancel no callback must have run, so the list stays empty.
        assertTrue(picked.isEmpty());

        PickerviewPopup.show(host, "面积", 1, options, (view, index, item) -> picked.add(index + " " + item));
        ((WheelView) host.findViewById(R.id.wv_option)).setCurrentItem(2);
        host.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.asList("2 90㎡以上"), picked);
    }

    /**
     * Looks the view up in the host activity, so the popup must be showing or this throws.
     */
    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Builds a caption bean with only the id and content set.
     */
    private static ArticleShareBean caption(String id, String content) {
        ArticleShareBean bean = new ArticleShareBean();
        bean.brokerGetCustomerFriendsArticleId = id;
        bean.content = content;
        return bean;
    }
}

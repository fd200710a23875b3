/*
 * Checks under Robolectric that ids in the res module's R class name the expected resources: a
 * color and a mipmap by entry name, and dp_10, shared with the mine module's R and sized at 10 dp.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource step: the ids that the first commit fixes in res/R.java name the same resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void fixedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("comm_color", res.getResourceEntryName(com.dalreria.broker.app.res.R.color.comm_color));
        // Both R classes must carry the same int for dp_10, so either id reads the one resource.
        assertEquals(com.dalreria.broker.app.res.R.dimen.dp_10, com.dalreria.broker.app.mine.R.dimen.dp_10);
        // The expected pixels follow the screen density, so density 2.0 expects 20 px; the 0.01
        // tolerance absorbs float rounding.
        assertEquals(10f * res.getDisplayMetrics().density, res.getDimension(com.dalreria.broker.app.res.R.dimen.dp_10), 0.01f);
        assertEquals("ic_launcher", res.getResourceEntryName(com.dalreria.broker.app.res.R.mipmap.ic_launcher));
    }
}

package com.dalreria.broker.app;

import android.app.Activity;

import com.dalreria.stubserver.BrokerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): starts the stand-in server, launches the launcher activity from the
 * manifest under Robolectric and prints what the screen shows. Run with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BrokerServer server = AppHarness.startServer();
        try {
            Activity activity = AppHarness.launch();
            AppHarness.idleUntil(() -> true, 0);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : AppHarness.texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}

package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** @SingleClick: a second tap within the interval is dropped; after a pause it counts again. */
@RunWith(RobolectricTestRunner.class)
public class SingleClickTest {

    @Test
    public void aQuickSecondTapIsDropped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View passwordFace = login.findViewById(R.id.passwordLayout);
        // the tap that flips to the password face, and at once a second one that would flip back
        login.findViewById(R.id.tv_code_login).performClick();
        login.findViewById(R.id.tv_code_login).performClick();
        assertEquals(View.VISIBLE, passwordFace.getVisibility());
        // another handler's view is not held back by it
        login.findViewById(R.id.verificationBtn).performClick();
        assertEquals(View.GONE, passwordFace.getVisibility());
        AppHarness.pause();
        login.findViewById(R.id.tv_code_login).performClick();
        assertEquals(View.VISIBLE, passwordFace.getVisibility());
    }
}

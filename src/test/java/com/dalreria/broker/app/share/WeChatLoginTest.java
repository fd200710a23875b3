package com.dalreria.broker.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.common.ui.fragments.PhoneFragment;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;
import com.dalreria.stubserver.WxApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;

/**
 * C4 and S1 (login): "WeChat login" on the login screen asks WeChat for a code; WeChat's answer
 * reaches WXEntryActivity, which posts "WXCODE"; the login screen trades it at platform/loginbywx.
 * A new WeChat user binds a phone first (C5); afterwards WeChat alone logs that account in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        WxHost.forgetEarlierTaps();
        WxHost.forgetEarlierObservers("WXCODE");
        UserManager.getInstance().logout();
        JConstant.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newWeChatUserBindsAPhoneThenWeChatAloneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, WxHost.passSplash()).setup().get();
        // without the agreement ticked WeChat is not asked
        login.findViewById(R.id.login_wx).performClick();
        AppHarness.idleUntil(() -> "请先勾选同意后再进行登录".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ((CheckBox) login.findViewById(R.id.ckAgreement)).setChecked(true);
        AppHarness.pause();
        login.findViewById(R.id.login_wx).performClick();
        String code = WxApi.authorize("wx_o_8d1f2a6c");
        WxHost.answers(auth(code));
        Intent phonePage = WxHost.waitForNext(login);
        assertEquals(PhoneFragment.class.getName(), phonePage.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("wx_o_8d1f2a6c", UserManager.getInstance().getUserInfo().openid);
        assertFalse(UserManager.getInstance().isLogin());

        // the same code a second time: WeChat's codes serve once
        WxHost.answers(auth(code));
        AppHarness.idleUntil(() -> "微信授权已失效，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // C5: the phone of an existing account takes the WeChat login
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, phonePage).setup().get();
        View root = page.getSupportFragmentManager().findFragmentById(R.id.wcy_container).requireView();
        ((EditText) root.findViewById(R.id.etTel)).setText("13800000001");
        root.findViewById(R.id.tvVerificationCode).performClick();
        AppHarness.idleUntil(() -> BrokerServer.lastCode("13800000001", "3") != null, 5000);
        ((EditText) root.findViewById(R.id.etCode)).setText(BrokerServer.lastCode("13800000001", "3"));
        AppHarness.pause();
        root.findViewById(R.id.btnSave).performClick();
        assertEquals(MainActivity.class.getName(), WxHost.waitForNext(page).getComponent().getClassName());

        // back on the login screen, WeChat alone now logs broker01 in
        UserManager.getInstance().logout();
        JConstant.setToken("");
        AppHarness.pause();
        login.findViewById(R.id.login_wx).performClick();
        WxHost.answers(auth(WxApi.authorize("wx_o_8d1f2a6c")));
        assertEquals(MainActivity.class.getName(), WxHost.waitForNext(login).getComponent().getClassName());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("13800000001", UserManager.getInstance().getUserInfo().phone);
        assertEquals("阿杰", UserManager.getInstance().getUserInfo().weChatNickname);
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }
}

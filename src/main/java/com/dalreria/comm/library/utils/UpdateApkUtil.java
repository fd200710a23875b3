package com.dalreria.comm.library.utils;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.update.UpdateDialog;
import com.prinolor.app.lib.update.VersionBean;

import org.wcy.android.utils.RxActivityTool;
import org.wcy.android.view.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update check: asks the server (platform/appversion, with the installed versionCode) for a
 * newer release. A newer one sets the settings' update mark (UserManager.setUpdate(true)) and opens
 * UpdateDialog, which downloads and installs it; otherwise the mark is cleared and the answer's
 * message shown. callBack runs when the user closes the dialog without updating (with null, back
 * closes the dialog too).
 */
public class UpdateApkUtil {

    public static final String appversion = "platform/appversion";

    public static void Update(Activity activity, Function0<Unit> callBack) {
        JSONObject params = new JSONObject();
        params.put("versionCode", RxActivityTool.getAppVersionCode());
        new BaseRepository().sendPost(appversion, params, VersionBean.class, true, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                VersionBean version = (VersionBean) result.getResult();
                if (version == null) {
                    UserManager.getInstance().setUpdate(false);
                    ToastUtils.show(activity, result.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                UserManager.getInstance().setUpdate(true);
                new UpdateDialog.Builder(activity).setContent(version).show(callBack);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.show(activity, e.getDisplayMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}

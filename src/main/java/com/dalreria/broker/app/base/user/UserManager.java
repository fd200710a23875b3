/*
 * Process-wide owner of the current user's profile and app settings, each restored from
 * PreferenceUtils on first access and written back whenever changed. The constructor also pushes
 * the user id to BehaviorManager and the stored token into JConstant before any caller runs. Login
 * requires both a positive user id and a non-empty token under either preference key. Every user
 * mutator ends in savaUser, which re-syncs the BehaviorManager id and persists the whole object.
 */
package com.dalreria.broker.app.base.user;

import android.util.Log;

import com.dalreria.comm.library.common.JConstant;
import com.prinolor.android.lib.behavior.BehaviorManager;

import org.wcy.android.utils.PreferenceUtils;
import org.wcy.android.utils.RxDataTool;

public class UserManager {

    private static UserManager userManager;
    private String tokenKey = "TOKENKey";
    CommonUserInfo userInfo;
    SettingInfo settingInfo;

    /**
     * With no saved object the fresh CommonUserInfo has id 0, so getToken returns empty and
     * JConstant starts with no token.
     */
    private UserManager() {
        userInfo = PreferenceUtils.getObject(CommonUserInfo.class);
        if (userInfo == null) {
            userInfo = new CommonUserInfo();
        }
        BehaviorManager.Companion.setRoole("", String.valueOf(userInfo.id));
        Log.i(tokenKey, String.valueOf(userInfo.id));
        JConstant.setToken(getToken());

        settingInfo = PreferenceUtils.getObject(SettingInfo.class);
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }


    }

    public static UserManager getInstance() {
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    /**
     * description:获取token
     */
    private String getToken() {

        // Without a positive id any stored token is ignored, so setToken alone never makes isLogin
        // true; an id must also be set.
        if (userInfo.id <= 0) {
            return "";
        }
        // Prefers the value setToken saved under tokenKey and falls back to the plain "token" key
        // when that one is empty.
        String vString = PreferenceUtils.getValue(tokenKey, "");
        if (RxDataTool.isNullString(vString)) {
            vString = PreferenceUtils.getValue("token", "");
        }
        return vString;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public CommonUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * description:
     * 是否登陆
     */
    public boolean isLogin() {
        return !RxDataTool.isNullString(getToken());
    }

    /**
     * description:退出登录，清除用户信息和token
     */
    public void logout() {
        userInfo.clear();
        PreferenceUtils.setValue(tokenKey, "");
        PreferenceUtils.setValue("token", "");
        JConstant.setToken("");
        savaUser();
    }

    /**
     * description:保存用户
     */
    public void savaUser() {
        BehaviorManager.Companion.setRoole("", String.valueOf(userInfo.id));
        PreferenceUtils.setObject(userInfo);
    }

    /**
     * description:
     * 设置用户phone
     */
    public void setPhone(final String phone) {
        userInfo.phone = phone;
        savaUser();
    }

    /**
     * description:设置设置缓存
     */
    public void setSettingInfo(SettingInfo settingInfo) {
        // Carries the current update flag into the incoming settings so replacing them keeps it;
        // the argument is modified in place and must not be null.
        settingInfo.isUpdateApk = this.settingInfo.isUpdateApk;
        this.settingInfo = settingInfo;
        PreferenceUtils.setObject(settingInfo);
    }

    /**
     * description:设置token，保存用户token
     */
    public void setToken(String token) {
        JConstant.setToken(token);
        PreferenceUtils.setValue(tokenKey, token);
    }

    /**
     * Only this method and setSettingInfo write isUpdateApk, and both persist the whole settings
     * object.
     */
    public void setUpdate(final boolean isupdate) {
        settingInfo.isUpdateApk = isupdate;
        PreferenceUtils.setObject(settingInfo);
    }

    /**
     * description:设置用户信息，重新完整个缓存、
     */
    public void setUserInfo(CommonUserInfo userInfo) {
        this.userInfo = userInfo;
        savaUser();
    }

    /**
     * description:设置用户id
     */
    public void setUserInfo(int userId, String name) {
        userInfo.id = userId;
        if (!RxDataTool.isNullString(name)) {
            userInfo.name = name;
        }
        savaUser();
    }


    /**
     * description:设置是否存在基本信息
     * @param flag 是否存在基本信息
     */
    public void setUserInfo( boolean flag) {
        userInfo.isExistsBasicInfo = flag;
        savaUser();
    }


}

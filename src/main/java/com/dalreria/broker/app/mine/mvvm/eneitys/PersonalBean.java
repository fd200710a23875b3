/*
 * Holds a person's homepage profile and extends MineSaveBean, so it inherits that class's fields
 * and static methods. The methods turn raw string flags and codes into display text, booleans or a
 * drawable. Most string fields start as "", so the empty checks below cover unset values as well.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.dalreria.broker.app.mine.R;

public class PersonalBean extends MineSaveBean {
    public String headUrl = "";
    public String name = "";
    /**
     * 是否是大v
     * 0=普通用户，1=大V
     * 是否是经纪人
     * 0=普通用户，1=经纪人
     */
    public String bigvFlag = "";
    private String shopbrokerFlag = "";
    public String shopName = "";
    public String brokerCircleEnterpriseFlag = "";
    public String authenticationName = "";

    public String brokerAuthAddress = "";
    public String homepageBackground = "";
    public String videoPublishPermission = "";
    /**
     * This, focusStatus and the later fields have no initial value, so they are null until set.
     */
    public String tencentImAccount;
    /**
     * 我对他的关注状态
     * 关注状态（0=未关注，1=特别关注，2=双向关注，3=关注）
     */
    public String focusStatus;

    public String userTarget = "";
    public String praiseQuantityNum = "";
    public String fansNum = "";

    public String focuseNum = "";
    public String personalDescrition = "";
    public String[] tags;

    public String brokerCircleHomepageId;

    public String[] mainPlot;

    public String shopbrokerStatus;

    /**
     * Null or empty gives 暂无. Otherwise the names are joined with commas: {"A","B","C"} becomes
     * "A,B,C", and {"A"} becomes "A". A null first element makes new StringBuilder throw
     * NullPointerException, and a later null element shows as the text null.
     */
    public String getMainPlotS() {
        if (mainPlot == null || mainPlot.length < 1) {
            return "暂无";
        } else {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mainPlot.length; i++) {
                if (i == 0) {
                    sb = new StringBuilder(mainPlot[0]);
                } else {
                    sb.append(",");
                    sb.append(mainPlot[i]);
                }
            }
            return sb.toString();
        }
    }

    /**
     * An empty or null description returns a placeholder inviting the user to add one; any other
     * text comes back unchanged.
     */
    public String getPersonalDescrition() {

        if (TextUtils.isEmpty(personalDescrition)) {
            return "添加介绍,让大家认识你...";
        } else {
            return personalDescrition;
        }
    }
    /**
     * Same check as getPersonalDescrition, with a different placeholder.
     */
    public String getPersonalDescritionTa() {

        if (TextUtils.isEmpty(personalDescrition)) {
            return "空空如也，什么都没留下。。。";
        } else {
            return personalDescrition;
        }
    }

    /**
     * True only for exactly "1"; "", "0" and null give false.
     */
    public boolean getBigvFlag() {
        return TextUtils.equals("1", bigvFlag);
    }

    public void setShopbrokerFlag(String shopbrokerFlag) {
        this.shopbrokerFlag = shopbrokerFlag;
    }

    /**
     * Returns a boxed Boolean that is true only when the flag is exactly "1".
     */
    public Boolean getShopbrokerFlag() {
        return TextUtils.equals("1", shopbrokerFlag);
    }

    /**
     * Depends on the flag, not on shopName: flag "0" with shopName "X" gives 未认证经纪人, while flag
     * "1" returns shopName even when it is empty.
     */
    public String getShopName() {
        if (getShopbrokerFlag()) {
            return shopName;
        } else {
            return "未认证经纪人";
        }
    }
    /**
     * Ignores the flag and checks only for an empty name, so the same flag "0" and shopName "X"
     * give "X".
     */
    public String getShopNameS() {
        if (TextUtils.isEmpty(shopName)) {
            return "未绑定门店";
        } else {
            return shopName;
        }
    }

    /**
     * 1, 2 and 3 count. Status 2 (双向关注) returns true.
     */
    public boolean isAttention() {
        // Any other value, including "0" and null, gives false.
        return TextUtils.equals("1", focusStatus) || TextUtils.equals("2", focusStatus)
                || TextUtils.equals("3", focusStatus);
    }

    /**
     * "1" to "4" each load one mipmap with no theme. Anything else gives null, and so does the
     * initial "", so callers must handle null. A null userTarget throws NullPointerException in
     * the switch.
     */
    public Drawable getTargetDrawable(Resources resources) {
        switch (userTarget) {
            case "1":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_store_true, null);

            case "2":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_v, null);

            case "3":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_owner_true, null);

            case "4":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_people_true, null);
            default:
                return null;
        }
    }

}

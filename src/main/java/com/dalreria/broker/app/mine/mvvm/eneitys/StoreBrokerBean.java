/*
 * Holds a store application record plus the current coordinates. The getters with an S suffix swap
 * in a fixed label for missing text, and the coordinate getters turn strings into doubles. The D
 * getters also write to their fields: a string that cannot be parsed is replaced with "0", so the
 * next call parses it successfully.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

/**
 * 门店
 */

public class StoreBrokerBean {


    /**
     * brokerCircleShopbrokerApplyId : 2
     * shopbrokerPhoto : 2
     * shopName : 2
     * shopAddress : 2
     * shopbrokerStatus : 0
     * brokerUserId : 2
     * auditReason : 不详
     */

    public String brokerCircleShopbrokerApplyId;
    public String shopbrokerPhoto;
    public List<String> shopPhotos;
    public String shopName;
    public String shopAddress;
    //0-待认证，1-待认证，2-已通过，3-未认证，4-再次认证
    public String shopbrokerStatus;
    public String brokerUserId;
    public String auditReason;


    /**
     * For a null or empty shopName this returns the fixed label instead of the raw value, so a
     * view always has text to show; getShopAddressS works the same way for the address.
     */
    public String getShopNameS() {
        if (TextUtils.isEmpty(shopName)) {
            return "未认证";
        }
        return shopName;
    }

    public String getShopAddressS() {
        if (TextUtils.isEmpty(shopAddress)) {
            return "未认证";
        }
        return shopAddress;
    }

    /**
     * TextUtils.equals compares for an exact "0", so a null status, "1" or " 0" all give false.
     */
    public boolean isFirst() {
        return TextUtils.equals("0", shopbrokerStatus);
    }

    public String currentLatitude = "";  //当前纬度
    public String currentLongitude = "";//当前经度

    /**
     * The field starts as "", which parseDouble rejects, and a null value fails as well; either
     * failure is caught, the field becomes "0" and 0 is returned, so "30.27" gives 30.27 while ""
     * gives 0.
     */
    public double getCurrentLatitudeD() {
        try {
            return Double.parseDouble(currentLatitude);
        } catch (Exception e) {
            e.printStackTrace();
            currentLatitude = "0";
        }
        return 0;
    }

    public double getCurrentLongitudeD() {
        try {
            return Double.parseDouble(currentLongitude);
        } catch (Exception e) {
            e.printStackTrace();
            currentLongitude = "0";
        }
        return 0;
    }
}

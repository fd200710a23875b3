/*
 * A company or registration-origin entry that can be serialized. Its two getters each prefer the
 * partner value and fall back to the registration-origin value, so one list item works for either
 * source.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    /**
     * Every field is a primitive or String, so Java serialization of the whole object succeeds.
     */
    public int partnerId;
    public int registerOriginId;
    public String partnerName;
    public String registerOriginName;

    /**
     * Returns partnerName when it is non-null and non-empty; otherwise it returns
     * registerOriginName, which may itself be null. For example, partnerName "" and
     * registerOriginName "A" give "A".
     */
    public String getMName() {
        if (!TextUtils.isEmpty(partnerName)) {
            return partnerName;
        } else {
            return registerOriginName;
        }
    }

    /**
     * Returns partnerId only when it is above 0; zero or a negative value falls back to
     * registerOriginId. For example, partnerId 0 and registerOriginId 2 give 2.
     */
    public int getMid() {
        if (partnerId > 0) {
            return partnerId;
        } else {
            return registerOriginId;
        }
    }
}

/*
 * Carries profit figures as decimal strings, and canWithdraw compares two of them with BigDecimal
 * so the comparison is exact rather than floating point.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.math.BigDecimal;

public class SmallChangeBean {


    /**
     * totalProfit : 47970.00
     * canDrawAmount : 0.00
     * noDrawTotalProfit : 300.00
     * videoProfit : 47670.00
     * todayProfit : 50000
     * hotCityName : 杭州
     */

    public String totalProfit;
    public String canDrawAmount;
    public String noDrawTotalProfit;
    public String videoProfit;
    public String todayProfit;
    public String hotCityName;
    public String makingMoneySecret;

    public boolean canWithdraw() {
        if (TextUtils.isEmpty(noDrawTotalProfit) || TextUtils.isEmpty(canDrawAmount)) {
            return false;
        }
        BigDecimal toast = new BigDecimal(noDrawTotalProfit);
        BigDecimal draw = new BigDecimal(canDrawAmount);
        // Both values must be plain decimal strings, because the BigDecimal constructor throws
        // NumberFormatException otherwise; with "300.00" against "0.00" the result is true, and
        // with equal amounts it is false.
        return toast.compareTo(draw) > 0;
    }
}

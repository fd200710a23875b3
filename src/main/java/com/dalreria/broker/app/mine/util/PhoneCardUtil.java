/*
 * Static helpers that mask personal data for display. The phone helpers mask only 11-character
 * input, the name helpers replace the first character, and the card helpers keep a few edge
 * digits. Input that fails a check comes back unchanged from the phone and name helpers, but as ""
 * from the card helpers.
 */
package com.dalreria.broker.app.mine.util;

import org.wcy.android.utils.RxDataTool;

public class PhoneCardUtil {

    /**
     * 隐藏中间手机号
     * @param phoneOrCard
     * @return
     */
    public static String handlePhone(String phoneOrCard){
        // Index 3 through 6 is replaced, so "13812345678" becomes "138****5678"; any other length,
        // such as a 10-digit string, is returned as given.
        String mobile = null;
        if (phoneOrCard.length() == 11){
            mobile = phoneOrCard.substring(0, 3) + "****" + phoneOrCard.substring(7, 11);

        }else {
            mobile = phoneOrCard;
        }
        return mobile;
    }

    /**
     * 隐藏中间手机号2
     * @param phoneOrCard
     * @return
     */
    public static String handlePhone2(String phoneOrCard){
        // Same rule with spaces around the stars: "13812345678" becomes "138 **** 5678".
        String mobile = null;
        if (phoneOrCard.length() == 11){
            mobile = phoneOrCard.substring(0, 3) + " **** " + phoneOrCard.substring(7, 11);

        }else {
            mobile = phoneOrCard;
        }
        return mobile;
    }

    /**
     * 隐藏姓名中的“张”
     * @param name
     * @return
     */
    public static String handleName(String name){
        // Only the first character is dropped and three stars are put in front, so "王小明" becomes
        // "***小明" and a single-character name becomes just "***".
        String mobile = null;
        if (!RxDataTool.isNullString(name)){
            mobile = "***" + name.substring(1);
        }else {
            mobile = name;
        }
        return mobile;
    }

    /**
     * 隐藏姓名中的“张”
     * @param name
     * @return
     */
    public static String handleName2(String name){
        // One star replaces the first character, so "王小明" becomes "*小明" and the name keeps its
        // length.
        String mobile = null;
        if (!RxDataTool.isNullString(name)){
            mobile = "*" + name.substring(1);
        }else {
            mobile = name;
        }
        return mobile;
    }



    /**
     * 隐藏卡号中间几位
     * @param bankCard
     * @return
     */
    public static String handleCard(String bankCard){
        // With 4 or more characters, the first and last four are kept: "6222021234567890" becomes
        // "6222 ********* 7890", and "1234" becomes "1234 ********* 1234" because both ends
        // overlap.
        String mobile = "";
        if (!RxDataTool.isNullString(bankCard) && bankCard.length() >= 4){
            mobile = bankCard.substring(0, 4) + " ********* ";
            mobile += bankCard.substring(bankCard.length() - 4);
        }
        return mobile;
    }

    /**
     * 隐藏卡号中间几位
     * @param bankCard
     * @return
     */
    public static String handleCard2(String bankCard){
        // Only the last four are kept after a fixed prefix: "6222021234567890" becomes "**** ****
        // **** 7890"; shorter input gives "".
        String mobile = "";
        if (!RxDataTool.isNullString(bankCard) && bankCard.length() >= 4){
            mobile = "**** **** **** ";
            mobile += bankCard.substring(bankCard.length() - 4);
        }
        return mobile;
    }

    /**
     * 隐藏卡号中间几位
     * @param bankCard
     * @return
     */
    public static String handleCard3(String bankCard){
        // The first four and only the last three are kept: "6222021234567890" becomes "6222 ****
        // **** **** 890".
        String mobile = "";
        if (!RxDataTool.isNullString(bankCard) && bankCard.length() >= 4){
            mobile = bankCard.substring(0, 4) + " **** **** **** ";
            mobile += bankCard.substring(bankCard.length() - 3);
        }
        return mobile;
    }


}

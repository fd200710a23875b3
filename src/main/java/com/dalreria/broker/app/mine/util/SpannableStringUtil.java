/*
 * Builds SpannableString text for display and formats phone-number strings. Most changeTxt
 * variants join str and str2 and use str.length() as the split point: the second part gets the
 * size and colour, and in changeTxtBold the first part is made bold. Sizes use AbsoluteSizeSpan
 * with dip set to true, so fontSize is in dp, not pixels. The last three methods work on plain
 * strings, for regex lookups and 11-character phone formatting.
 */
package com.dalreria.broker.app.mine.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 文本处理工具类
 */

public class SpannableStringUtil {

    /**
     * 用于创造创建时间的小字
     * 转SpannableString
     *
     * @return
     */
    public static SpannableString changeTxt(String str, String str2) {
        // Applies fixed defaults of 13dp and grey to str2 by delegating to the five-argument
        // overload.
        return changeTxt(str, str2, 13, Color.parseColor("#aaaaaa"), 5);
    }

    /**
     * 追加文字并设置其颜色和大小（最后一个参数不参与处理）
     *
     * @return
     */
    public static SpannableString changeTxt(String str, String str2, final int fontSize, int textColor, int reserved) {
        // The append order matters, because str.length() is then the index where str2 begins; both
        // spans run from there to the end, so "Posted" + " 2h" colours and resizes only " 2h".
        StringBuffer str1 = new StringBuffer(str);
        str1.append(str2);

        SpannableString spannableString = new SpannableString(str1.toString());
        spannableString.setSpan(new ForegroundColorSpan(textColor), str.length(), str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), str.length(), str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 加粗
     *
     * @param fontSize
     * @return
     */
    public static SpannableString changeTxtBold(String str, String str2, final int fontSize) {
        // The bold span covers only str, from 0 to str.length(), and the size span covers only
        // str2; with an empty str the bold span is empty and only the size applies.
        StringBuffer str1 = new StringBuffer(str);
        str1.append(str2);

        SpannableString spannableString = new SpannableString(str1.toString());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), str.length(), str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 字体大小
     *
     * @return
     */
    public static SpannableString changeTxt(String str, String str2, final int fontSize) {
        // Only str2 is resized, and str keeps the size of its view; an empty str2 gives a
        // zero-length span, which changes nothing.
        StringBuffer str1 = new StringBuffer(str);
        str1.append(str2);

        SpannableString spannableString = new SpannableString(str1.toString());
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), str.length(), str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置文字大小
     *
     * @return
     */
    public static SpannableString changeTxt(String str, final int fontSize) {

        // Only the last character is resized, so "12元" resizes "元"; the string needs at least one
        // character, because the span starts at length minus one.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置部分文字颜色
     * 修改显示 修改昵称中的 ✌（）指定位置，否则控制台打印后会提示IndexOutOfBoundsException，但是不报红、不闪退、不影响运行，无视即可。）
     *
     * @param mStr       需要设置颜色的字符串
     * @param mStart     开始位置
     * @param mEnd       结束位置
     * @param mTextColor 需要设置的颜色
     * @return
     */
    public static SpannableString changeTxtColor(String mStr, int mStart, int mEnd, int mTextColor) {
        // The indexes run from mStart inclusive to mEnd exclusive, so changeTxtColor("abc123", 3,
        // 6, c) colours "123".
        StringBuffer str1 = new StringBuffer(mStr);
        SpannableString spannableString = new SpannableString(str1.toString());
        spannableString.setSpan(new ForegroundColorSpan(mTextColor), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 转SpannableString
     *
     * @param str
     * @return
     */
    public static SpannableString changeTextForBtn(String str) {
        // Only the text before the first newline becomes 17dp, so "Share\n12" enlarges "Share";
        // without a newline, indexOf gives -1 as the end index and setSpan rejects it.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 正则表达式
     *
     * @param str
     */
    public static Integer startChar(String str, String regex) {
        // find() searches anywhere in str rather than matching the whole string, so
        // startChar("abc123", "\\d") returns 3 after also printing it; no match returns null,
        // which callers must check before unboxing.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            System.out.println(m.start());
            return m.start();
        }
        return null;
    }

    /**
     * 格式化手机号 xxx xxxx xxxx
     *
     * @param phoneNo
     * @return
     */
    public static String formatPhoneNo(String phoneNo) {
        // Only non-empty 11-character input is split 3-4-4, so "13812345678" becomes "138 1234
        // 5678"; null and any other length come back as given.
        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11) {
            phoneNo = phoneNo.substring(0, 3) + " " + phoneNo.substring(3, 7) + " " + phoneNo.substring(7, phoneNo.length());
        }
        return phoneNo;
    }

    /**
     * 隐藏手机号
     * 格式:177****9916
     *
     * @param phoneNo
     * @return
     */
    public static String hidePhoneNo(String phoneNo) {
        // Works like PhoneCardUtil.handlePhone but checks TextUtils.isEmpty first, so null input
        // returns null instead of reaching length().
        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11) {
            phoneNo = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7, phoneNo.length());
        }
        return phoneNo;
    }


}

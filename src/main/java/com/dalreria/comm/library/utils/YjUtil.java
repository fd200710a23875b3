package com.dalreria.comm.library.utils;

import com.dalreria.comm.library.common.JConstant;

/**
 * Environment switch: encrypt says whether the stored header value is AES-encrypted (and the app
 * runs against the test environment); url is the server address handed to other engines.
 */
public class YjUtil {

    public static boolean encrypt = false;

    public static String url = JConstant.getHttpUrl();

    public static boolean getEncrypt() {
        return encrypt;
    }
}

package com.dalreria.comm.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept encrypted when YjUtil.encrypt is on: Base64 text of AES/ECB/PKCS5Padding
 * under the key of the "broker.aes.key" setting (16, 24 or 32 characters).
 */
public class AESOperator {

    /** The plain text, or null when text isn't valid under the key. */
    public static String decrypt(String text) {
        try {
            byte[] key = System.getProperty("broker.aes.key", "").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

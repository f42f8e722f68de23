/*
 * Returns the lowercase hexadecimal MD5 digest of a string's bytes, 32 characters long, or "" for
 * a null or empty input.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 gives "ff" and
                // not "ffffffff". Single digits are padded, so 0x0a becomes "0a".
                String temp = Integer.toHexString(b & 0xff);

                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }

            return result.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

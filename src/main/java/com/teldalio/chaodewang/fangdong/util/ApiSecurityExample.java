/*
 * Produces lowercase hex signatures using only JDK crypto: sha256 keys an HmacSHA256 Mac with the
 * secret's UTF-8 bytes, getSHA256 takes a plain SHA-256 digest, and both pass their bytes through
 * toHex. Neither method throws; any exception, including a NullPointerException from a null
 * argument, is printed and swallowed.
 */
package com.teldalio.chaodewang.fangdong.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名：sha256 为 HmacSHA256，getSHA256 为 SHA-256 摘要，都输出小写十六进制。只用 JDK。
 */
public class ApiSecurityExample {

    /**
     * 以 secret 为密钥对 message 做 HmacSHA256 签名，失败返回 ""
     */
    public static String sha256(String secret, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * str 的 SHA-256 摘要，失败返回 ""
     */
    public static String getSHA256(String str) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 8 位字母数字随机串（微信登录的 state、ewelink 的 nonce）
     */
    public static String getRandom() {
        return AESUtils.generateString(8);
    }

    /**
     * Each byte becomes exactly two digits, high nibble first, so a 32-byte digest gives 64
     * characters. The 0xF masks drop the sign of negative bytes, so 0xA3 (-93) gives "a3" and 0x05
     * gives "05".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

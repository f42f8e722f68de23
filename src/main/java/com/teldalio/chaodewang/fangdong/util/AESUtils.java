/*
 * generateString supplies a random key, and the two Base64 methods use it symmetrically: the key
 * string given to getBase64Encoder must be given unchanged to getBase64Decoder. Both turn any
 * exception into a printed stack trace and a null result, so callers must check for null.
 */
package com.teldalio.chaodewang.fangdong.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * AES 加解密：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节（16 位即 AES-128），
 * 密文用标准 Base64（不换行）表示。只用 JDK 和 okio，服务端也可直接使用。
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成 length 位由字母和数字组成的随机串，用作一次请求的 aesKey
     */
    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn independently from the 62 in CHARS. A length of 16 gives 16
        // ASCII characters, which are 16 UTF-8 bytes: an AES-128 key.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 加密 content 并返回 Base64，失败返回 null
     */
    public static String getBase64Encoder(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw, which ends in
            // the null return.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5Padding pads to 16-byte blocks: 5 bytes of text become 16 bytes of ciphertext,
            // or 24 Base64 characters.
            return ByteString.of(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8))).base64();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密 Base64 密文 content（可含换行），失败返回 null
     */
    public static String getBase64Decoder(String content, String key) {
        try {
            ByteString data = ByteString.decodeBase64(content);
            // decodeBase64 returns null for text that is not Base64; this gives the same null
            // result as a failed decryption.
            if (data == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key can fail the padding check in doFinal, which also ends in null.
            return new String(cipher.doFinal(data.toByteArray()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

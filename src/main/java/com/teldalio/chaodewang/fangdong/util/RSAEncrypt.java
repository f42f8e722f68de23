/*
 * Encrypts UTF-8 text with a Base64 X.509 RSA public key under PKCS#1 v1.5 padding, in 117-byte
 * blocks whose ciphertexts are concatenated and Base64-encoded. decrypt takes Base64 ciphertext
 * and a Base64 PKCS#8 private key and runs a single doFinal. Failures print a stack trace, after
 * which encrypt returns "" and decrypt returns null.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * 使用RSA算法进行加解密
 */
public class RSAEncrypt {


    public static String encrypt(String content, String publicKey) {

        try {
            byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] plainTextData = content.getBytes(StandardCharsets.UTF_8);
            int inputLen = plainTextData.length;
            int offLen = 0;
            byte[] cache;
            byte[] encryptedData = new byte[0];
            // 按117字节分段加密
            while (inputLen - offLen > 0) {
                // PKCS#1 v1.5 padding takes 11 bytes of each block, so 117 bytes fit the 128-byte
                // block of a 1024-bit key. A 300-byte input goes as blocks of 117, 117 and 66
                // bytes.
                if (inputLen - offLen > 117) {
                    cache = cipher.doFinal(plainTextData, offLen, 117);
                    offLen += 117;
                } else {
                    cache = cipher.doFinal(plainTextData, offLen, inputLen - offLen);
                    offLen = inputLen;
                }
                // Grows the output by one block's ciphertext and copies the block to its end. Each
                // block is key-sized, so 300 input bytes under a 1024-bit key give 384 bytes.
                encryptedData = Arrays.copyOf(encryptedData, encryptedData.length + cache.length );
                System.arraycopy(cache, 0, encryptedData, encryptedData.length - cache.length, cache.length);
            }
            // Base64.DEFAULT inserts line breaks into long output.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String content, String privateKey) {

        try {
            byte[] secretData = Base64.decode(content.getBytes(StandardCharsets.UTF_8),Base64.DEFAULT);
            byte[] privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
            byte[] resData = cipher.doFinal(secretData);

            // The decrypted bytes are turned into text with the platform default charset.
            return new String(resData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

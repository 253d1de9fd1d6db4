/*
 * Static helpers that turn text into hex strings. DesEncrypt runs DES over the UTF-8 bytes, and
 * Md5Encrypt hashes using the charset given. Both share one hex encoder that differs only in digit
 * case.
 */
package com.daltaria.network;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Request encryption: Params = DES (ECB, PKCS5 padding, the key's UTF-8 bytes) of the bean's JSON as
 * upper-case hex; Sign = MD5 as lower-case hex.
 */
public class Algorithm {

    public static String DesEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key and throws if fewer are given.
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return hex(cipher.doFinal(plain.getBytes("UTF-8")), "0123456789ABCDEF");
    }

    public static String Md5Encrypt(String s, String charset) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(charset)), "0123456789abcdef");
    }

    private static String hex(byte[] bytes, String digits) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte -1 shifted right by 4 stays -1, and & 0xf gives
            // 15, so 0xFF becomes "FF" with the upper-case digits.
            sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return sb.toString();
    }
}

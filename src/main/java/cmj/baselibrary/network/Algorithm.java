/*
 * Two static encoders turn their byte results into text through one hex helper, which writes two
 * characters for each byte, high nibble first.
 */
package cmj.baselibrary.network;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密:DES(ECB,PKCS5填充,密钥取UTF-8字节)输出大写十六进制;MD5输出小写十六进制
 */
public class Algorithm {

    public static String DesEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        // PKCS5 padding is always added: 5 plaintext bytes give 8 cipher bytes, or 16 hex chars,
        // and 8 plaintext bytes give 16 cipher bytes, or 32 chars.
        return hex(cipher.doFinal(plain.getBytes("UTF-8")), "0123456789ABCDEF");
    }

    public static String Md5Encrypt(String s, String charset) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(charset)), "0123456789abcdef");
    }

    private static String hex(byte[] bytes, String digits) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask removes sign extension. Byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0xf is
            // 10, giving digits[10]; the low nibble, 0xAB & 0xf, is 11.
            sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return sb.toString();
    }
}

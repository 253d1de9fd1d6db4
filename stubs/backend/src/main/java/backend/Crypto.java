// Stand-in for the news app's backend server, which can't be had: the server side of the earlier
// program's com.daltaria.network.Algorithm (DES-encrypted Params, MD5 Sign).
package backend;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Algorithm.DesEncrypt: "DES/ECB/PKCS5Padding", key = DESKeySpec over the key string's UTF-8 bytes
 * (first 8 used), UTF-8 plaintext, ciphertext as upper-case hex. Md5Encrypt: MD5 over the string's
 * bytes in the given charset, lower-case hex.
 */
final class Crypto {
    private Crypto() {}

    static String desDecrypt(String hex, String key) throws GeneralSecurityException {
        return new String(des(Cipher.DECRYPT_MODE, key).doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
    }

    static String desEncrypt(String plain, String key) throws GeneralSecurityException {
        return HexFormat.of().withUpperCase().formatHex(des(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String s, String charset) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName(charset))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher des(int mode, String key) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c;
    }
}

/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as 32 uppercase hex
 * digits. Any exception, including one from a null input, is logged and gives null.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 摘要工具
 */
public class Hash {

    /**
     * @return MD5的十六进制大写字符串，失败时返回null
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Formatter treats a Byte as unsigned for %X, so byte -1 gives "FF" and 10 gives
                // "0A".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }
}

/*
 * Computes MD5 digests of a file, a byte array or a string and renders each as 32 lowercase hex
 * characters through the shared toHex helper; every entry point turns failures into null rather
 * than throwing.
 */
package im.maka.wenzy.base.utils.secret;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 计算文件的MD5，失败时返回null
     */
    public static String md5File(String path) {
        try {
            File file = new File(path);
            try (FileInputStream fis = new FileInputStream(file)) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte buffer[] = new byte[1024];
                while (true) {
                    // Reads 1024-byte chunks until read returns -1, so the file is never held
                    // whole in memory.
                    int bytes = fis.read(buffer, 0, buffer.length);
                    if (bytes == -1)
                        break;
                    md.update(buffer, 0, bytes);
                }
                byte[] digest = md.digest();
                return new String(toHex(digest));
            }
        } catch (Throwable nsae) {
            // A missing or unreadable file, or any other Throwable, yields null instead of an
            // exception.
            return null;
        }

    }

    /**
     * Convert the first 16 bytes of the array to 32 lowercase hex characters.
     *
     * @param data
     *            The digest bytes
     * @return The hex characters
     */
    private static char[] toHex(byte[] data) {
        char result[] = new char[32];
        int index = 0;
        for (int i = 0; i < 16; i++) {
            // Negative bytes sign-extend, but both nibbles are masked with 0x0F, so a byte of -1
            // gives index 15 twice and renders as ff.
            int curr = data[i];
            result[index++] = HEX_DIGITS[(curr >>> 0x04) & 0x0F];
            result[index++] = HEX_DIGITS[curr & 0x0F];
        }
        return result;
    }

    public static String md5String(String key) {
        if (TextUtils.isEmpty(key)){
            return "";
        }

        String cacheKey = null;
        try {
            // getBytes uses the platform default charset; a hashing failure leaves the result
            // null, while empty or null input already returned the empty string above.
            cacheKey = Md5Utils.md5Bytes(key.getBytes());
        } catch (Exception e) {
        }
        return cacheKey;
    }

    public static String md5Bytes(byte[] data) {
        String result = null;
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            result = new String(toHex(md5.digest()));
        }catch (Exception e){
        }
        return result;
    }
}

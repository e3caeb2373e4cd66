/*
 * Reads a whole file into memory in 8 KB chunks and returns it base64-encoded with no line breaks.
 * Any read error, a missing file included, gives an empty string.
 */
package im.maka.wenzy.base;

import android.util.Base64;

import im.maka.wenzy.base.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {

    /**
     * The file's bytes as one line of base64 (for a data URL); "" when it can't be read.
     */
    public static String encodeFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP leaves out the newline that DEFAULT inserts every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}

/*
 * Both save methods resolve DCIM/dirName through galleryDir and write there under the exact name
 * given. Only after the write stream has closed without error do they ask the media scanner to
 * index the file. A failed write returns null and skips the scan.
 */
package im.maka.wenzy.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves images into a named folder of the gallery (under DCIM) and has the media scanner add them.
 */
public class BitmapUtils {

    /** Saves the bitmap as a JPEG named fileName in DCIM/dirName; the file, or null when it can't be written. */
    public static File saveBitmapToGalleryWithName(Context context, Bitmap bitmap, String dirName, String fileName) {
        File target = new File(galleryDir(dirName), fileName);
        // An existing file of the same name is overwritten.
        try (OutputStream out = new FileOutputStream(target)) {
            // A compress that reports failure returns null before any scan.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        scan(context, target);
        return target;
    }

    /** Copies the file to DCIM/dirName under fileName; the copy, or null when it can't be written. */
    public static File copyFileToGallery(Context context, File source, String dirName, String fileName) {
        File target = new File(galleryDir(dirName), fileName);
        byte[] buffer = new byte[8192];
        // The source opens first, so a missing source throws before the target is created.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        scan(context, target);
        return target;
    }

    private static File galleryDir(String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName);
        // The mkdirs result is ignored; if the folder can't be made, opening the output stream
        // throws and the caller returns null.
        dir.mkdirs();
        return dir;
    }

    private static void scan(Context context, File file) {
        // The scan runs asynchronously, so the file is returned before it shows in the gallery.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

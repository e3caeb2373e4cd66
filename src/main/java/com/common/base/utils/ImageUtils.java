/*
 * Writes bitmaps as lossless PNG files into a folder of the shared DCIM directory and registers
 * them with the media scanner.
 */
package com.common.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** The gallery folder the app saves into, under DCIM. */
    private static final String GALLERY_FOLDER = "MAKA";

    /**
     * Saves the bitmap as a PNG file in the gallery folder and has the media scanner add it; false
     * for a null bitmap or when it can't be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), GALLERY_FOLDER);
        dir.mkdirs();
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored. try-with-resources closes the
            // stream on every path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // Scanning runs in the background, so the method returns true before gallery apps can list
        // the file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        return saveImageToGallery(context, bitmap);
    }
}

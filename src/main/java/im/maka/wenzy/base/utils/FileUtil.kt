/*
 * Collects helpers for downloaded or received media: a plain copy that saveImageToGallery builds
 * on, a media store lookup by path, an image check that reads only the header, and a decoder that
 * writes a base64 data URL's payload to disk. The I/O and base64 failures handled here come back
 * as false or null, not as exceptions.
 */
package im.maka.wenzy.base.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import java.io.File
import java.io.IOException

/**
 * Saving files the app downloads or receives: copies, the gallery, data URLs.
 */
object FileUtil {

    /** The gallery folder the app saves into, as copyVideoToGallery does. */
    private const val GALLERY_FOLDER = "MAKA"

    /** Copies [src] to [dst], creating its folder; false when the copy fails. */
    @JvmStatic
    fun copyFile(src: String, dst: String): Boolean {
        return try {
            // Kotlin's copyTo creates the target's parent folders and, with overwrite, replaces an
            // existing file. A missing source throws NoSuchFileException, an IOException, so the
            // result is false.
            File(src).copyTo(File(dst), overwrite = true)
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Copies the image at [path] into the gallery folder (DCIM/MAKA) and has the media scanner add
     * it; [callback] gets the gallery path, or null when the copy fails.
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, path: String, callback: (String?) -> Unit) {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), GALLERY_FOLDER)
        // The copy keeps the source's file name and replaces any gallery file of that name.
        val target = File(dir, File(path).name)
        if (!copyFile(path, target.absolutePath)) {
            callback(null)
            return
        }
        // callback runs on the caller's thread right after the scan is requested, before the scan
        // finishes.
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
        callback(target.absolutePath)
    }

    /** The media store's content URI of the file at [path], or null when it holds none. */
    @JvmStatic
    fun findMediaUri(context: Context, path: String?): Uri? {
        if (path == null) {
            return null
        }
        val files = MediaStore.Files.getContentUri("external")
        // Matches the DATA column exactly, so path must equal the absolute path the media store
        // recorded. The first matching row's id is appended to the files URI. use closes the
        // cursor, and a null cursor falls through to null.
        context.contentResolver.query(files, arrayOf(MediaStore.MediaColumns._ID),
            MediaStore.MediaColumns.DATA + "=?", arrayOf(path), null)?.use {
            if (it.moveToFirst()) {
                return Uri.withAppendedPath(files, it.getLong(0).toString())
            }
        }
        return null
    }

    /** Whether the file at [path] decodes as an image. */
    @JvmStatic
    fun isImageFile(path: String): Boolean {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated; a missing or non-image file
        // leaves the out sizes non-positive.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Writes the payload of a base64 data URL ("data:<type>;base64,<data>") to [dir]/[fileName];
     * null when it is not one or can't be written.
     */
    @JvmStatic
    fun saveBase64Image(dataUrl: String, fileName: String, dir: String): File? {
        val comma = dataUrl.indexOf(',')
        // The header is everything before the first comma and must end in ";base64", so
        // "data:text/plain,hi" returns null.
        if (comma < 0 || !dataUrl.substring(0, comma).endsWith(";base64")) {
            return null
        }
        return try {
            // Bad base64 makes decode throw IllegalArgumentException, which returns null; an
            // existing file of that name is overwritten.
            val bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT)
            File(dir, fileName).apply {
                parentFile?.mkdirs()
                writeBytes(bytes)
            }
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IOException) {
            null
        }
    }
}

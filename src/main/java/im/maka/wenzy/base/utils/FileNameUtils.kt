/*
 * Turns a URL path into a file name and picks a name that does not clash with files already in a
 * folder.
 */
package im.maka.wenzy.base.utils

import java.io.File

/**
 * Names for files saved from the network.
 */
object FileNameUtils {

    /** The last segment of a URL path, e.g. "/a/b/clip.mp4" gives "clip.mp4". */
    @JvmStatic
    fun getRemoteFileName(path: String): String = path.substringAfterLast('/')

    /**
     * [name] when no file of that name is in [dir], else the first free "base(n).ext", e.g.
     * "clip(1).mp4".
     */
    @JvmStatic
    fun getUniqueFileName(dir: String, name: String): String {
        if (!File(dir, name).exists()) {
            return name
        }
        val dot = name.lastIndexOf('.')
        // dot > 0 keeps a leading-dot name whole, so ".cfg" becomes ".cfg(1)"; only the last dot
        // splits, so "a.tar.gz" becomes "a.tar(1).gz".
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var n = 1
        // Counts up from 1: with clip.mp4 and clip(1).mp4 taken, the answer is clip(2).mp4.
        while (File(dir, "$base($n)$ext").exists()) {
            n++
        }
        return "$base($n)$ext"
    }
}

/*
 * Static helpers for files and streams: copying, reading text as UTF-8, writing strings or bytes,
 * creating a directory with a .nomedia marker, deleting files or trees, and measuring sizes. The
 * file-level helpers open a FileInputStream or FileOutputStream and pass it to readStream or
 * copyStream. Deletion has two paths: deleteRecursively renames each entry to a timestamp name
 * before deleting it, while deleteTree deletes in place and stops at the first failure.
 * closeQuietly is used where a failed close should only be logged.
 */
package im.maka.wenzy.base.utils;

import android.text.TextUtils;

import com.common.core.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class IOUtils {

    private static final String ENCODING_UTF8 = "UTF-8";

    /**
     * Null is ignored, and an IOException from close is logged at debug level and not rethrown, so
     * this can run inside finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.d("IOUtils", "error while close", e);
        }
    }

    /**
     * 拷贝文件
     */
    public static void copyFile(File oldFile, File newFile) throws IOException {
        // newFile must have a parent path, because getParentFile returns null for a bare name and
        // the exists call would then throw.
        File parentFile = newFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileInputStream in = new FileInputStream(oldFile);
        try {
            // The output is closed with plain close, so an error while closing it reaches the
            // caller. The input is closed quietly in the outer finally, which runs even when
            // opening the output fails.
            FileOutputStream out = new FileOutputStream(newFile);
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Returns true only when dir exists or was created and holds a .nomedia file, whether it was
     * already there or is created now. Any failure to create returns false instead of throwing.
     */
    public static boolean ensureNoMediaDir(final File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            File ignoreFile = new File(dir, ".nomedia");
            return ignoreFile.exists() || ignoreFile.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFileOrDir(File fileOrDirectory) {
        // The result of deleteRecursively is not checked, so true comes back whether or not
        // anything was removed.
        deleteRecursively(fileOrDirectory);
        return true;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        // Children are removed before their directory, depth first, because a directory must be
        // empty to delete. A path that is neither a file nor a directory, such as one that does
        // not exist, is left alone.
        if (fileOrDirectory.isFile()) {
            renameAndDelete(fileOrDirectory);
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles gives null when the directory cannot be listed, and both that and an empty
            // listing go straight to deleting the directory.
            if (files == null || files.length == 0) {
                renameAndDelete(fileOrDirectory);
                return;
            }
            for (File child : files) {
                deleteRecursively(child);
            }
            renameAndDelete(fileOrDirectory);
        }
    }

    private static boolean renameAndDelete(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return false;
        }
        // The entry is moved to a sibling named by the current millisecond time, and that renamed
        // path is deleted. If renameTo fails, delete runs on a path that does not exist, returns
        // false, and the original entry stays.
        String to = fileOrDirectory.getParent() + File.separator + System.currentTimeMillis();
        File toFile = new File(to);
        fileOrDirectory.renameTo(toFile);
        return toFile.delete();
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteTree(File dir) {
        // Children go first, then dir itself. The first child that fails to delete ends the walk
        // with false, so later siblings and dir remain.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            boolean success;
            for (int i = 0; i < children.length; i++) {
                success = deleteTree(new File(dir, children[i]));
                if (!success) return false;
            }
        }
        return dir.delete();
    }


    /**
     * 文件是不是存在,减少代码量
     */
    public static boolean fileExists(String filePath) {
        // A null path gives false instead of an exception.
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 获取 文件 或者 文件夹大小
     */
    public static long getSize(File file) {
        return computeSize(file);
    }

    /**
     * A queue-based breadth-first walk replaces recursion: each directory taken from the front
     * adds its children's lengths and appends its subdirectories to the back. A null or missing
     * file gives 0 and a plain file gives its length. Subdirectory entries also add their own
     * length as reported by the file system.
     */
    private static long computeSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // 创建一个LinkedList集合
        List<File> dirs = new LinkedList<>();
        dirs.add(file);
        long size = 0;
        // 使用将目录及其所有子目录添加到列表
        while (!dirs.isEmpty()) {
            File dir = dirs.remove(0);
            if (!dir.exists()) {
                continue;
            }
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                continue;
            }
            for (File child : listFiles) {
                size += child.length();
                if (child.isDirectory()) {
                    dirs.add(child);
                }
            }
        }
        return size;
    }

    /**
     * 获取文件夹大小 或者文件 大小
     */
    private static long getDiskUsage(File file) {
        // Runs du on the directory, sends exit on stdin, closes stderr and reads stdout. Each line
        // is split on a tab, and the first field is parsed and multiplied by 1024, so "8\t/path"
        // adds 8192. Lines that fail to parse are skipped. Empty output gives -1, and an
        // IOException gives the sum so far, or -1 if nothing was summed.
        if (file.isFile()) {
            return file.length();
        }
        if (!file.isDirectory()) {
            return 0;
        }
        Process process = null;
        DataOutputStream dos;
        long size = 0;
        try {
            String command = "du -d 0 " + file.getAbsolutePath() + "\n";
            process = Runtime.getRuntime().exec(command);

            dos = new DataOutputStream(process.getOutputStream());
            dos.writeBytes("exit\n");
            dos.flush();

            process.getErrorStream().close();

            String errorReadString = readStream(process.getInputStream());
            if (TextUtils.isEmpty(errorReadString)) {
                return -1;
            }
            Logger.log("IOUtils", "getFileSizeDU=" + errorReadString);
            // Inside the brackets '|' is a plain character, so lines split on newline, carriage
            // return or '|'.
            String[] lines = errorReadString.split("[\\n|\\r]");
            for (String line : lines) {
                Logger.log("IOUtils", "line=" + line);
                try {
                    String[] fileSize = line.split("\\t");
                    String size1 = fileSize.length > 0 ? fileSize[0] : "";
                    String name = fileSize.length > 1 ? fileSize[1] : "";
                    size += Integer.parseInt(size1) * 1024;
                    Logger.log("IOUtils", name + " size=" + size);
                } catch (Exception e) {
                    // ignore
                }
            }
            // Waits for the process only after its output has been read to end of stream.
            process.waitFor();
        } catch (IOException e) {
            return size != 0 ? size : -1;
        } catch (InterruptedException e) {
            // ignore
        }
        return size;
    }

    /**
     * Lines are joined with '\n'. readLine drops the original terminators, so "\r\n" also becomes
     * '\n', and the one trailing newline is removed: "a\nb\n" gives "a\nb". Closing the reader
     * also closes in.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, ENCODING_UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            //去掉末尾的一个换行符
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static String readFile(File file) throws IOException {
        // readStream closes the file stream when it finishes reading.
        return readStream(new FileInputStream(file));
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
     * owns both.
     */
    public static void copyStream(InputStream inputStream, FileOutputStream fo) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = inputStream.read(buf)) >= 0) {
            fo.write(buf, 0, len);
        }
    }

    public static void writeStringToFile(String content, File file) throws IOException {
        if (content != null && file != null) {
            // Does nothing when content or file is null, and encodes the text as UTF-8.
            writeBytesToFile(content.getBytes("UTF-8"), file);
        }
    }

    public static void writeBytesToFile(byte[] data, File file) throws IOException {
        FileOutputStream out = null;
        try {
            // Replaces any existing content. flush and then getFD().sync() ask the system to push
            // the bytes to the storage device before the stream is closed.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            out.getFD().sync();
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeStringToStream(String content, OutputStream Ostream) throws IOException {
        BufferedWriter bw = null;
        try {
            // Closing the writer also closes Ostream, so the caller cannot write to it after this
            // returns.
            bw = new BufferedWriter(new OutputStreamWriter(Ostream, ENCODING_UTF8));
            bw.write(content);
        } finally {
            if (bw != null) {
                bw.close();
            }
        }
    }

}

/*
 * Measures files or whole directory trees in bytes and turns the counts into numbers or strings in
 * B, KB, MB or GB, using steps of 1024. getFileSize, getPathSize and getPathSizeIn each use
 * getDirSize for directories, which recurses into subdirectories, and getFileLength otherwise.
 * They swallow any exception and report 0 or the partial sum. getPathSize formats the total with
 * formatSize, while getPathSizeIn rounds it with convert.
 */
package im.maka.wenzy.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    /**
     * 文件大小单位转换
     *
     * @return double
     */

    private static double convert(long size, int unit) {
        // Locale.US forces "." as the decimal mark so Double.valueOf can parse the formatted text
        // back. Example: 1536 bytes with UNIT_KB gives 1.5, formatted as "1.50" and returned as
        // 1.5; an unknown unit returns 0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (unit) {
            case UNIT_BYTE:
                return Double.valueOf(df.format(size * 1.0)).doubleValue();
            case UNIT_KB:
                return Double.valueOf(df.format(size / 1024d)).doubleValue();
            case UNIT_MB:
                return Double.valueOf(df.format(size / (1048576d))).doubleValue();
            case UNIT_GB:
                return Double.valueOf(df.format(size / (1073741824d))).doubleValue();
        }
        return 0;
    }

    /**
     * 转换文件大小
     *
     * @return String
     */
    public static String formatSize(long fileSize) {
        // Uses the default locale, so the decimal mark may differ by device. Example: 1536 gives
        // "1.50KB" and 500 gives "500.00B"; only exactly 0 gets the short "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取指定文件大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileLength(file);
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 获取指定路径文件夹大小
     *
     * @return String
     */
    public static String getPathSize(String path) {
        File file = new File(path);
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileLength(file);
            }
        } catch (Exception e) {
        }
        return FileSizeUtil.formatSize(size);
    }

    public static double getPathSizeIn(String path, int unit) {
        File file = new File(path);
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileLength(file);
            }
        } catch (Exception e) {
        }
        return FileSizeUtil.convert(size, unit);
    }

    /**
     * 获取文件大小API
     *
     * @return long
     */
    private static long getFileLength(File file) {
        if (file != null && file.exists()) {
            long len = 0;
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The size is the stream's available() count, and any IOException while opening or
                // reading it yields 0.
                len = in.available();
            } catch (IOException e) {
                len = 0;
            } finally {
                IOUtils.closeQuietly(in);
            }
            return len;
        }
        return 0;
    }

    /**
     * 递归求取目录大小
     */
    private static long getDirSize(File f) {
        long size = 0;
        try {
            // If listFiles returns null, for example for an unreadable directory, the exception is
            // caught and 0 is returned; a failure deeper in the tree drops only that subtree.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + getFileLength(flist[i]);
                }
            }
        } catch (Exception e) {
        }
        return size;
    }
}

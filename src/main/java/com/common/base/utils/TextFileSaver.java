/*
 * Writes a list of strings to a file, one per line, and reports through a Callback. It sends a
 * percent after each line, then either the finished file or the IOException that stopped the
 * write.
 */
package com.common.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Writes lines of text to a file (UTF-8, one line each), creating its folder.
 */
public class TextFileSaver {

    public interface Callback {
        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);

        /** Percent of the lines written. */
        void onDownloading(int progress);
    }

    /**
     * Writes the lines to path on the calling thread, then reports the file or the failure. A null
     * list writes an empty file.
     */
    public static void save(String path, List<String> lines, Callback callback) {
        List<String> content = lines == null ? Collections.<String>emptyList() : lines;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // If the folder is still missing afterwards, the FileOutputStream below throws and the
            // failure callback receives it.
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (int i = 0; i < content.size(); i++) {
                writer.write(content.get(i));
                writer.write('\n');
                // Integer percent after each line: 3 lines give 33, 66 and 100. An empty list
                // reports no progress and goes straight to success.
                callback.onDownloading((i + 1) * 100 / content.size());
            }
        } catch (IOException e) {
            callback.onDownloadFailed(e);
            return;
        }
        callback.onDownloadSuccess(file);
    }
}

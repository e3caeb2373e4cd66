// Stand-in for bilibili BurstLinker, the GIF encoder: writes a looping GIF89a, one frame per
// connect(). Each frame gets its own 256-colour table from a popularity quantiser over 15-bit
// colours (whatever quantiser or dither is asked for), and is LZW-coded on the calling thread.
package com.bilibili.burstlinker;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class BurstLinker {
    private OutputStream out;

    /** Starts the file: a width x height screen that loops forever. threadCount is not used. */
    public void init(int width, int height, String path, int threadCount) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(width);
        writeShort(height);
        out.write(new byte[]{0, 0, 0});
        out.write(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
    }

    /** Adds the bitmap as a frame at (left, top), shown for delayMs. */
    public void connect(Bitmap bitmap, int quantizerType, int ditherType, int left, int top, int delayMs) throws IOException {
        if (out == null) {
            throw new IllegalStateException("init() was not called");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Colours are counted per 15-bit bin (the top 5 bits of each channel, see bin), with
        // running channel sums. Each palette entry is then the mean colour of one bin, not the
        // output of the quantiser asked for. Pixels under half alpha are skipped here and get
        // index 255 later.
        int[] count = new int[1 << 15];
        long[][] sum = new long[3][1 << 15];
        boolean transparent = false;
        for (int p : pixels) {
            if (p >>> 24 < 128) {
                transparent = true;
                continue;
            }
            int bin = bin(p);
            count[bin]++;
            sum[0][bin] += (p >> 16) & 0xFF;
            sum[1][bin] += (p >> 8) & 0xFF;
            sum[2][bin] += p & 0xFF;
        }
        int slots = transparent ? 255 : 256;
        long[] used = new long[1 << 15];
        int n = 0;
        for (int bin = 0; bin < count.length; bin++) {
            if (count[bin] > 0) {
                // The count sits above the 15-bit bin, so the ascending sort orders bins by how
                // often they occur. For example, bin 100 seen 3 times packs to 3 << 15 | 100 =
                // 98404. The last 255 or 256 entries then give the palette.
                used[n++] = ((long) count[bin] << 15) | bin;
            }
        }
        Arrays.sort(used, 0, n);
        int colours = Math.min(slots, n);
        int[] palette = new int[256];
        for (int i = 0; i < colours; i++) {
            int bin = (int) (used[n - 1 - i] & 0x7FFF);
            palette[i] = (int) (sum[0][bin] / count[bin]) << 16 | (int) (sum[1][bin] / count[bin]) << 8
                    | (int) (sum[2][bin] / count[bin]);
        }
        int transparentIndex = 255;

        int[] nearest = new int[1 << 15];
        Arrays.fill(nearest, -1);
        byte[] indices = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (p >>> 24 < 128) {
                indices[i] = (byte) transparentIndex;
                continue;
            }
            int bin = bin(p);
            // There is no dithering: each bin is matched once to its nearest palette colour by
            // squared RGB distance, and every pixel in that bin reuses the same index.
            if (nearest[bin] < 0) {
                nearest[bin] = closest(palette, colours, p);
            }
            indices[i] = (byte) nearest[bin];
        }

        int delay = Math.max(0, delayMs / 10);
        out.write(new byte[]{0x21, (byte) 0xF9, 4, (byte) (4 | (transparent ? 1 : 0))});
        writeShort(delay);
        out.write(new byte[]{(byte) transparentIndex, 0});
        out.write(0x2C);
        writeShort(left);
        writeShort(top);
        writeShort(w);
        writeShort(h);
        out.write(0x87);
        for (int c : palette) {
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
        writeLzw(indices);
    }

    /** Ends and closes the file. */
    public void release() throws IOException {
        if (out != null) {
            out.write(0x3B);
            out.close();
            out = null;
        }
    }

    private static int bin(int argb) {
        return ((argb >> 19) & 0x1F) << 10 | ((argb >> 11) & 0x1F) << 5 | ((argb >> 3) & 0x1F);
    }

    private static int closest(int[] palette, int colours, int argb) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < colours; i++) {
            int dr = ((palette[i] >> 16) & 0xFF) - r;
            int dg = ((palette[i] >> 8) & 0xFF) - g;
            int db = (palette[i] & 0xFF) - b;
            int d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    private static final int CLEAR = 256;
    private static final int END = 257;
    private static final int MAX_CODES = 4096;
    private static final int HASH_SIZE = 8192;

    /** LZW with 8-bit symbols, as GIF codes its image data, in sub-blocks of up to 255 bytes. */
    private void writeLzw(byte[] indices) throws IOException {
        out.write(8);
        int[] keys = new int[HASH_SIZE];
        int[] codes = new int[HASH_SIZE];
        Arrays.fill(keys, -1);
        int codeSize = 9;
        int next = END + 1;
        writeCode(CLEAR, codeSize);
        int prefix = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int symbol = indices[i] & 0xFF;
            int key = prefix << 8 | symbol;
            int slot = (key * 0x9E3779B1 >>> 19) & (HASH_SIZE - 1);
            while (keys[slot] != -1 && keys[slot] != key) {
                slot = (slot + 1) & (HASH_SIZE - 1);
            }
            if (keys[slot] == key) {
                prefix = codes[slot];
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < MAX_CODES) {
                keys[slot] = key;
                codes[slot] = next++;
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                writeCode(CLEAR, codeSize);
                Arrays.fill(keys, -1);
                next = END + 1;
                codeSize = 9;
            }
            prefix = symbol;
        }
        writeCode(prefix, codeSize);
        writeCode(END, codeSize);
        if (bitCount > 0) {
            putByte(bits & 0xFF);
        }
        bits = 0;
        bitCount = 0;
        flushBlock();
        out.write(0);
    }

    private int bits;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    private void writeCode(int code, int size) throws IOException {
        bits |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            putByte(bits & 0xFF);
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    private void putByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == block.length) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }
}

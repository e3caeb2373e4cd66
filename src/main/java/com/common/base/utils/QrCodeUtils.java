/*
 * Draws a string as a black-on-white square QR code bitmap using ZXing. It returns null for a null
 * or empty string, or when any step throws.
 */
package com.common.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    public static Bitmap createQrCode(Context context, String str) {
        try {
            if (str != null && !"".equals(str) && str.length() >= 1) {
                Hashtable<EncodeHintType, String> hashtable = new Hashtable();
                // The UTF-8 hint lets ZXing encode non-ASCII text.
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

                // Side length in pixels, used for both the ZXing matrix and the bitmap so that
                // they match pixel for pixel.
                int widthAndHeight = DensityUtils.getQrCodeSize(context);

                BitMatrix matrix = null;
                try {
                    // 参数顺次为（编码内容，编码类型，生成图片宽度，生成图片高度，设置参数）
                    matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hashtable);
                } catch (WriterException e) {

                }

                // Row-major pixel buffer in which pixel (x, y) sits at y * width + x; with a side
                // of 200, (3, 2) lands at index 403.
                int[] pixels = new int[widthAndHeight * widthAndHeight];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < widthAndHeight; y++) {
                    for (int x = 0; x < widthAndHeight; x++) {
                        if (matrix.get(x, y)) {
                            // Set matrix cells become opaque black, and all others become opaque
                            // white.
                            pixels[y * widthAndHeight + x] = 0xff000000;
                        } else {
                            pixels[y * widthAndHeight + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight,
                        Bitmap.Config.ARGB_8888);

                bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);

                return bitmap;
            }
        } catch (Exception e) {

        }

        return null;
    }
}

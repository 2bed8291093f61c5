/*
 * Builds a QR code bitmap with ZXing and puts it into an ImageView: builder takes the content, the
 * setters change colours, size and margin, and into encodes and draws. Colours are ARGB ints; the
 * default is black on white, 800 by 800 pixels, with a one-module quiet zone.
 */
package com.norretia.soochowcode.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of the content into an ImageView.
 */
public class RxQRCode {

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private final String content;
        private int backColor = 0xFFFFFFFF;
        private int codeColor = 0xFF000000;
        private int codeSide = 800;
        private int codeBorder = 1;

        Builder(String content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        public Builder codeSide(int codeSide) {
            this.codeSide = codeSide;
            return this;
        }

        public Builder codeBorder(int codeBorder) {
            this.codeBorder = codeBorder;
            return this;
        }

        /**
         * Nothing is drawn for empty content.
         */
        public void into(ImageView imageView) {
            if (content == null || content.isEmpty()) {
                return;
            }
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.MARGIN, codeBorder);
                // The matrix is requested at codeSide by codeSide pixels, already scaled to that
                // size with the margin included.
                BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, codeSide, codeSide, hints);
                // The buffer is row-major ARGB, so pixel (x, y) sits at y * codeSide + x; with
                // side 800 the point (3, 2) is index 1603. A set module takes codeColor and the
                // rest take backColor.
                int[] pixels = new int[codeSide * codeSide];
                for (int y = 0; y < codeSide; y++) {
                    for (int x = 0; x < codeSide; x++) {
                        pixels[y * codeSide + x] = matrix.get(x, y) ? codeColor : backColor;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, codeSide, codeSide, Bitmap.Config.ARGB_8888);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                // Encoding or bitmap errors are only logged, and the view keeps its previous
                // image.
                LogUtil.e("RxQRCode", e.getMessage());
            }
        }
    }
}

/*
 * Glide bitmap transformation that copies the image and tiles the given lines over it in grey,
 * rotated 30 degrees counter-clockwise about the centre. Text size in sp and alpha can be set
 * before use. Both, together with the lines, feed the disk cache key, equals and hashCode, so
 * different text or styling gets a separate cache entry.
 */
package com.norretia.soochowcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

/**
 * 卡证水印：把几行文字斜着平铺在图片上。文字含时间，所以缓存键带上文字。
 */
public class GifIconTransformation2 extends BitmapTransformation {
    private static final String ID = "com.norretia.soochowcode.utils.GifIconTransformation2";
    private final List<String> lines;
    private final float density;
    private float textSize = 12;
    private int alpha = 255;

    public GifIconTransformation2(Context context, List<String> lines) {
        this.lines = lines;
        // Uses scaledDensity, so the text size follows the user's font scale setting.
        this.density = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** 字号，sp */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** 文字透明度 0-255 */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setAlpha(alpha);
        paint.setTextSize(textSize * density);
        // Lines sit 1.3 text heights apart.
        float lineHeight = paint.getTextSize() * 1.3f;
        float blockWidth = 0;
        for (String line : lines) {
            // valueOf keeps a null line from failing the measure; null lines are skipped when
            // drawing.
            blockWidth = Math.max(blockWidth, paint.measureText(String.valueOf(line)));
        }
        int w = result.getWidth();
        int h = result.getHeight();
        float diagonal = (float) Math.hypot(w, h);
        canvas.rotate(-30, w / 2f, h / 2f);
        // 旋转后要铺满整张图，按对角线的范围平铺
        for (float y = (h - diagonal) / 2; y < (h + diagonal) / 2; y += lineHeight * (lines.size() + 2)) {
            // Rows step by lines+2 line heights, leaving two empty lines between blocks; columns
            // step by the widest line plus two line heights. Example: 3 lines at 36 px give a 46.8
            // px line height and a 234 px row step.
            for (float x = (w - diagonal) / 2; x < (w + diagonal) / 2; x += blockWidth + lineHeight * 2) {
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i) != null) {
                        // Line i has its baseline (i+1) line heights below the row start, so even
                        // the first line sits below y.
                        canvas.drawText(lines.get(i), x, y + lineHeight * (i + 1), paint);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The list's string form puts every line into the key, so any change in text, size or
        // alpha changes it.
        messageDigest.update((ID + lines + textSize + alpha).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GifIconTransformation2)) {
            return false;
        }
        GifIconTransformation2 other = (GifIconTransformation2) o;
        return lines.equals(other.lines) && textSize == other.textSize && alpha == other.alpha;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ID, lines, textSize, alpha);
    }
}

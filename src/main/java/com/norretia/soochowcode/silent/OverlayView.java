/*
 * View drawn over the preview: a near-opaque white layer with an oval hole, and an outline in the
 * primary colour around the hole. onSizeChanged computes the mask rect and builds the path, and
 * onDraw fills the path and strokes the oval. getMaskBounds returns the live rect rather than a
 * copy, so it changes on the next resize.
 */
package com.norretia.soochowcode.silent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norretia.soochowcode.R;

/**
 * Covers the preview but for an oval, the mask the face is placed in.
 */
public class OverlayView extends View {

    private final Rect mMask = new Rect();
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With EVEN_ODD, the oval added inside the full rect becomes a hole, so the preview shows
        // through it.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public Rect getMaskBounds() {
        return mMask;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int maskWidth = w * 3 / 4;
        // The mask is three quarters of the width and 5:4 tall, starting a fifth of the way down.
        // For 1080x1440 it spans 135..945 across and 288..1300 down.
        mMask.set((w - maskWidth) / 2, h / 5, (w + maskWidth) / 2, h / 5 + maskWidth * 5 / 4);
        mOval.set(mMask);
        mPath.reset();
        mPath.addRect(0, 0, w, h, Path.Direction.CW);
        mPath.addOval(mOval, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xF0FFFFFF);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawOval(mOval, mPaint);
    }
}

/*
 * Draws a 3x3 dot grid and turns a finger drag into an ordered list of dot indexes. Touch events
 * update the finger position and call select(), which adds the dot under the finger plus any dot
 * jumped over; onDraw paints the joined path and the highlighted dots from that list. When the
 * finger lifts, complete() checks the length and, in checking mode, the match against the stored
 * pattern. It then reports through the OnCompleteListener, counting wrong tries down from five.
 */
package com.norretia.soochowcode.widget.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norretia.soochowcode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 gesture pattern view. Dots 0..8 are row-major. Status 0 records a new pattern, status 1
 * checks the drawing against mIndexs. The drawing stays until the next touch or clearCurrent().
 */
public class CustomLockView extends View {

    private static final int ERROR_TIMES = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] cx = new float[9];
    private final float[] cy = new float[9];
    /**
     * Side of one grid cell in pixels; the dot radius, ring radius, stroke widths and hit radius
     * are all fractions of it.
     */
    private float cell;
    private final List<Integer> current = new ArrayList<>();
    private float moveX, moveY;
    private boolean touching;
    private boolean error;

    private int[] mIndexs;
    private int status;
    private boolean show = true;
    private int passwordMinLength = 4;
    private int errorTimes = ERROR_TIMES;
    private OnCompleteListener onCompleteListener;

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setmIndexs(int[] mIndexs) {
        this.mIndexs = mIndexs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void clearCurrent() {
        current.clear();
        error = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid is a square on the shorter side, centred along the longer one. For example
        // w=600 and h=900 give a cell of 200 and a 150 px top margin, so dot 4 sits at (300, 450).
        cell = Math.min(w, h) / 3f;
        for (int i = 0; i < 9; i++) {
            cx[i] = (w - 3 * cell) / 2 + (i % 3 + 0.5f) * cell;
            cy[i] = (h - 3 * cell) / 2 + (i / 3 + 0.5f) * cell;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = ContextCompat.getColor(getContext(), error ? R.color.red : R.color.colorPrimary);
        if (show && !current.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cell / 20);
            paint.setColor(color);
            // Segments between consecutive dots are drawn first, so the dots painted below cover
            // their ends.
            for (int i = 1; i < current.size(); i++) {
                canvas.drawLine(cx[current.get(i - 1)], cy[current.get(i - 1)], cx[current.get(i)], cy[current.get(i)], paint);
            }
            // While the finger is down, a line runs from the last dot to the finger.
            if (touching) {
                int last = current.get(current.size() - 1);
                canvas.drawLine(cx[last], cy[last], moveX, moveY, paint);
            }
        }
        for (int i = 0; i < 9; i++) {
            // With show off, every dot is grey and no path is drawn, though the pattern is still
            // recorded.
            boolean on = show && current.contains(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(on ? color : ContextCompat.getColor(getContext(), R.color.c999999));
            canvas.drawCircle(cx[i], cy[i], cell / 10, paint);
            if (on) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cell / 40);
                canvas.drawCircle(cx[i], cy[i], cell / 4, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getActionMasked()) {
            // Each new touch starts a fresh pattern and clears the error colour.
            case MotionEvent.ACTION_DOWN:
                clearCurrent();
                touching = true;
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                select();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                select();
                // select() runs once more on lift, so a dot reached by the final position still
                // counts before the pattern is judged.
                complete();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Adds the dot under the finger; a dot skipped over on the way (e.g. 1 between 0 and 2) comes
     * first.
     */
    private void select() {
        for (int i = 0; i < 9; i++) {
            // The hit radius is a third of a cell, under half the dot spacing, so at most one dot
            // can match per call.
            if (current.contains(i) || Math.hypot(moveX - cx[i], moveY - cy[i]) > cell / 3) {
                continue;
            }
            if (!current.isEmpty()) {
                int last = current.get(current.size() - 1);
                int mid = (last + i) / 2;
                // Both the column sum and the row sum are even only when the two dots differ by 0
                // or 2 in each direction, so their midpoint is a dot. For example 0 and 8 give 4
                // and 0 and 2 give 1, while 0 and 5 give none.
                if ((last % 3 + i % 3) % 2 == 0 && (last / 3 + i / 3) % 2 == 0 && !current.contains(mid)) {
                    current.add(mid);
                }
            }
            current.add(i);
        }
    }

    private void complete() {
        if (current.isEmpty() || onCompleteListener == null) {
            return;
        }
        int[] indexes = new int[current.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = current.get(i);
        }
        // A too-short pattern is reported in either status and does not use up a try.
        if (indexes.length < passwordMinLength) {
            error = true;
            onCompleteListener.onError(getContext().getString(R.string.lockview_warn_short, passwordMinLength));
        } else if (status == 1 && !Arrays.equals(indexes, mIndexs)) {
            error = true;
            errorTimes--;
            // The message gets the tries left after this one, so five wrong drawings show 4, 3, 2,
            // 1 and 0.
            onCompleteListener.onError(getContext().getString(R.string.lockview_warn_wrong, errorTimes));
            // Once the tries are used up (and the caller has seen 0), a new round begins.
            if (errorTimes == 0) {
                errorTimes = ERROR_TIMES;
            }
        } else {
            onCompleteListener.onComplete(indexes);
        }
    }

    public interface OnCompleteListener {
        void onComplete(int[] indexes);

        void onError(String message);
    }
}

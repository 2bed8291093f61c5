/*
 * Pattern lock view that the constructor sets up from LockUtil's stored value; it reports each
 * finished drawing to a LockViewFinishListener as a string of indexes.
 */
package com.norretia.soochowcode.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norretia.soochowcode.widget.lockview.CustomLockView;
import com.norretia.soochowcode.widget.lockview.LockUtil;

/**
 * Pattern view that checks the drawing against the stored pattern and reports a match.
 */
public class LockView extends CustomLockView {

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setmIndexs(LockUtil.getPwd(context));
        setStatus(1);
        setPasswordMinLength(1);
    }

    public void setLockViewFinishListener(final LockViewFinishListener listener) {
        setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(int[] indexes) {
                // Indexes are joined as decimal digits with no separator, so [0, 4, 8] becomes
                // "048".
                StringBuilder result = new StringBuilder();
                for (int i : indexes) {
                    result.append(i);
                }
                listener.onSuccess(result.toString());
            }

            // Errors are dropped, so the listener hears only about completed drawings.
            @Override
            public void onError(String message) {
            }
        });
    }

    public interface LockViewFinishListener {
        void onSuccess(String result);
    }
}

/** Stand-in for GuideView's Component (not served by any registry): a small working replacement. */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on a guide overlay, placed beside the target: on the side given by the anchor,
 * aligned along that side by the fit position, then moved by the offsets (in dp).
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

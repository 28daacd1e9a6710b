package com.zenberix.livecore.wrapper.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenberix.livecore.wrapper.model.LayoutParamsModel;

/**
 * Splits a teacher's video view of w x h pixels into the left (courseware) pane and the right
 * (camera) pane.
 */
public class ComputeLayoutUtil {

    /**
     * Set by the classroom entry when a flow room has teamwork, read when the room is entered again.
     */
    public static boolean isFlowTeamwork = false;

    /**
     * One stream holding both sources: a 4:3 camera column on the right, a quarter of the width,
     * at the top; the courseware fills the rest on the left.
     */
    public static LayoutParamsModel computeLayoutParams(int w, int h, Context context) {
        int rightWidth = w / 4;
        int rightHeight = Math.min(h, rightWidth * 3 / 4);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(w - rightWidth, h);
        left.setMargins(0, 0, rightWidth, 0);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(rightWidth, rightHeight);
        right.setMargins(w - rightWidth, 0, 0, h - rightHeight);
        return new LayoutParamsModel(left, right);
    }

    /**
     * Courseware and camera as streams of their own: the left pane is the largest 16:9 area of the
     * view, centred; the camera sits at its right top, a quarter of its width, 4:3.
     */
    public static LayoutParamsModel computeMultiStreamLayoutParams(int w, int h, Context context) {
        int leftWidth = w;
        int leftHeight = w * 9 / 16;
        if (leftHeight > h) {
            leftHeight = h;
            leftWidth = h * 16 / 9;
        }
        int marginX = (w - leftWidth) / 2;
        int marginY = (h - leftHeight) / 2;
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(leftWidth, leftHeight);
        left.setMargins(marginX, marginY, w - leftWidth - marginX, h - leftHeight - marginY);

        int rightWidth = leftWidth / 4;
        int rightHeight = rightWidth * 3 / 4;
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(rightWidth, rightHeight);
        right.setMargins(marginX + leftWidth - rightWidth, marginY,
                w - leftWidth - marginX, h - rightHeight - marginY);
        return new LayoutParamsModel(left, right);
    }
}

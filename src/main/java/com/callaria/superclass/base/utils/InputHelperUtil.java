package com.callaria.superclass.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's inputs above the soft keyboard: while the keyboard covers the bottom of the window, the
 * root view gets that height as bottom padding, so its content can scroll/move above it; when the keyboard
 * goes, the root's own padding comes back. init() starts watching the layout, recycle() stops it.
 */
public class InputHelperUtil {

    private final View rootView;
    private final int displayHeight;
    private final int originalPaddingBottom;
    private final Rect visible = new Rect();
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * @param rootView      the screen's root layout
     * @param displayHeight the display's height in pixels
     */
    public InputHelperUtil(View rootView, int displayHeight) {
        this.rootView = rootView;
        this.displayHeight = displayHeight;
        this.originalPaddingBottom = rootView == null ? 0 : rootView.getPaddingBottom();
    }

    public void init() {
        if (rootView == null || listener != null) {
            return;
        }
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visible);
                int covered = displayHeight - visible.bottom;
                // less than a quarter of the display covered: no keyboard (status/navigation bars)
                int paddingBottom = covered > displayHeight / 4 ? originalPaddingBottom + covered : originalPaddingBottom;
                if (rootView.getPaddingBottom() != paddingBottom) {
                    rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                            rootView.getPaddingRight(), paddingBottom);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void recycle() {
        if (rootView != null && listener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        listener = null;
    }
}

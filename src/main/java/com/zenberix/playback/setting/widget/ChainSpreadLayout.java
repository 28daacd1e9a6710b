/*
 * Moves children after the normal ConstraintLayout pass: visible AppCompatImageView children are
 * spread evenly across the width between two fixed side insets, and every other non-gone child is
 * centred horizontally over the view its leftToLeft constraint points to. The vertical position
 * from the superclass layout is always kept; only the left and right edges change. The whole
 * adjustment is skipped unless at least three visible image children are present, so smaller rows
 * keep their constraint-based placement.
 */
package com.zenberix.playback.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

public class ChainSpreadLayout extends ConstraintLayout {

    /**
     * Side insets of 20 dp: the first image starts this far from the left edge and the last image
     * ends this far from the right edge.
     */
    private final int firstChildLeftMragin = DisplayUtils.dip2px(getContext(), 20);
    private final int endChildRightMragin = DisplayUtils.dip2px(getContext(), 20);

    public ChainSpreadLayout(Context context) {
        super(context);
    }

    public ChainSpreadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChainSpreadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int childCount = getChildCount();
        int imageCount = 0;
        int imageWidth = 0;
        for (int i = 0; i < childCount; i++) {
            // Only VISIBLE images count; INVISIBLE ones take no share of the width and keep the
            // position the superclass gave them.
            if (getChildAt(i) instanceof AppCompatImageView && getChildAt(i).getVisibility() == VISIBLE) {
                imageWidth += getChildAt(i).getMeasuredWidth();
                imageCount++;
            }
        }

        // With fewer than three images the constraint layout is left as it is.
        if (imageCount < 3) {
            return;
        }

        // Gap between neighbouring images. Example: width 1000 px, three 100 px images, 60 px
        // insets gives (1000 - 300 - 60 - 60) / 2 = 290 px. Integer division drops any remainder,
        // which then adds to the right inset.
        int margin = ((getWidth() - imageWidth) - firstChildLeftMragin - endChildRightMragin) / (imageCount - 1);
        int currentLeft = firstChildLeftMragin;

        int x;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            if (childView instanceof AppCompatImageView) {
                if (childView.getVisibility() != VISIBLE) continue;
                // currentLeft is moved past this image and its gap first, so the next line steps
                // back to find this image's own left. With the numbers above the images start at
                // 60, 450 and 840, and the last ends at 940, 60 px from the edge.
                currentLeft = currentLeft + getChildAt(i).getMeasuredWidth() + margin;
                int childTop = childView.getTop();
                x = currentLeft - (childView.getMeasuredWidth() + margin);
                int y = childTop;
                childView.layout(x, y, x + childView.getMeasuredWidth(), y + childView.getMeasuredHeight());
            } else {
                // A non-image child must have ConstraintLayout params with leftToLeft set to a
                // sibling's id, because that sibling is used as the anchor.
                ConstraintLayout.LayoutParams params = (LayoutParams) childView.getLayoutParams();
                View anchorView = findViewById(params.leftToLeft);
                // Both branches put the child's centre on the anchor's centre. An anchor 100 px
                // wide with a 60 px child gives anchorLeft + 20; with a 140 px child it gives
                // anchorLeft - 20.
                int difference = anchorView.getMeasuredWidth() - childView.getMeasuredWidth();
                if(difference > 0) {
                    x = anchorView.getLeft() + difference / 2;
                } else {
                    x = anchorView.getLeft() - Math.abs(difference) / 2;
                }
                int childTop = childView.getTop();
                int y = childTop;
                childView.layout(x, y, x + childView.getMeasuredWidth(), y + childView.getMeasuredHeight());
            }
        }

    }
}

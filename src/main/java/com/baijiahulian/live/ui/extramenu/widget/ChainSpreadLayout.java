/*
 * Moves children sideways after ConstraintLayout has laid them out, keeping each child's top from
 * that pass. With three or more visible AppCompatImageView children, the images are spread evenly
 * between two fixed side insets. Every other non-GONE child is centred on the view named by its
 * leftToLeft constraint. With fewer images, the constraint layout stands as is.
 */
package com.baijiahulian.live.ui.extramenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

/**
 * 可见图片子 View 数量不少于 3 个时水平均匀展开，
 * 其它子 View 根据 leftToLeft 指定的 id 居中对齐
 */

public class ChainSpreadLayout extends ConstraintLayout {
    /**
     * Side insets of 20dp, converted to pixels: the first image starts at the left inset and the
     * last image ends at the right inset.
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

        final int count = getChildCount();

        int totalWith = 0;

        int imageChildCount = 0;

        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof AppCompatImageView && getChildAt(i).getVisibility() == View.VISIBLE) {
                totalWith += (getChildAt(i).getMeasuredWidth());
                imageChildCount++;
            }
        }

        // Example: a width of 1000px, 40px insets and three 100px images give marginWith
        // 1000-300-80=620 and gaps of 310. The image lefts are then 40, 450 and 860. Because the
        // gap is integer-divided, up to imageChildCount-2 pixels of remainder stay on the right.
        if (imageChildCount >= 3) {
            int  marginWith = getWidth() - totalWith - firstChildLeftMragin - endChildRightMragin;
            int  everyDivideWith = marginWith / (imageChildCount - 1);


            int childLeft = firstChildLeftMragin;

            for (int i = 0; i < count; i++) {
                View childAT = getChildAt(i);

                if (childAT.getVisibility() == GONE) continue;


                if (childAT instanceof AppCompatImageView) {
                    if (childAT.getVisibility() != View.VISIBLE) continue;

                    int childTop = childAT.getTop();
                    childAT.layout(childLeft, childTop, childLeft + childAT.getMeasuredWidth(), childTop + childAT.getMeasuredHeight());

                    childLeft += (getChildAt(i).getMeasuredWidth() + everyDivideWith);
                } else {
                    // refView.getLeft() holds the spread position only if the reference child
                    // comes earlier in child order; otherwise it still holds the position from
                    // super.onLayout.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) childAT.getLayoutParams();
                    View refView = findViewById(params.leftToLeft);

                    int x;
                    // Both branches give refLeft + res/2. A 100px reference with a 60px child
                    // gives x = refLeft+20, and with a 140px child gives x = refLeft-20, so the
                    // two centres match.
                    int res = (refView.getMeasuredWidth() - childAT.getMeasuredWidth());

                    if (res > 0) {
                        x = refView.getLeft() + res / 2;
                    } else {
                        x = refView.getLeft() - Math.abs(res) / 2;
                    }

                    int childTop = childAT.getTop();
                    childAT.layout(x, childTop, x + childAT.getMeasuredWidth(), childTop + childAT.getMeasuredHeight());
                }
            }
        }
    }
}

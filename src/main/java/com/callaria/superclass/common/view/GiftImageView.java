/*
 * Image view that catches any exception thrown while the base class handles detaching or a change
 * in aggregated visibility. Each caught exception goes to BuglyUtil.postError instead of reaching
 * the caller.
 */
package com.callaria.superclass.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.callaria.superclass.base.utils.BuglyUtil;

public class GiftImageView extends AppCompatImageView {

    public GiftImageView(Context context) {
        super(context);
    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // If the base call throws, its remaining detach steps are skipped, but no exception
            // leaves this method.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        try {
            // Same guard for visibility changes.
            super.onVisibilityAggregated(isVisible);
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }
}

/*
 * Guide step that shows a fixed grade-switch hint image just below the status bar, with no clip
 * areas; tapping anywhere on the layer advances to the next guide step.
 */
package com.callaria.superclass.courser.homepage.util;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class ChangeGradeContent extends AbstractGuideContent {
    private Context context;

    private ImageView guideImageView;

    public ChangeGradeContent(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Nullable
    @Override
    public IGuideClipArea[] getGuideClipAreas() {
        // No clip areas, so no region of the underlying screen is cut out of the overlay.
        return null;
    }

    @Override
    public boolean canClickLayerContent() {
        return true;
    }

    @NonNull
    @Override
    public View getGuideView() {
        // Each call builds a new ImageView and keeps it so setVisible can reach its parent.
        guideImageView = new ImageView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 350), DisplayUtils.dp2px(context, 174));
        guideImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view_change_grade_guide));
        // Offset is the status bar height plus 2 dp, keeping the hint clear of the status bar.
        int top = com.callaria.superclass.base.utils.DisplayUtils.getStatusBarHeight(context) + DisplayUtils.dp2px(context, 2);
        layoutParams.topMargin = top;
        guideImageView.setLayoutParams(layoutParams);
        return guideImageView;
    }

    @Override
    public void processClickLayerContent() {
        notifyNextGuide();
    }

    /**
     * Hides or shows the whole parent FrameLayout, not just the image; it does nothing before
     * getGuideView has run or when the parent is not a FrameLayout.
     */
    public void setVisible(boolean visible) {
        if (guideImageView != null) {
            ViewParent parent = guideImageView.getParent();
            FrameLayout root = null;
            if (parent instanceof FrameLayout) {
                root = (FrameLayout) parent;
            }
            if (root != null) {
                root.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}

/*
 * Guide step that shows a subject-switch hint image; tapping the layer advances the guide and
 * clears the global grade/subject-guide flag. If the new-bag floating window has already been
 * shown but its guide never started, this step starts it. That covers the case where
 * AdPopupUtil.showFixBannerFloat held the new-bag guide back because the grade/subject guide was
 * on screen.
 */
package com.callaria.superclass.courser.homepage.util;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.ui.guide.Guide;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class ChangeSubjectContent extends AbstractGuideContent {
    private Context context;
    /**
     * Guide content started here when the new-bag guide still has to run after this step.
     */
    private NewBagGuideContent nextGuide;

    private ImageView guideImageView;

    public ChangeSubjectContent(@NonNull Context context, NewBagGuideContent nextGuide) {
        super(context);
        this.context = context;
        this.nextGuide = nextGuide;
    }

    @Nullable
    @Override
    public IGuideClipArea[] getGuideClipAreas() {
        return null;
    }

    @Override
    public boolean canClickLayerContent() {
        return true;
    }

    @NonNull
    @Override
    public View getGuideView() {
        guideImageView = new ImageView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 290), DisplayUtils.dp2px(context, 226));
        // Top margin is the status bar height plus 44 dp, and the left margin is 50 dp.
        layoutParams.topMargin = com.callaria.superclass.base.utils.DisplayUtils.getStatusBarHeight(context);
        guideImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view_change_subject_guide));
        layoutParams.leftMargin = DisplayUtils.dp2px(context, 50);
        layoutParams.topMargin += DisplayUtils.dp2px(context, 44);
        guideImageView.setLayoutParams(layoutParams);
        return guideImageView;
    }

    @Override
    public void processClickLayerContent() {
        notifyNextGuide();
        // Clearing this flag lets AdPopupUtil show behavior and seven-day dialogs and queue the
        // new-bag guide again.
        GlobalData.getInstance().setShowChangeGradeAndSubjectGuide(false);
        //新人礼包浮窗已展示且未引导过时，继续展示其引导
        if (GlobalData.getInstance().isNewBagShow() && !CommonPrefHelper.getInstance(context).getBoolean("new_bag_fix_dialog_guide")) {
            GlobalData.getInstance().setShowNewBagGuide(true);
            CommonPrefHelper.getInstance(context).putBoolean("new_bag_fix_dialog_guide", true);
            Guide.with(context).next(nextGuide)
                    .bgColor("#B3000000")
                    .hasLayoutParams(true).start();
        }
    }

    /**
     * Hides or shows the whole parent FrameLayout; it does nothing before getGuideView has run or
     * when the parent is not a FrameLayout.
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

/*
 * Guide layer step that shows one fixed image near the lower right of the screen. Its top margin
 * depends on whether a bottom navigation bar is present. getGuideView creates a new ImageView on
 * every call and keeps the latest one, which setVisible then uses to show or hide its parent
 * FrameLayout. Tapping the layer calls notifyNextGuide and clears the global flag for showing this
 * guide.
 */
package com.callaria.superclass.courser.homepage.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class NewBagGuideContent extends AbstractGuideContent {
    private Context context;
    private ImageView guideImage;

    public NewBagGuideContent(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public View getGuideView() {
        guideImage = new ImageView(context);
        // The image is 296 by 260 dp, placed against the right edge through gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 296f), DisplayUtils.dp2px(context, 260f));
        guideImage.setImageDrawable(context.getResources().getDrawable(R.drawable.view_new_bag_guide));
        layoutParams.gravity = Gravity.RIGHT;
        // The image's top is placed 305 dp plus 52 dp above the bottom of the window display size,
        // and the navigation bar height is also subtracted when GlobalData reports one. For
        // example, if dp2px gives 915 for 305 dp and 156 for 52 dp on a 2000 px tall display, the
        // margin is 929 px. With a 126 px navigation bar it becomes 803 px.
        Point point = DisplayUtils.getWindowDisplaySize(context);
        if (GlobalData.getInstance().isHasBottomNavigation()) {
            layoutParams.topMargin = point.y - DisplayUtils.dp2px(context, 305f) - (this.getNavigationBarHeight() + DisplayUtils.dp2px(context, 52f));
        } else {
            layoutParams.topMargin = point.y - DisplayUtils.dp2px(context, 305f) - DisplayUtils.dp2px(context, 52f);
        }
        guideImage.setLayoutParams(layoutParams);
        return guideImage;
    }

    @Nullable
    @Override
    public IGuideClipArea[] getGuideClipAreas() {
        // No clip areas are given, so nothing is cut out of the guide layer.
        return null;
    }

    @Override
    public boolean canClickLayerContent() {
        return true;
    }

    /**
     * Notifies the next guide first, then sets the new bag guide flag to false in GlobalData.
     */
    @Override
    public void processClickLayerContent() {
        notifyNextGuide();
        GlobalData.getInstance().setShowNewBagGuide(false);
    }

    /**
     * Changes the visibility of the image's parent, not the image itself. It does nothing before
     * getGuideView has run or when the parent is not a FrameLayout.
     */
    public void setVisible(boolean visible) {
        if (guideImage != null) {
            ViewParent parent = guideImage.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 得到底部虚拟按键高度
     */
    public int getNavigationBarHeight() {
        // Looks up the platform's "navigation_bar_height" dimension by name. It returns 0 when the
        // context is null or the resource is missing, and logs the result.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        MyLogger.d("dev-navigation bar>>>", "height:" + height);
        return height;
    }
}

/*
 * ViewPager transformer that stacks neighbouring pages behind the current one. Each page is
 * shifted back towards the centre, shrunk by one step per page of distance, faded and pushed down
 * in Z, and pages beyond visibleRange + 1 are hidden. Views implementing ContentAlphaHandler also
 * get a content alpha that reaches 0 one page away.
 */
package com.valdenix.cmstemplate.ui.view.flash.transformer;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.ui.utils.DisplayUtils;

public class DoubleAddPageTransformer implements ViewPager.PageTransformer {
    // 页面的宽度与可见页数
    private int viewWidth;
    private int visibleRange;

    public interface ContentAlphaHandler {
        void setContentAlpha(float alpha);
    }
    // 每页的平移基准，首次变换时计算
    private float translationBase;
    /**
     * 额外叠加到平移基准上的偏移量
     */
    private float offset = 0;

    private String logTag = getClass().getSimpleName();

    private final float phoneScaleStep = 0.05f;
    private final float tabletScaleStep = 0.04f;

    private static final float DEFAULT_MID_SCALE = 0.9f;

    private float centerScale = DEFAULT_MID_SCALE;


    public DoubleAddPageTransformer(int visibleRange , float offset) {
        this.offset = offset;
        this.visibleRange = visibleRange;
    }

    private void applyPageTransform(View page, float position) {
        if (viewWidth == 0) {
            viewWidth = page.getWidth();
        }
        if (translationBase == 0 && viewWidth != 0) {
            // Computed once, from the first page with a non-zero width, so a later setScale
            // changes the scale but not the spacing. Example: width 1000, centerScale 0.9,
            // visibleRange 2 and offset 0 give (1000 - 900) / 2 / 2 = 25. A page at position 1
            // then moves by (25 - 1000) * 1 = -975, which leaves its origin 25 px right of the
            // current page's.
            translationBase = (viewWidth - viewWidth * centerScale) / 2.0f / visibleRange+offset;
        }
        if (position < -(visibleRange + 1) || position > visibleRange + 1) {
            page.setVisibility(View.INVISIBLE);
        } else {
            page.setVisibility(View.VISIBLE);
            page.setTranslationX((translationBase - this.viewWidth) * position);
            float scale = DisplayUtils.isTablet(page.getContext())?tabletScaleStep:phoneScaleStep;
            // Phone example: position 1 gives 0.9 - 0.05 = 0.85.
            float leftScale = centerScale - Math.abs(position) * scale;
            float realScale = Math.min(leftScale, centerScale);
            page.setScaleX(realScale);
            page.setScaleY(realScale);
        }
    }

    public void setScale(float scale) {
        centerScale = scale;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        applyPageTransform(view, position);
        view.setTranslationZ(-Math.abs(position));
        view.setAlpha(Math.max(0.2f, 1 - Math.abs(position)));
        float contentAlpha = Math.max(0f, 1 - Math.abs(position));
        if(view instanceof ContentAlphaHandler) {
            ((ContentAlphaHandler)view).setContentAlpha(contentAlpha);
        }
        Log.e("devlog", "transformPage: " + position);
    }
}

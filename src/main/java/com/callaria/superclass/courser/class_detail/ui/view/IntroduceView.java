/*
 * Stacks introduction images vertically. Each image gets a full-screen-width ImageView whose
 * height keeps the image's reported aspect ratio, and the view is filled once CommonDataUtils
 * delivers its drawable.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.util.List;

public class IntroduceView extends LinearLayout {

    public IntroduceView(Context context) {
        super(context);
    }

    public IntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each non-empty call rebuilds the children from scratch. A null or empty list leaves
     * visibility and the existing children untouched, and null entries are skipped.
     */
    public void updateIntroduceView(List<ImageInfo> intros) {
        if (intros != null && intros.size() > 0) {
            setVisibility(VISIBLE);
            removeAllViews();

            for (ImageInfo imageInfo : intros) {
                if (imageInfo == null) {
                    continue;
                }
                final ImageView imageView = new ImageView(getContext());
                // The height-to-width ratio: a 750x1500 image gives 2.0, so on a 1080-pixel-wide
                // screen the view is 2160 pixels tall.
                final double heightWithScale = (double) imageInfo.height / (double) imageInfo.width;
                int width = DisplayUtils.getScreenWidth(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LayoutParams layoutParams = new LayoutParams(width, (int) (width * heightWithScale));
                // The view is added and sized before its image arrives, so its height is already
                // fixed when the callback sets the drawable.
                addView(imageView, layoutParams);
                CommonDataUtils.getLoadImageDrawable(getContext(), imageInfo.url, new CommonDataUtils.GlideLoadDrawableCallback() {
                    @Override
                    public void getDrawableCallback(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }
                });
            }
        }
    }
}

/*
 * Base class for overlay content items. It supplies default behaviour flags: the item can be
 * added, taps on the layer itself are not handled, a tap advances to the next guide, and touches
 * on clip areas are not passed to the views below. It derives the top margin from the first clip
 * area. GuideLayout installs itself as the callback through setGuideCallback before it renders the
 * item, and subclasses call notifyNextGuide to make that layout advance.
 */
package com.callaria.superclass.ui.guide.content;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.GuideCallback;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;

/**
 * 蒙层的内容控件，例如提示文本，图片等
 * 需要定位时，需要方法GuideClipArea
 */
public abstract class AbstractGuideContent implements IGuideContent {
    @NonNull
    protected Context context;
    /**
     * Stays null until setGuideCallback runs; GuideLayout.nextGuide sets it to the layout before
     * posting the render.
     */
    @Nullable
    private GuideCallback callback;

    public AbstractGuideContent(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Forwards to the layout's nextGuide, so it must only be called after setGuideCallback; the
     * callback is not checked for null here.
     */
    protected void notifyNextGuide() {
        callback.nextGuide();
    }

    @Override
    public boolean canBeAddedInGuideLayout() {
        return true;
    }

    @Override
    public boolean canClickLayerContent() {
        return false;
    }

    @Override
    public boolean canClickToNextGuide() {
        return true;
    }

    @Override
    public boolean canClipAreaTouchEventDispatchToUnderLayer() {
        return false;
    }

    @Override
    public int getMarginTop() {
        // Only the first clip area decides the margin. With no clip areas, or a null first one, the
        // margin is 0.
        IGuideClipArea[] areas = getGuideClipAreas();
        if (areas != null && areas.length > 0 && areas[0] != null) {
            return areas[0].getTransformedGuideContentMarginTop();
        } else {
            return 0;
        }
    }

    /**
     * 设置引导空视图的callback
     */
    public void setGuideCallback(@NonNull GuideCallback callback) {
        // Each call replaces the previous callback; GuideLayout passes itself each time this
        // content is dequeued.
        this.callback = callback;
    }

}

/*
 * Contract each overlay step implements: flags for whether it is shown and how taps are handled,
 * the view to display, optional clip areas and its top margin. GuideLayout checks
 * canBeAddedInGuideLayout when dequeuing, reads getMarginTop and getGuideView when rendering,
 * getGuideClipAreas when drawing, and the click flags on a tap.
 */
package com.callaria.superclass.ui.guide.content;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.area.IGuideClipArea;

/**
 * 蒙层的内容控件，例如提示文本，图片等
 */
public interface IGuideContent {

    /**
     * Equals Integer.MIN_VALUE, the complement of Integer.MAX_VALUE; returning it from
     * getMarginTop makes GuideLayout post another render attempt instead of adding the view.
     */
    int UN_MEASURE_MARGIN_TOP = ~0x7fffffff;

    /**
     * 是否可以添加到蒙层中
     */
    boolean canBeAddedInGuideLayout();

    /**
     * 是否可以点击蒙层内容
     */
    boolean canClickLayerContent();

    /**
     * 处理点击蒙层内容事件，
     * 一般来说执行的切换到下一蒙层，或者退出蒙层
     */

    void processClickLayerContent();

    /**
     * 是{@link IGuideClipArea}能否响应手势点击事件传递到下层
     * 默认false
     */
    boolean canClipAreaTouchEventDispatchToUnderLayer();

    /**
     * 是否点击切换到下层引导层
     */
    boolean canClickToNextGuide();

    /**
     * 获取蒙层内容控件
     */
    @NonNull
    View getGuideView();

    /**
     * 获取引导图控件，如果引导图不为空，则会使用引导图中被裁剪的区域，作为蒙层的内容
     *
     * @return 返回引导图数组
     */
    @Nullable
    IGuideClipArea[] getGuideClipAreas();

    /**
     * 获取蒙层内容的top margin
     * 返回{@link IGuideContent#UN_MEASURE_MARGIN_TOP}时
     * <p>
     * 会触发guide layout再次get， 直到获取到合法值
     */
    int getMarginTop();

}

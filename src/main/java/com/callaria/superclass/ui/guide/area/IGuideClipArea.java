package com.callaria.superclass.ui.guide.area;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * A cutout drawn over the guide container, plus where guide content sits relative to it.
 */
public interface IGuideClipArea  {

    /**
     * 绘制抠图区域
     * @param canvas
     */
    void clip(@NonNull Canvas canvas);

    /**
     * 抠图区域意外部分覆盖色值
     * @return
     */
    int getCoverColor();

    /**
     * Guide View 相对于抠图区域的顶部marign值（抠图区域位于上面，Guide View位于抠图区域下方）
     * @return >=0 否则为不可用（Guide View位于抠图区域上方）
     */
    int getTransformedGuideContentMarginTop();
}

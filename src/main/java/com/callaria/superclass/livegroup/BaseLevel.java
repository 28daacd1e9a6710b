/*
 * Describes a level: subclasses supply the icon and label resource ids and the title, while the
 * star count is mutable state kept here and is 0 until set.
 */
package com.callaria.superclass.livegroup;

public abstract class BaseLevel {
    private int mStarCount;

    /**
     * 获取等级图标
     */
    public abstract int getIconResId();

    /**
     * 获取等级标题
     */
    public abstract String getTitle();

    /**
     * 获取等级背景
     */
    public abstract int getLabelResId();

    /**
     * 获取星星数量
     */
    public int getStarCount() {
        return mStarCount;
    }

    /**
     * 设置星星数量
     */
    public void setStarCount(int starCount) {
        this.mStarCount = starCount;
    }
}

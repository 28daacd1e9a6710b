/*
 * Defines what AnswerResultView reads on every refresh: the title, whether to show the total, coin
 * and energy figures and flags, the consecutive-correct text and the SVGA asset. Subclasses call
 * notifyDataSetChanged to re-render.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

public abstract class BaseAnswerResultAdapter extends BaseObservableAdapter<IObservable> {
    /**
     * 获取标题
     */
    public abstract String getTitle(Context context);

    /**
     * 是否显示总学豆
     */
    public abstract boolean isShowTotalCoin();

    /**
     * 获取总学豆
     */
    public abstract int getTotalCoins();

    /**
     * 是否有奖励
     */
    public abstract boolean isHasAward();

    /**
     * 是否显示奖励的进步豆
     */
    public abstract boolean isShowAwardCoin();

    /**
     * 获取奖励的进步豆
     */
    public abstract int getAwardCoins();

    /**
     * 是否显示奖励的能量
     */
    public abstract boolean isShowAwardEnergy();

    /**
     * 获取奖励的能量
     */
    public abstract int getAwardEnergy();

    /**
     * Returned text is set on the consecutive-correct view unchanged.
     */
    public abstract String getAwardRightTimes(Context context);

    /**
     * Asset path passed to Svga.loadWithAssets; the view closes 500 ms after this animation
     * finishes.
     */
    public abstract String getAnimFile(Context context);
}

/*
 * Base for a live-room feature that a manager creates, sometimes handing it the host proxy kept in
 * mLiveFlavourService. The host then calls onEnter to show the feature, update to refresh it and
 * onExit to close it.
 */
package com.callaria.superclass.live.iframe;

import android.content.Context;

import com.callaria.superclass.live.model.LiveFlavourHolder;

public abstract class BaseLiveFlavour {
    protected ILiveFlavourProxy mLiveFlavourService;

    public BaseLiveFlavour() {
    }

    /**
     * LiveFlavourManagerV2 uses this when a subclass has no no-argument constructor.
     */
    public BaseLiveFlavour(ILiveFlavourProxy liveFlavourService) {
        mLiveFlavourService = liveFlavourService;
    }

    ///以下是准备阶段不能确定的，需要在进入的时候做决定

    ///对应 全屏图片分享用户、红包、分享、签到榜、课件等
    public abstract void onEnter(Context context, LiveFlavourHolder holder);

    public abstract boolean onExit();

    ///对应当前Flavour依赖外部资源的View，在context为Activity，所以实现类需要处理清空
    public void onActivityFinished(){

    }

    ///以下是准备阶段就可以确定的，可以用来做通用操作

    ///目的是预加载，将耗时操作放在准备阶段
    public void onPrepare(Context context, LiveFlavourHolder holder){}

    public abstract void update(LiveFlavourHolder holder);
}

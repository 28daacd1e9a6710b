/*
 * Defines the data for the PK match animation: the two teams' info, the SVGA asset name, and lists
 * of text and image entries for that animation.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

import com.valravia.android.zenberix_basesdk.svga.ImageDynamicAttr;
import com.valravia.android.zenberix_basesdk.svga.TextDynamicAttr;

import java.util.List;

public abstract class BasePkMatchAdapter extends BaseObservableAdapter<IObservable> {

    /**
     * 获取自我方PK队伍信息
     */
    public abstract PkTeamInfo getSelfTeamInfo();

    /**
     * 获取对手PK队伍信息
     */
    public abstract PkTeamInfo getOpponentTeamInfo();

    /**
     * 获取PK匹配动画名称
     */
    public abstract String getAnimFile(Context context);

    /**
     * Text entries paired with the animation named by getAnimFile.
     */
    public abstract List<TextDynamicAttr> getAnimInsertTexts(Context context);

    /**
     * Image entries paired with the animation named by getAnimFile.
     */
    public abstract List<ImageDynamicAttr> getAnimInsertImages(Context context);

}

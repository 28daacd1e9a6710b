/*
 * Switch-type settings row whose on/off state is read from FlowHelper when the row is built and
 * then kept in a local flag. Each switch click flips the flag, writes the new value back through
 * FlowHelper and reports it to Tracker4Catalog with the source "menu".
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;

import com.valravia.android.zenberix.common.menu.eye.FlowHelper;
import com.zenberix.playback.GTConstants;
import com.zenberix.playback.statistic.Tracker4Catalog;
import com.zenberix.playback.ui.R;

public class AutoPlayMenu extends BaseMenu {

    private boolean isSelect;

    public AutoPlayMenu(Context context){
        super(context);
        isSelect = FlowHelper.INSTANCE.isOpenAutoPlay(context);
    }

    @Override
    public void clickMenu() {

    }

    @Override
    public void clickSwitch() {
        // Flipped first so that the stored state and the tracking call both receive the new value:
        // false becomes true, and true is both saved and tracked.
        isSelect = !isSelect;
        FlowHelper.INSTANCE.updateAutoPlayState(mContext, isSelect);
        Tracker4Catalog.INSTANCE.trackAutoPlayStateChange("menu", isSelect);
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.live_ic_switch_close ;
    }

    @Override
    public String getMenuTitle() {
        return "连续播放" ;
    }

    @Override
    public int getSelectMenuIconId() {
        return R.drawable.live_ic_switch_open;
    }

    @Override
    public int getType() {
        return GTConstants.SettingItemType.With_Switch_Button.getType();
    }

    @Override
    public boolean isSelect() {
        return isSelect ;
    }
}

/*
 * Plain settings row, without a switch, that hands a tap to the controller component's share
 * action. It never reports itself selected, so the adapter always draws it with its normal icon
 * and a white title.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;

public class ShareMenu extends BaseMenu {

    public ShareMenu(Context context){
        super(context);
    }

    @Override
    public void clickMenu() {
        // With no listener set, the tap does nothing. Otherwise the listener must be a
        // ControllerComponent, or the cast throws ClassCastException.
        if(mListener != null){
            ((ControllerComponent)mListener).shareOption();
        }
    }

    @Override
    public void clickSwitch() {
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.wzzb_setting_ic_share ;
    }

    @Override
    public String getMenuTitle() {
        return "分享";
    }

    @Override
    public int getSelectMenuIconId() {
        return 0 ;
    }

    @Override
    public int getType() {
        return GTConstants.SettingItemType.Without_Switch_Button.getType();
    }

    @Override
    public boolean isSelect() {
        return false ;
    }
}

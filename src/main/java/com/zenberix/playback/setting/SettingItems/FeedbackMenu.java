/*
 * Plain settings row, without a switch, that hands a tap to the controller component's feedback
 * action. It never reports itself selected, so the adapter always draws it with its normal icon
 * and a white title.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;

public class FeedbackMenu extends BaseMenu {

    public FeedbackMenu(Context context){
        super(context);
    }

    @Override
    public void clickMenu() {
        // With no listener set, the tap does nothing. Otherwise the listener must be a
        // ControllerComponent, or the cast throws ClassCastException.
        if(mListener != null){
            ((ControllerComponent)mListener).feedbackOption();
        }
    }

    @Override
    public void clickSwitch() {
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.wzzb_setting_ic_feedback ;
    }

    @Override
    public String getMenuTitle() {
        return "反馈";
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

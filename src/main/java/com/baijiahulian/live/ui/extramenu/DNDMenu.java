/*
 * Describes the do-not-disturb switch row, whose initial state comes from the constructor. It has
 * a normal icon but returns 0 for the selected icon. Toggling asks the inherited listener to set
 * the opposite state, and the local flag keeps its constructed value, so every toggle on one
 * instance requests the same value.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;

public class DNDMenu extends BaseMenu {

    private boolean isSelect;


    public DNDMenu(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    public String getMenuTitle() {
        return "上课勿扰";
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.live_ic_do_not_disturb;
    }

    @Override
    public int getSelectMenuIconId() {
        return 0;
    }

    @Override
    public int getType() {
        return SettingItemType.With_Switch_Button.getType();
    }

    @Override
    public void clickMenu() { }

    @Override
    public void clickSwitch() {
        if(mListener!=null){
            mListener.changeDNDModeStatus(!isSelect);
        }
    }


}

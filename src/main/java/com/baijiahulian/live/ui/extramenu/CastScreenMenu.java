/*
 * Describes a plain settings-list row for the cast-screen guide, using the same drawable whether
 * it is selected or not. A tap on the row goes to the inherited listener's onCastScreen, and the
 * switch action is empty.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;

public class CastScreenMenu extends BaseMenu{

    /**
     * Never assigned in this class, so isSelect() always returns the default false.
     */
    private boolean isSelect;

    CastScreenMenu(Context context) {
        super(context);
    }

    @Override
    String getMenuTitle() {
        return "投屏指南";
    }

    @Override
    boolean isSelect() {
        return isSelect;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.live_ic_cast_screen;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.live_ic_cast_screen;
    }

    @Override
    public int getType() {
        return SettingItemType.Without_Switch_Button.getType();
    }

    @Override
    public void clickMenu() {
        if (mListener!=null) {
            mListener.onCastScreen();
        }
    }

    @Override
    public void clickSwitch() { }
}

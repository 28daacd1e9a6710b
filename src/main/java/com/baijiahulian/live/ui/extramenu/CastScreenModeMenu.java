/*
 * Describes a switch-style settings row for cast-screen mode whose on/off state is fixed in the
 * constructor. The row body ignores taps. Toggling the switch asks the inherited listener to apply
 * the opposite of the stored state and leaves the stored flag itself unchanged.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;

public class CastScreenModeMenu extends BaseMenu{

    private boolean isSelect;

    public CastScreenModeMenu(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    String getMenuTitle() {
        return "投屏模式";
    }

    @Override
    boolean isSelect() {
        return isSelect;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.live_ic_cast_screen_mode;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.live_ic_cast_screen_mode;
    }

    @Override
    public int getType() {
        return SettingItemType.With_Switch_Button.getType();
    }

    @Override
    public void clickMenu() {    }

    @Override
    public void clickSwitch() {
        if(mListener!=null){
            // The flag is not flipped here, so repeated toggles on the same instance keep asking
            // for the same value.
            mListener.setCastScreenMode(!isSelect);
        }
    }
}

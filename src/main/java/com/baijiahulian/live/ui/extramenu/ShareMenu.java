/*
 * A plain menu item with no switch that forwards its click to the listener's share navigation; it
 * is never selected and uses one icon for both states.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;

public class ShareMenu extends BaseMenu {

    /**
     * Package-private, so only code in this package can build it.
     */
    ShareMenu(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SettingItemType.Without_Switch_Button.getType();
    }

    @Override
    String getMenuTitle() {
        return "分享";
    }

    @Override
    boolean isSelect() {
        return false;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.live_ic_share_menu;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.live_ic_share_menu;
    }

    @Override
    public void clickMenu() {
        if (mListener != null) {
            mListener.navigateToShare();
        }
    }

    @Override
    public void clickSwitch() {

    }

}

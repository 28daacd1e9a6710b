/*
 * A plain menu item with no switch that asks the listener to open feedback when clicked; it is
 * never shown as selected, so both icon methods return the same drawable.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;

public class FeedbackMenu extends BaseMenu {

    public FeedbackMenu(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SettingItemType.Without_Switch_Button.getType();
    }

    @Override
    String getMenuTitle() {
        return "反馈";
    }

    @Override
    boolean isSelect() {

        return false;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.live_ic_feedback_menu;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.live_ic_feedback_menu;
    }

    @Override
    public void clickMenu() {
        // Until setMenuActionListener has run, a click does nothing.
        if (mListener != null) {
            mListener.onFeedbackClick();
        }
    }

    @Override
    public void clickSwitch() {

    }

}

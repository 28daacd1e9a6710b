/*
 * Describes a settings-list row with no icon and a switch-style row type. A tap on the row body
 * does nothing. The switch action asks the inherited listener, when one is set, to open the
 * announcement screen.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

public class AnnouncementMenu extends BaseMenu{
    public AnnouncementMenu(Context context) {
        super(context);
    }

    @Override
    String getMenuTitle() {
        return "公告";
    }

    @Override
    boolean isSelect() {
        return false;
    }

    @Override
    int getMenuIconId() {
        return 0;
    }

    @Override
    int getSelectMenuIconId() {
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
            mListener.navigateToAnnouncement();
        }
    }
}

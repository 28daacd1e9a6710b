package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;

/** One row of the extra menu: its title and icons, whether it is on, and what a tap or its switch does. */
public abstract class BaseMenu {

    protected Context mContext;
    protected LiveRoomRouterListener mListener;

    public BaseMenu(Context context) {
        mContext = context;
    }

    public void setMenuActionListener(LiveRoomRouterListener listener) {
        mListener = listener;
    }

    abstract String getMenuTitle();

    abstract boolean isSelect();

    abstract int getMenuIconId();

    abstract int getSelectMenuIconId();

    public abstract int getType();

    public abstract void clickMenu();

    public abstract void clickSwitch();
}

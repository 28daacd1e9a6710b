package com.zenberix.playback.setting.SettingItems;

import android.content.Context;

import com.zenberix.playback.ui.listener.IComponent;

/**
 * One row of the playback settings list: its icon, title, kind (GTConstants.SettingItemType),
 * state, and what a tap on the row or on its switch does (through the controller, mListener).
 */
public abstract class BaseMenu {

    protected Context mContext;
    protected IComponent mListener;

    public BaseMenu(Context context) {
        this.mContext = context;
    }

    public void setMenuActionListener(IComponent listener) {
        this.mListener = listener;
    }

    public abstract void clickMenu();

    public abstract void clickSwitch();

    public abstract int getMenuIconId();

    public abstract String getMenuTitle();

    public abstract int getSelectMenuIconId();

    public abstract int getType();

    public abstract boolean isSelect();
}

/*
 * Switch-type settings row that passes toggle requests to the controller component instead of
 * storing them itself. Its displayed state comes only from the constructor argument. A switch
 * click asks the controller to change the mode to the opposite of that value.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class DNDMenu extends BaseMenu {

    private boolean isSelect;

    public DNDMenu(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    public void clickMenu() {
    }

    @Override
    public void clickSwitch() {
        if(mListener != null){
            Bundle bundle = BundlePool.obtain();
            // The requested value is the negation of the held flag, so a row built with true
            // requests false. The request is sent only when a listener is set.
            bundle.putBoolean("bool_data",!isSelect);
            ((ControllerComponent) mListener).changeDNDModeStatus(bundle);
        }
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.wzzb_ic_do_not_disturb;
    }

    @Override
    public String getMenuTitle() {
        return "上课免打扰";
    }

    @Override
    public int getSelectMenuIconId() {
        return 0 ;
    }

    @Override
    public int getType() {
        return GTConstants.SettingItemType.With_Switch_Button.getType();
    }

    @Override
    public boolean isSelect() {
        return isSelect ;
    }
}

/*
 * Switch-type settings row that reports eye-care toggles to the controller component through a
 * pooled Bundle and mirrors each change in its own flag. The starting state is the constructor
 * argument. The adapter picks the closed or the open switch image from that flag.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class EyeCareMenu extends BaseMenu {

    private boolean isSelect;

    public EyeCareMenu(Context context, boolean isSelect) {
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
            // The first key carries the requested state, which is the opposite of the current
            // flag. This row always sends false under the second key.
            bundle.putBoolean("bool_data_1",!isSelect);
            bundle.putBoolean("bool_data_2",false);
            ((ControllerComponent)mListener).changeEyeCareStatus(bundle);
            // Flipped only after the controller call and only when a listener exists, so with no
            // listener the adapter redraws the switch unchanged.
            isSelect = !isSelect;
        }
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.wzzb_gt_ic_eye_care_close;
    }

    @Override
    public String getMenuTitle() {
        return "护眼模式";
    }

    @Override
    public int getSelectMenuIconId() {
        return R.drawable.wzzb_gt_ic_eye_care_open ;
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

/*
 * Plain settings row that opens the projection-screen dialog on the controller component and
 * passes along the window width given at construction. It never reports itself selected, so the
 * adapter draws only its normal icon with a white title, even though both icon getters return the
 * same drawable.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class ProjectionScreenMenu extends BaseMenu {

	private int windowParamsWidth ;

    public ProjectionScreenMenu(Context context,int windowParamsWidth){
        super(context);
	    this.windowParamsWidth = windowParamsWidth ;
    }

    @Override
    public void clickMenu() {
	    Bundle bundle = BundlePool.obtain() ;
	    // The width travels under the int_data key. mListener must already be a
	    // ControllerComponent when this runs.
	    bundle.putInt("int_data",windowParamsWidth) ;
	    ((ControllerComponent)mListener).showProjectionScreenDialog(bundle) ;
    }

    @Override
    public void clickSwitch() {
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.wzzb_setting_ic_touping ;
    }

    @Override
    public String getMenuTitle() {
        return "投屏指南";
    }

    @Override
    public int getSelectMenuIconId() {
        return R.drawable.wzzb_setting_ic_touping ;
    }

    @Override
    public int getType() {
        return GTConstants.SettingItemType.Without_Switch_Button.getType();
    }

    @Override
    public boolean isSelect() {
        return false ;
    }
}

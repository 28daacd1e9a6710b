/*
 * A switch-style menu item for eye care mode: toggling it flips the selected state, tells the
 * listener and saves the new state to shared preferences.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil;
import com.zenberix.livecore.context.LPConstants;

public class EyeCareMenu extends BaseMenu {

    private boolean isSelect;

    /**
     * The starting state is passed in by the caller rather than read from preferences here.
     */
    public EyeCareMenu(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    public int getType() {
        return SettingItemType.With_Switch_Button.getType();
    }

    @Override
    String getMenuTitle() {
        return "护眼模式";
    }

    @Override
    boolean isSelect() {
        return isSelect;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.live_ic_eye_care;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.live_ic_eye_care_open;
    }

    @Override
    public void clickMenu() {

    }

    @Override
    public void clickSwitch() {
        // With no listener set the toggle is ignored entirely: the state is neither flipped nor
        // saved.
        if (mListener != null) {
            isSelect = !isSelect;
            mListener.onEyeCareStateChange(isSelect);
            SharedPreferencesUtil.getInstance().putData(mContext, LPConstants.SPKey.IS_EYE_CARE.getSpKey(), isSelect);
        }
    }

}

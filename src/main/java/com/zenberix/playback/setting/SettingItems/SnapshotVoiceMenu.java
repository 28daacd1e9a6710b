/*
 * Switch-type settings row whose state is kept by MenuStatusKeeperKt. The value is read into a
 * local flag when the row is built, and each switch click flips the flag and writes it back. The
 * adapter redraws from isSelect right after clickSwitch, so the switch image follows the stored
 * value.
 */
package com.zenberix.playback.setting.SettingItems;

import android.content.Context;

import com.valravia.android.zenberix.common.menu.util.MenuStatusKeeperKt;
import com.zenberix.playback.GTConstants;
import com.zenberix.playback.ui.R;

public class SnapshotVoiceMenu extends BaseMenu {

    private boolean isSelect ;

    public SnapshotVoiceMenu(Context context) {
        super(context);
        isSelect = MenuStatusKeeperKt.isSnapShotVoiceOpen(mContext) ;
    }

    @Override
    public void clickMenu() {

    }

    @Override
    public void clickSwitch() {
        // The flag is flipped before it is written, so the stored value is the new state.
        isSelect = !isSelect ;
        MenuStatusKeeperKt.setSnapShotVoiceOpen(mContext,isSelect) ;
    }

    @Override
    public int getMenuIconId() {
        return R.drawable.ic_menu_snapshot_voice_off ;
    }

    @Override
    public String getMenuTitle() {
        return "截图音效" ;
    }

    @Override
    public int getSelectMenuIconId() {
        return R.drawable.ic_menu_snapshot_voice_on ;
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

/*
 * A switch menu item for the screenshot sound whose state is loaded from and written back through
 * MenuStatusKeeperKt, so it persists across instances.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix.common.menu.util.MenuStatusKeeperKt;

public class SnapshotVoiceMenu extends BaseMenu {

    /**
     * Field initializers run after super(context) returns, so this reads the stored state using
     * whatever mContext BaseMenu set.
     */
    private boolean isSelect = MenuStatusKeeperKt.isSnapShotVoiceOpen(mContext);

    SnapshotVoiceMenu(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SettingItemType.With_Switch_Button.getType();
    }

    @Override
    String getMenuTitle() {
        return "截图音效";
    }

    @Override
    boolean isSelect() {
        return isSelect;
    }

    @Override
    int getMenuIconId() {
        return R.drawable.ic_menu_snapshot_voice_off;
    }

    @Override
    int getSelectMenuIconId() {
        return R.drawable.ic_menu_snapshot_voice_on;
    }

    @Override
    public void clickMenu() {

    }

    @Override
    public void clickSwitch() {
        // Unlike EyeCareMenu, this toggles and saves even when no listener is set.
        isSelect = !isSelect;
        MenuStatusKeeperKt.setSnapShotVoiceOpen(mContext, isSelect);
    }
}

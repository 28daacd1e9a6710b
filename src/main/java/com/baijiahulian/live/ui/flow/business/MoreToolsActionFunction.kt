package com.baijiahulian.live.ui.flow.business

import com.valravia.android.zenberix.common.menu.more.MenuFactory
import com.valravia.android.zenberix.common.menu.more.MenuItem

/**
 * 菜单项 11 切换时，设置是否禁止自行拉流
 */
internal class MoreToolsActionFunction(private val fragment: FlowFragment) : (MenuItem, Boolean) -> Unit {
    override fun invoke(menuItem: MenuItem, checked: Boolean) {
        if (menuItem.menuId == MenuFactory.MENU_ITEM_STAGE_PULL_NO) {
            // Only MENU_ITEM_STAGE_PULL_NO is handled here; every other item is ignored.
            fragment.stageViewModel.setupForbidPullBySelf(checked)
        }
    }
}

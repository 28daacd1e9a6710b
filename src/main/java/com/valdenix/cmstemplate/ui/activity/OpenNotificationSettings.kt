/*
 * No-argument callback that hands the activity to IntentUtils.openNotificationSetting each time it
 * is invoked.
 */
package com.valdenix.cmstemplate.ui.activity

import com.callaria.superclass.common.util.IntentUtils

internal class OpenNotificationSettings(
    private val activity: VideoMaterialDetailActivity,
) : () -> Unit {
    override fun invoke() {
        // 跳转通知设置
        IntentUtils.openNotificationSetting(activity)
    }

}

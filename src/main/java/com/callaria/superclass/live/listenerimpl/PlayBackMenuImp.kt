/*
 * Toggles background playback from the playback menu, and @AutoService registers it as a
 * PlayBackMenuListener for ServiceLoader lookup. It finds the shared-preference service through
 * ARouter, reads the current switch and writes the inverted value to the service, the live
 * settings prefs and the playback engine.
 */
package com.callaria.superclass.live.listenerimpl

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.android.zenberix.common.menu.PlayBackMenuListener
import com.callaria.superclass.live.storage.LiveSettingSpPrefHelper
import com.callaria.superclass.router.service.ILiveSharedPreferenceService
import com.google.auto.service.AutoService
import com.zenberix.pbvm.ZenbeRixPlayBackEngine

@AutoService(PlayBackMenuListener::class)
class PlayBackMenuImp : PlayBackMenuListener {


    /**
     * 切换后台播放开关
     */
    override fun supportPlayBackGround(context: Context) {

        // If navigation returns null, the safe call skips the whole toggle and nothing changes.
        val service = ARouter.getInstance().build("/gt_live/sp/service").navigation(context) as ILiveSharedPreferenceService?
        service?.run {
            // The switch is read once, so all three writes get the same inverted value; false
            // becomes true in each place.
            val isOpenBackPlay = isOpenedLiveBackgroundPlay()
            saveLiveBackgroundPlaySwitch(!isOpenBackPlay)
            LiveSettingSpPrefHelper.getInstance(context).setAllowPlayBackOn(!isOpenBackPlay)
            ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(!isOpenBackPlay)
        }
    }
}

/*
 * Gathers float-view blacklists from six routed services and adds each one to FloatViewManager.
 */
package com.callaria.superclass.logic

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.router.service.ICommonService
import com.callaria.superclass.router.service.IPlayLiveService
import com.callaria.superclass.router.service.ISVService
import com.callaria.superclass.router.service.IStudy2Service
import com.callaria.superclass.router.service.IVideoPlayerService
import com.callaria.superclass.ui.float_view.FloatViewManager

object FloatViewBlackListHelper {
    /**
     * Each lookup uses a safe cast and a null check. A route that does not resolve to the expected
     * service, or a service that returns null, is skipped without affecting the others. The lists
     * are added in the order these calls appear, so the lists from several modules collect in
     * FloatViewManager from one call.
     */
    fun initBlackList() {
        (ARouter.getInstance().build("/gt_live/play_live/service").navigation() as? IPlayLiveService)?.getLiveFloatBlackList()?.let {
            FloatViewManager.addFloatViewBlackList(it)
        }
        (ARouter.getInstance().build("/study2/service").navigation() as? IStudy2Service)?.getStudyFloatBlackList()?.let {
            FloatViewManager.addFloatViewBlackList(it)
        }
        (ARouter.getInstance().build("/courser/provider").navigation() as? ICourseEnrollService)?.getStudyFloatBlackList()?.let(FloatViewManager::addFloatViewBlackList)
        (ARouter.getInstance().build("/common/manufacturer").navigation() as? ICommonService)?.getCommonFloatBlackList()?.let {
            FloatViewManager.addFloatViewBlackList(it)
        }
        (ARouter.getInstance().build("/videoplayer/player").navigation() as? IVideoPlayerService)?.videoPlayerFloatBlackList()?.let {
            FloatViewManager.addFloatViewBlackList(it)
        }
        (ARouter.getInstance().build("/short_video/provider").navigation() as? ISVService)?.getSVFloatBlackList()?.let {
            FloatViewManager.addFloatViewBlackList(it)
        }
    }
}

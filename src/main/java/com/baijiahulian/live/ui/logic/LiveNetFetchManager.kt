/*
 * Process-wide holder of injected network repositories for leaving a room and reporting the
 * roster. Both repositories and supportRosterReport are plain mutable fields set from outside, and
 * exitLiveRoom and reportRoster do nothing until they are assigned.
 */
package com.baijiahulian.live.ui.logic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel

object LiveNetFetchManager {
    var iLiveNetRepository: ILiveNetRepository? = null
    var exitRoomRepository: IExitRoomRepository? = null
    var supportRosterReport = false

    fun exitLiveRoom(liveRoomRouter: LiveRoomRouterListener?) {
        val lessonId = liveRoomRouter?.roomParam?.lPExtraInfo?.lessonNumber
        exitRoomRepository?.exitLiveRoom(lessonId)
    }


    /**
     * A report goes out only when supportRosterReport is on, the class view model marks the new
     * small-class entrance, and a repository is set. Without a passed view model, it uses the one
     * scoped to the context; if the context is not a FragmentActivity, nothing is sent.
     */
    fun reportRoster(type: RosterTypeEnum, liveViewModel: LiveRoomViewModel? = null, context: Context? = null) {
        if (!supportRosterReport) {
            return
        }
        var classModel = liveViewModel
        if (classModel == null) {
            classModel = (context as? FragmentActivity)?.let {
                ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
            }
        }
        val isNewClassEntrance = classModel?.mExtraClassRoom?.liveBusinessParam?.newSmallClassFlag == true
        val dataRepository = iLiveNetRepository
        if (isNewClassEntrance && dataRepository != null) {
            // 新小班
            dataRepository.reportRoster(type, classModel?.mClassRoomBridge?.lessonId, classModel?.mClassRoomBridge?.roomNumber)
        }
    }
}

/*
 * Reports a check-in event to FragmentDropViewModel: right away for a normal check-in, or for a
 * teamwork lesson once the live room says it is ready.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.callaria.superclass.backpack.api.model.EventScene

/**
 * @description签到场景（CheckIn），触发条件为实际发生签到行为
 */
class CheckInManager(
        private val viewModel: FragmentDropViewModel,
        private var context: Context?
) : IEventScene {

  override fun getEventScene(): Int {
    return EventScene.CheckIn.code
  }

  override fun destroy() {
    super.destroy()
    context = null
  }

  /**
   * @description 签到场景管理器逻辑
   * @trigger 完成签到时上报
   */
  fun onCheckIn() {
    Log.d(TAG, "onCheckIn")
    context?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene()) }
  }

  /**
   * @description 协作课签到
   */
  fun onTeamworkCheckIn(context: Context) {
    Log.d(TAG, "onTeamworkCheckIn")
    // The given context must be a FragmentActivity, which also serves as the LifecycleOwner below;
    // otherwise the casts throw.
    val liveRoomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    // lateinit lets the observer refer to itself, so it can unregister after the first true value
    // and report only once.
    lateinit var roomReadyObserver: Observer<Boolean>
    roomReadyObserver = Observer<Boolean> { isReady ->
      if (isReady) {
        viewModel.reportAndCheckFragmentDrop(context, getEventScene())
        liveRoomViewModel.mRoomReadyLiveData.removeObserver(roomReadyObserver)
      }
    }
    // Each call adds a new observer, so two calls made before the room is ready give two reports.
    liveRoomViewModel.mRoomReadyLiveData.observe(context as LifecycleOwner, roomReadyObserver)
  }

  companion object {
    private const val TAG = "CheckInManager"
  }
}

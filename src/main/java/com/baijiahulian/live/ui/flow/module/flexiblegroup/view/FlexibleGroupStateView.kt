/*
 * Shows the current flexible-group state as a banner with an optional action button, attaching
 * itself through the interactive view binder when the first state arrives. updateState is the
 * single entry point: it stores the state, clears the pending fallback runnable and any countdown,
 * redraws the text and button, then may call doFlexibleGroup. ENTER_GROUP_START calls
 * doFlexibleGroup and falls back to ENTER_GROUP_WAITING after 3 seconds unless another state
 * arrives first. GROUP_END runs a 60-second countdown that then calls doFlexibleGroup itself, and
 * the button in FAIL or END calls it at once. Detaching stops both timers.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.GroupState
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import kotlin.math.ceil

class FlexibleGroupStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val interactiveViewModel: InteractiveViewBinder by lazy {
        // The context must be a FragmentActivity or this cast throws; the binder is fetched on the
        // first attach, not at construction.
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }

    private var classRoomViewModel: LiveRoomViewModel? = null
    private var tvFlexibleGroupStateView: TextView

    private var currentGroupState : GroupState? = null

    private var tvOperate: TextView

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * handleSwitchClass posts this on the main looper; every updateState removes it, so any state
     * arriving within 3 seconds cancels the fallback.
     */
    private val threeSecondTimeOutRunnable = Runnable { updateState(GroupState.ENTER_GROUP_WAITING) }

    init {
        inflate(context, R.layout.live_layout_flexible_group_state, this)
        tvFlexibleGroupStateView = findViewById(R.id.tv_flexible_group_state)
        tvOperate = findViewById(R.id.tv_operate)
        tvOperate.setOnClickListener(this)
        // Same FragmentActivity requirement as the binder, but here it is resolved eagerly in the
        // constructor.
        classRoomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun handleSwitchClass() {
        val groupState = currentGroupState ?: return
        if (groupState == GroupState.ENTER_GROUP_START) {
            // 3 秒后恢复为等待状态
            mHandler.postDelayed(threeSecondTimeOutRunnable, 3000)
            trackFlow("flexgroup-触发切灵活分组：")
            classRoomViewModel?.doFlexibleGroup()
        }
    }

    private fun removeHandlerMessage() {
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun setStateUI() {
        val groupState = currentGroupState ?: return
        tvFlexibleGroupStateView.text = groupState.message
        when (groupState) {
            GroupState.ENTER_GROUP_FAIL -> {
                tvOperate.visibility = View.VISIBLE
                tvOperate.text = "重试"
            }
            GroupState.GROUP_END -> {
                tvOperate.visibility = View.VISIBLE
                tvOperate.text = "立即返回"
                startCountDown()
            }
            else -> {
                tvOperate.visibility = View.GONE
            }
        }
    }

    /**
     * Holds at most one timer; startCountDown and cancelCountdown both cancel the previous one
     * before replacing or clearing it.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60*1000L, 1000L) {
            override fun onFinish() {
                updateState(GroupState.ENTER_GROUP_WAITING)
                classRoomViewModel?.doFlexibleGroup()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds partial seconds up, so 59,400 ms left shows 60 and the text never reads 0
                // before onFinish runs.
                val seconds = ceil(millisUntilFinished / 1000F)
                // The "&" placeholder in COUNT_DOWN_CONTENT becomes the seconds value.
                tvFlexibleGroupStateView.text = COUNT_DOWN_CONTENT.replace("&", seconds.toInt().toString())
            }

        }
        countDownTimer?.start()
    }

    override fun onClick(v: View?) {
        // setStateUI shows the button only in these two states, so clicks in any other state do
        // nothing.
        if (currentGroupState == GroupState.ENTER_GROUP_FAIL || currentGroupState == GroupState.GROUP_END) {
            updateState(GroupState.ENTER_GROUP_WAITING)
            classRoomViewModel?.doFlexibleGroup()
            cancelCountdown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The null token removes everything posted to mHandler, including the 3-second fallback.
        removeHandlerMessage()
        cancelCountdown()
    }

    fun updateState(state: GroupState?) {
        state ?: return
        // Attaches only when the view is not yet in a hierarchy, so repeated updates don't add it
        // twice; the constraints centre it horizontally.
        if (parent == null) {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            interactiveViewModel.attach(this, InteractiveType.FLEXIBLE_GROUP_STATE, layoutParams)
        }
        currentGroupState = state
        // Timers are cleared before setStateUI and handleSwitchClass, so that GROUP_END starts a
        // fresh countdown and START posts a single fresh fallback.
        mHandler.removeCallbacks(threeSecondTimeOutRunnable)
        cancelCountdown()
        setStateUI()
        handleSwitchClass()
    }

    companion object {
        const val COUNT_DOWN_CONTENT = "主讲老师已结束分组讨论，你将在&s后自动返回大教室"
    }
}

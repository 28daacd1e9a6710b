/*
 * Turns a praise message from the live room into an on-screen praise and the coin or interaction
 * updates that go with it. onEnter drops the message if context or holder is missing, if it came
 * from a student video, if its group does not match, or if its type is not 3 or 4. Otherwise it
 * collects PraiseRepository.fetchPraise in the activity's lifecycle coroutine scope and hands each
 * successful result to handleFetchSuccess. The shared state is mFlavourBinder: detachView clears
 * it at each entry and on exit, and the praise view's animation-finish callback clears it too.
 */
package com.callaria.superclass.praise.flow

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.coroutineScope

import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.praise.PraiseData
import com.callaria.superclass.praise.api.bean.PraiseApiData
import com.google.gson.Gson

import kotlinx.coroutines.launch

class PraiseFlavour4Flow : BaseLiveFlavour() {

    /**
     * Holds the activity's InteractiveViewBinder while a praise may be on screen. It is null after
     * every detachView.
     */
    private var mFlavourBinder: InteractiveViewBinder? = null

    private val praiseRepo: PraiseRepository by lazy {
        PraiseRepository()
    }

    /**
     * Both PRAISE and TEAM_PRAISE are detached. The exception is caught so that the binder is
     * still set to null.
     */
    private fun detachView() {
        Tracker.d("表扬-detachView").trackToBizTable()
        try {
            mFlavourBinder?.detach(InteractiveType.PRAISE)
            mFlavourBinder?.detachInteractive(InteractiveType.TEAM_PRAISE)
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
        mFlavourBinder = null
    }

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (context == null || holder == null) {
            track("表扬接收异常：context=$context;holder=$holder")
            return
        }
        // Runs before any filter, so even a message that is later rejected removes a praise still
        // showing from an earlier message.
        detachView()

        // If any level of the JSON path is missing, the chain gives null, equals returns false,
        // and processing goes on.
        if (holder.json["value"]?.asJsonObject?.get("data")?.asJsonObject?.get(KEY_PRAISE_SOURCE)?.asString.equals("student_video")) {
            LiveLog.record("Praise","来自视频表扬，上层不做处理")
            return
        }

        val topicId = holder.json?.get(KEY_VALUE)?.asJsonObject?.get(KEY_GROUP_ID)?.asInt
        // A topicId of 0 accepts the praise for every group. Any other value, a missing one
        // included, must equal holder.groupId, so topicId 5 against groupId 7 is dropped.
        if (topicId != 0 && holder.groupId != topicId) {
            track("canPraise illegal")
            return
        }

        //可以展示
        val praiseData: PraiseData = Gson().fromJson(holder.data, PraiseData::class.java) ?: let {
            // Gson returns null for empty input, so this branch logs and leaves onEnter.
            track("praiseData is null")
            return
        }
        val praiseType = praiseData.praiseType
        // Type 4 may become a team praise in handleFetchSuccess, and type 3 also triggers the
        // screenshot scene after display.
        if (praiseType != 3 && praiseType != 4) {
            track("接收到暂不支持的表扬")
            return
        }
        if (context is FragmentActivity && checkPageSafe(context)) {
            LiveReportHelper.reportGainedPraise(context, praiseType, holder)

            // detachView has already nulled the field, so the binder is fetched again on every
            // entry. ViewModelProviders returns the same instance for the same activity.
            if (mFlavourBinder == null) {
                mFlavourBinder = ViewModelProviders.of(context)[InteractiveViewBinder::class.java]
            }

            val lifecycle = context.lifecycle
            //请求数据
            lifecycle.coroutineScope.launch {
                praiseRepo.fetchPraise(holder, praiseData).collect {
                    when (it) {
                        is Success -> {
                            it.data?.apply {
                                // Catching here keeps a display failure from ending the flow
                                // collection.
                                try {
                                    handleFetchSuccess(context, this, praiseType, holder)
                                    if(praiseType == 3){
                                        context.quizTeamTakeScreenshotScene(holder.isLive, TeamScreenshotScene.PRAISE)
                                    }
                                } catch (e: Exception) {
                                    Tracker.e(e).trackToBizTable()
                                }
                            } ?: track("apiResult-data is null")
                        }
                        is Failure -> {
                            track("request failure:${it.exception}")
                        }
                        else -> {
                        }
                    }
                }
            }
        } else {
            track("checkPageSafe fail")
        }
    }

    override fun update(holder: LiveFlavourHolder?) {
    }

    override fun onExit(): Boolean {
        Tracker.d("表扬-onExit").trackToBizTable()
        detachView()
        return true
    }

    /**
     * 表扬请求成功
     */
    private fun handleFetchSuccess(context: Context, data: PraiseApiData, praiseType: Int, holder: LiveFlavourHolder?) {
        // The team praise is shown only when all of these hold: a live room, incentive
        // optimization switched on, and type 4. That view is not attached through mFlavourBinder
        // and has no finish callback.
        if (holder?.isLive == true && context is FragmentActivity
                && ViewModelProviders.of(context)[LiveRoomViewModel::class.java].isIncentiveOptimization()
                && praiseType == 4) {
            // 优化且组队
            trackD("showTeamPraise")
            // 组队表扬
            TeamPraiseView(context).showTeamPraise(data)
        } else {
            val view = PraiseView4Flow(context)
            view.setAnimFinishCallback {
                detachView()
            }
            // These parameters make the praise view full-screen by constraining it to the parent
            // on all four sides.
            var params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The safe call means that if the binder is null, nothing is attached, yet bindData
            // still runs.
            mFlavourBinder?.attach(view, InteractiveType.PRAISE, params)
            view.bindData(data)
        }

        track("表扬成功，金币+" + data.coin)

        // For example, a live type-3 praise with coin 5 only refreshes the coin count. With coin
        // 0, it falls through and adds one interaction count instead.
        if (holder?.isLive == true && data.coin > 0 && context is FragmentActivity && checkPageSafe(context)) {
            //是直播间
            val viewModel = ViewModelProviders.of(context)[LiveRoomViewModel::class.java]
            viewModel.updateCoinCount()
        } else {
            if (praiseType == 3) {
                if (holder?.isLive == true && context is FragmentActivity) {
                    val viewModel2 =
                        ViewModelProviders.of(context).get(LiveRoomInteractiveViewModel::class.java)
                    viewModel2.flagOperate.addInteractCount()
                }
            }
        }
        // Reached after every successful handling, whichever view was shown.
        Tracker4Flow.reportPraiseBrowse()

    }

    /**
     * Keys read from the holder's JSON payload.
     */
    companion object {
        private const val KEY_VALUE = "value"
        private const val KEY_GROUP_ID = "groupId"
        const val KEY_ANIMATION_TIP_END = "animationTipEnd"
        const val KEY_PRAISE_SOURCE = "praiseSource"
    }

}

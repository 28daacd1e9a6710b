/*
 * Places per-user stage windows as freely positioned children over the PPT area, or, in grid mode,
 * hosts a stage RecyclerView over a black background. adjustStage adds, updates or removes one
 * user's window according to its stage status. checkStagePPT and stageWindowMove keep the children
 * in line with the room's stage map and with window moves. Window size and position come from
 * generateStageRect, which scales the model's position values by this layout's measured size, so
 * that work is posted to a later message while the layout still measures zero. The layout attaches
 * itself through InteractiveViewBinder after construction, and again whenever it has no parent.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.models.roomresponse.LPStageWindowModel

//连麦、PPT状态的展示布局类
class StagePPTLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved lazily from the hosting activity; the cast throws if the view's context is not a
     * FragmentActivity.
     */
    private val interactiveViewModel: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity)[InteractiveViewBinder::class.java]
    }

    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)[LiveRoomViewModel::class.java]
    }

    /**
     * Added only by setGridMode, so showBackground has no effect before grid mode has been
     * entered.
     */
    private val backgroundView = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.live_black))
    }

    init {
        // Posted so that attaching happens after construction has finished rather than inside the
        // constructor.
        post {
            interactiveViewModel.attach(this, InteractiveType.STAGE_PPT)
        }
    }


    /**
     * ON_PPT状态：创建或更新相应视图
     * ON_STAGE状态：从PPT移除视图
     */
    fun adjustStage(
        stageModel: StageModel,
        isSelf: Boolean,
        cacheWindowMoveMap: Map<String, LPStageWindowModel>?,
        selfChangePPTCallback: ((Boolean) -> Unit)? = null
    ) {
        // OFF_STAGE, or any other status, falls through both branches and changes nothing.
        if (stageModel.stageStatus == StageStatus.ON_PPT) {
            if (parent == null) {
                //未挂载时重新挂载
                interactiveViewModel.attach(this, InteractiveType.STAGE_PPT)
            }

            visibility = VISIBLE

            val task = Runnable {
                // Skips the work if the page is no longer usable by the time a posted task runs.
                if (!checkPageSafe(context)) return@Runnable

                if (visibility != VISIBLE) {
                    visibility = VISIBLE
                }

                // An existing window for this userId is updated in place, so repeated ON_PPT calls
                // never add a second window for the same user.
                val stageLayout = findStageLayoutVis(stageModel.userId)

                if (stageLayout == null) {
                    // The cached move is looked up by userNumber, not userId; with no entry the
                    // rect is null and the window goes to the top-left corner at 160x120 dp.
                    val stageRect =
                        generateStageRect(cacheWindowMoveMap?.get(stageModel.userNumber))

                    val params = LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // 0 is ConstraintLayout's PARENT_ID, so margins are measured from the parent's
                    // start and top edges.
                    params.startToStart = 0
                    params.topToTop = 0
                    params.leftMargin = stageRect?.left ?: 0
                    params.topMargin = stageRect?.top ?: 0

                    // The local user gets the recording view and triggers the roster and tracking
                    // reports; everyone else gets a video view.
                    val viewLayout: StageBasicLayout = if (isSelf) {
                        LiveNetFetchManager.reportRoster(RosterTypeEnum.CAME_TO_POWER, context = context)
                        Tracker4Flow.reportStagePPT()
                        StageRecordLayout(context)
                    } else {
                        StageVideoLayout(context)
                    }.apply {
                        visStageStatus = StageStatus.ON_PPT
                    }
                    addView(viewLayout, params)
                    viewLayout.changeAvatarSize(32.dp)
                    viewLayout.changeContainerSize(
                        stageRect?.width() ?: 160.dp, stageRect?.height() ?: 120.dp
                    )
                    // attachModel runs before bindModel, and the view is already added and sized
                    // when it binds.
                    viewLayout.attachModel(stageModel)
                    viewLayout.bindModel(stageModel)
                    trackFlow("添加到PPT-userId=${stageModel.userId}")
                    if (isSelf) {
                        selfChangePPTCallback?.invoke(true)
                    }
                } else {
                    // Example: bound model has video on and audio off, new model has video on and
                    // audio on, so videoSame is true, audioSame is false, and updateMedia(true)
                    // plus notifyStreamChange run. With no bound model, mediaSame stays false and
                    // a full updateMedia(false) runs.
                    var mediaSame = false
                    var onlyMediaVideoNoChange = false
                    if (stageLayout.bindModel != null) {
                        val videoSame = stageModel.videoOn == stageLayout.bindModel!!.videoOn
                        val audioSame = stageModel.audioOn == stageLayout.bindModel!!.audioOn
                        mediaSame = videoSame && audioSame
                        if (videoSame && !audioSame) {
                            onlyMediaVideoNoChange = true
                        }
                    }
                    trackFlow("已在PPT-userId=${stageModel.userId};mediaNoChange=${mediaSame};onlyAudioChange=${onlyMediaVideoNoChange}")
                    // The new model is attached on every update, before updateMedia reads it, even
                    // when nothing about the media changed.
                    stageLayout.attachModel(stageModel)
                    if (!mediaSame) {
                        stageLayout.updateMedia(onlyMediaVideoNoChange)
                        if (onlyMediaVideoNoChange) {
                            stageLayout.notifyStreamChange(stageModel)
                        }
                    }
                }
            }

            // A zero measured width means generateStageRect would scale to zero, so the task is
            // posted to give a layout pass the chance to run first.
            if (measuredWidth == 0) {
                post {
                    task.run()
                }
            } else {
                task.run()
            }

        } else if (stageModel.stageStatus == StageStatus.ON_STAGE) {
            // The callback fires only for the local user and only if a window was actually
            // removed; the background is hidden either way.
            val isRemoved = removeFromPPT(stageModel.userId)
            showBackground(false)
            if (isRemoved && isSelf) {
                selfChangePPTCallback?.invoke(false)
            }
        }
    }

    /**
     * 生成窗口的大小和位置
     */
    private fun generateStageRect(model: LPStageWindowModel?): Rect? {
        // Example: measured 1000x600, position width 0.2, height 0.25, x 0.9, y 0.5 gives a
        // 200x150 window. Left becomes min(900, 800) = 800 and top min(300, 450) = 300, so the
        // window stays inside the layout. A model whose position is null yields a zero-size rect
        // at the origin, not null, so callers' 160x120 dp fallbacks do not apply.
        if (model == null) return null
        val selfWidth = measuredWidth
        val selfHeight = measuredHeight
        val newWidth =
            (model.position?.width?.times(selfWidth))?.toInt()?.coerceAtMost(selfWidth) ?: 0
        val newHeight =
            (model.position?.height?.times(selfHeight))?.toInt()?.coerceAtMost(selfHeight) ?: 0
        // Despite its name, this is the vertical room left below the window, which caps top.
        val xPadding = selfHeight - newHeight
        val left =
            (model.position?.x?.times(selfWidth))?.toInt()?.coerceAtMost(selfWidth - newWidth)
                ?: 0
        val top =
            (model.position?.y?.times(selfHeight))?.toInt()?.coerceAtMost(xPadding) ?: 0
        val rect = Rect()
        rect.left = left
        rect.top = top
        rect.right = left + newWidth
        rect.bottom = top + newHeight
        return rect
    }

    /**
     * 从PPT移除对应的视图
     */
    private fun removeFromPPT(userId: String): Boolean {
        // Returns true only when a window bound to this userId existed and was removed.
        val findPPT = findStageLayoutVis(userId)
        findPPT?.let {
            trackFlow("从PPT移除-userId=${userId}")
            removeView(it)
            return true
        }
        return false
    }

    /**
     * 检查PPT数据更新ui
     */
    fun checkStagePPT(stageMap: Map<String, StageStatus>) {
        // Children are collected first and removed afterwards, because removing while iterating by
        // index would shift later children and skip some. Children without a bound model, the
        // background and the RecyclerView are kept.
        val removeList = mutableListOf<View>()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is StageBasicLayout && child.bindModel != null) {
                val userId = child.bindModel?.userId ?: continue
                // A user missing from the map counts the same as any status other than ON_PPT and
                // loses its window.
                if (stageMap[userId] != StageStatus.ON_PPT) {
                    removeList.add(child)
                }
            }
        }
        removeList.forEach { removeView(it) }
    }

    /**
     * Returns the first child whose bound model has this userId; children with no bound model
     * never match.
     */
    fun findStageLayoutVis(userId: String): StageBasicLayout? {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is StageBasicLayout) {
                if (view.bindModel?.userId == userId) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Same search keyed by userNumber, which is the key window moves use.
     */
    fun findStageLayoutVisByUserNumber(userNumber: String): StageBasicLayout? {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is StageBasicLayout) {
                if (view.bindModel?.userNumber == userNumber) {
                    return view
                }
            }
        }
        return null
    }

    fun setGridMode(stageRV: RecyclerView) {
        if (parent == null) {
            //未挂载时重新挂载
            interactiveViewModel.attach(this, InteractiveType.STAGE_PPT)
        }
        // Re-adding is skipped when the RecyclerView is already here; otherwise it is detached
        // from its old parent, because a view can have only one parent.
        if (stageRV.parent == this) return
        (stageRV.parent as? ViewGroup)?.removeView(stageRV)

        // The background is added once, ahead of the RecyclerView, so it draws beneath it.
        if (backgroundView.parent == null) {
            val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.startToStart = 0
            params.topToTop = 0
            addView(backgroundView, params)
        }
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Constraints on all four sides center the full-width RecyclerView vertically.
        params.startToStart = 0
        params.endToEnd = 0
        params.topToTop = 0
        params.bottomToBottom = 0
        addView(stageRV, params)
    }

    fun showBackground(show: Boolean) {
        if (backgroundView.parent != null) {
            backgroundView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun stageWindowMove(model: LPStageWindowModel) {
        val windowId = model.windowId
        // windowId is matched against userNumber, and only the first matching window is moved.
        if (windowId.isNullOrBlank()) return
        //存在相应的ui
        var find: StageBasicLayout? = null
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is StageBasicLayout && child.bindModel != null) {
                if (child.bindModel?.userNumber == windowId) {
                    find = child
                    break
                }
            }
        }

        val stageBasicLayout = find
        if (stageBasicLayout != null) {
            val task = Runnable {
                if (!checkPageSafe(context)) return@Runnable
                val rect = generateStageRect(model)
                stageBasicLayout.changeContainerSize(
                    rect?.width() ?: 160.dp, rect?.height() ?: 120.dp
                )
                // Reassigning the params makes the changed margins take effect with a new layout.
                val params = stageBasicLayout.layoutParams as MarginLayoutParams
                params.leftMargin = rect?.left ?: 0
                params.topMargin = rect?.top ?: 0
                stageBasicLayout.layoutParams = params
            }
            if (measuredWidth == 0) {
                post {
                    task.run()
                }
            } else {
                task.run()
            }
        }
    }
}

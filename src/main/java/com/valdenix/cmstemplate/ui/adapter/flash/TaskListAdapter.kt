/*
 * Binds a list of lesson task states into clickable rows and decides, per row, what a tap does.
 * updateData swaps in a whole new list and redraws every row. Each holder then binds its task view
 * and installs one of three click listeners: an upgrade prompt, opening the task's link, or a
 * locked-task toast. A callback set through setOnItemClick replaces the open and toast paths but
 * not the upgrade prompt. activityType is fixed at construction and picks which tracking events
 * fire before a link opens.
 */
package com.valdenix.cmstemplate.ui.adapter.flash

import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.flash.LessonTaskUIState
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.statistic.trackFlashLessonListTaskItemClick
import com.valdenix.cmstemplate.statistic.trackLessonClick
import com.valdenix.cmstemplate.statistic.trackTodayCourseCardTaskItemClick
import com.valdenix.cmstemplate.ui.view.flash.todaycoursecard.FlashLearningItemTaskView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.ktx.encode
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.manager.VideoPreloadCacheManager
import com.callaria.superclass.upgradeapi.service.IUpgradeService

/**
 * activityType is compared against the two companion constants. Any other value sends no tracking
 * event, but links still open.
 */
class TaskListAdapter(private val activityType: Int) :
    RecyclerView.Adapter<TaskListAdapter.TaskListViewHolder>() {

    /**
     * When this is set, a tap on an unlocked or locked row only invokes it, skipping tracking,
     * link opening and the toast.
     */
    private var onItemClickCallback: (() -> Unit)? = null
    private var lessonTasks: List<LessonTaskUIState> = emptyList()
    private var hasPendingState: Boolean = false

    companion object {
        const val ACTIVITY_TYPE_HOME_PAGE = 1       // 首页
        const val ACTIVITY_TYPE_FLASH_LESSON_LIST = 2  // 闪学讲列表页面
    }

    override fun getItemCount(): Int {
        return lessonTasks.size
    }

    fun setOnItemClick(onItemClick: () -> Unit) {
        this.onItemClickCallback = onItemClick
    }

    /**
     * Every row is redrawn with no per-item diff, so callers must pass the complete current list
     * each time.
     */
    fun updateData(data: List<LessonTaskUIState>) {
        this.lessonTasks = data

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TaskListViewHolder, position: Int) {
        holder.onBind(lessonTasks[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListViewHolder {
        return TaskListViewHolder(FlashLearningItemTaskView(parent.context))
    }

    /**
     * onBind sets a new listener on every bind, so a recycled view never keeps the previous task's
     * action.
     */
    inner class TaskListViewHolder(val taskItemView: FlashLearningItemTaskView) :
        RecyclerView.ViewHolder(taskItemView) {

        /**
         * The three identifiers form one shared tracking parameter. The home page sends one event;
         * the lesson list sends two, each with a fixed lesson type.
         */
        private fun trackItemClick(data: LessonTaskUIState) {
            val trackerParam = FlashLearnTrackerCommonParam(
                data.courseId,
                data.clazzNumber,
                data.clazzLessonNumber
            )
            when (activityType) {
                ACTIVITY_TYPE_HOME_PAGE -> {
                    trackTodayCourseCardTaskItemClick(
                        commonParam = trackerParam,
                        stageId = data.stageId
                    )
                }

                ACTIVITY_TYPE_FLASH_LESSON_LIST -> {
                    trackFlashLessonListTaskItemClick(
                        commonParam = trackerParam,
                        stageId = data.stageId,
                        lessonType = 2
                    )

                    trackLessonClick(
                        courseId = trackerParam.courseId,
                        clazzNumber = trackerParam.clazzNumber,
                        clazzLessonNumber = trackerParam.clazzLessonNumber,
                        sx_lesson_type = "闪学多环节",
                    )
                }
            }
        }

        /**
         * The upgrade flag is checked first, so a flagged task shows the dialog even when it is
         * locked or a callback is set.
         */
        fun onBind(data: LessonTaskUIState) {
            taskItemView.bind(data)

            // 防止快速重复点击：距上次响应不足 600ms 的点击不处理
            if (data.showUpgradeDialog) {
                taskItemView.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        val context = view.context

                        // The dialog needs a fragment manager, so from any other context the tap
                        // shows nothing but still records its time.
                        if (context is FragmentActivity) {
                            GTUIDialog.showDoubleAction(
                                context.supportFragmentManager,
                                "课程资源更新，请升级至最新版本再打开",
                                "" ,
                                leftText = "取消",
                                rightText = "确定",
                                onRightClick = {
                                    val upgradeService: IUpgradeService? = ARouter.getInstance()
                                        .build("/upgrade/service")
                                        .navigation(context) as? IUpgradeService

                                    upgradeService?.loadAppVersion(
                                        context,
                                        true,
                                        3,
                                        Consumer<Boolean> { hasNewVersion ->
                                            if (!hasNewVersion) {
                                                // The upgrade service is fetched through the router
                                                // only on confirm. If the result is not an
                                                // IUpgradeService, the check is skipped; this toast
                                                // appears only when the check reports no newer
                                                // version.
                                                context.getString(R.string.now_already_newest_version).toastCenter()
                                            }
                                        }
                                    )
                                }
                            )
                        }
                        // The time is stored only for handled taps, so ignored taps do not extend
                        // the window.
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            } else if (data.status != FlashLearningItemTaskView.FLASH_LEARNING_TASK_STATUS_LOCK) {
                taskItemView.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        if (onItemClickCallback != null) {
                            onItemClickCallback?.invoke()
                        } else {
                            trackItemClick(data)

                            // If a preloaded copy exists, e.g. jumpUrl "x?id=1" becomes
                            // "x?id=1&preloadedUrl=<encoded>&progressBefore=<value>". A null or
                            // blank result keeps jumpUrl unchanged.
                            val preloadedUrl = VideoPreloadCacheManager.getPreloadUrl(data.videoUrl)
                            val jumpUrl =
                                if (!preloadedUrl.isNullOrBlank()) {
                                    "${data.jumpUrl}&preloadedUrl=${preloadedUrl.encode()}&progressBefore=${data.progressBefore}"
                                } else {
                                    data.jumpUrl
                                }

                            taskItemView.context.openWebOrScheme(jumpUrl)
                        }
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            } else {
                // Locked rows still get a listener, so a tap gives feedback instead of doing
                // nothing.
                taskItemView.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        if (onItemClickCallback != null) {
                            onItemClickCallback?.invoke()
                        } else {
                            // An empty lockToast falls back to the default locked-task string
                            // resource.
                            val text: String = data.lockToast.ifEmpty {
                                taskItemView.context.getString(R.string.flash_learn_task_locked_toast)
                            }

                            GTUIToastManager.showToast(text)
                        }
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }
}

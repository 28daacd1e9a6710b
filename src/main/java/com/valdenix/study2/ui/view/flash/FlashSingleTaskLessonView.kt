/*
 * Renders one lesson card from a FlashSingleTaskLessonUIState, filling the title, selection icon,
 * background and tag images and an optional tag label, then choosing a locked, learnable or
 * completed look from the first task's status. Each click handler first runs checkUpgrade, which
 * records the click and, when the first task asks for it, shows an upgrade dialog instead of the
 * normal action. Handlers are throttled through a per-view timestamp kept in a view tag. The first
 * task drives both the look and the jump target, and later tasks are ignored.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.study2.R
import com.valdenix.study2.data.FlashSingleTaskLessonUIState
import com.valdenix.study2.databinding.ItemFlashSingleTaskLessonBinding
import com.valdenix.study2.statistic.trackLessonClick
import com.valdenix.ui.extension.toast
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.upgrade.user.AppVersionCheckManager
import com.callaria.superclass.ktx.R as KtxR

class FlashSingleTaskLessonView(context: Context) : FlashLessonBaseView<FlashSingleTaskLessonUIState>(context) {

    private val binding = ItemFlashSingleTaskLessonBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(data: FlashSingleTaskLessonUIState) {
        super.bind(data)

        // Each field falls back to an empty string when the task list is empty, so building the
        // tracker parameter never throws.
        val trackerParam = FlashLearnTrackerCommonParam(
            data.taskList.firstOrNull()?.courseId ?: "",
            data.taskList.firstOrNull()?.clazzNumber ?: "",
            data.taskList.firstOrNull()?.clazzLessonNumber ?: ""
        )
        binding.tvTitle.text = data.title

        // Selection is shown through the icon's enabled state, so the icon's drawable must react
        // to that state for isSelect to be visible.
        binding.ivSelectIcon.isEnabled = data.isSelect

        ImageRender.getInstance().setImage(binding.ivBg, data.cardBgUrl, 0)
        ImageRender.getInstance().setImage(binding.ivTag, data.cardIcon, 0)
        binding.ivTodayReco.text = data.cardTag.content
        // A blank tag content hides the label, even though its text was set on the line above.
        binding.ivTodayReco.visible(data.cardTag.content.isNotBlank())
        updateState(data, trackerParam)
    }

    /**
     * Click listeners are set again on every bind, and each replaces the previous one on that
     * view.
     */
    private fun updateState(data: FlashSingleTaskLessonUIState, commonParam: FlashLearnTrackerCommonParam) {
        when {
            // With an empty task list both status checks compare null and fail, so the card falls
            // into the completed branch and any jump uses an empty URL.
            data.taskList.firstOrNull()?.status == 0 -> {
                // 未解锁状态
                binding.btnLearn.gone()
                binding.ivStatus.visible()
                binding.ivStatus.setImageResource(R.drawable.flash_learn_icon_phase_status_lock)

                // Only the root reacts here, because the learn button is gone in this state.
                binding.root.setSafeClickListener {
                    if (!checkUpgrade(data)) {
                        var lockToast = data.lockToast
                        // An empty lockToast from the data falls back to the default string
                        // resource.
                        if (lockToast.isEmpty()) {
                            lockToast = resources.getString(R.string.flash_learn_lesson_lock_default_toast)
                        }
                        lockToast.toast()
                    }
                }
            }
            data.taskList.firstOrNull()?.status == 1 -> {
                binding.btnLearn.visible()
                binding.ivStatus.gone()

                // The root and the button each get their own handler, so each has its own throttle
                // timestamp.
                listOf(binding.root, binding.btnLearn).forEach {
                    it.setSafeClickListener {
                        if (!checkUpgrade(data)) {
                            // 取列表中第一个对象的跳转链接
                            context.openWebOrScheme(data.taskList.firstOrNull()?.jumpUrl ?: "")
                        }
                    }
                }
            }
            else -> {
                // 已完成状态
                binding.btnLearn.gone()
                binding.ivStatus.visible()
                binding.ivStatus.setImageResource(R.drawable.flash_learn_icon_phase_status_completed)

                binding.root.setSafeClickListener {
                    if (!checkUpgrade(data)) {
                        // 取列表中第一个对象的跳转链接
                        context.openWebOrScheme(data.taskList.firstOrNull()?.jumpUrl ?: "")
                    }
                }
            }
        }
    }

    // 防重复点击：距上次响应超过 600ms 才处理本次点击
    private fun View.setSafeClickListener(action: () -> Unit) {
        // The last accepted click time is read from the tag, defaulting to 0L. For example, after
        // a click accepted at 10,000 ms, a click at 10,500 is ignored (500 is not over 600) and
        // one at 10,700 runs. The time is stored only after an accepted click, so the 600 ms
        // window counts from the last handled click.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Returns true when the click must be blocked. The click is tracked before this check, whether
     * or not it is blocked.
     */
    private fun checkUpgrade(data: FlashSingleTaskLessonUIState): Boolean {
        trackLessonClick(data.courseId, data.clazzNumber, data.lessonNumber, "闪学单环节")
        if (data.taskList.firstOrNull()?.showUpgradeDialog == true) {
            // If the context is not a FragmentActivity, no dialog appears, but the method still
            // returns true and the click does nothing.
            val act = context as? FragmentActivity
            act?.let { activity ->
                GTUIDialog.showDoubleAction(
                    activity.supportFragmentManager,
                    "课程资源更新，请升级至最新版本再打开",
                    "",
                    null,
                    "取消",
                    null,
                    "确定",
                    { _ ->
                        AppVersionCheckManager().loadAppVersion(activity, true, 3) { hasNewVersion ->
                            if (!hasNewVersion) {
                                // A toast appears only when the version check reports no newer
                                // version.
                                context.getString(R.string.now_already_newest_version).toastCenter()
                            }
                        }
                    }
                )
            }
            return true
        }
        return false
    }
}

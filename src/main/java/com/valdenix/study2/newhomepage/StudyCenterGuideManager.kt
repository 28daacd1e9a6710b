/*
 * Shows at most one first-use guide on the study center page per resume. It picks the guide from a
 * fixed queue: plan, then today recommend, then error book. Each queue entry is a GuideInfo
 * subclass that checks whether it is needed against the latest module list and then draws its own
 * overlay. On tablets the screen orientation is locked while a guide is open and released when it
 * closes. showGuide and onResume work together through the resumed flag: each resume allows one
 * showing attempt.
 */
package com.valdenix.study2.newhomepage

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.study2.homepage.todayrecommend.guide.Study2TodayRecommendGuide
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem
import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendView2
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.bean.TodayRecommendModuleInfo
import com.valdenix.study2.newhomepage.view.StudyCenterErrorBookGuide
import com.valdenix.study2.newhomepage.view.StudyCenterPlanGuideView
import com.valdenix.study2.newhomepage.view.todayrecommend.TodayRecommendModuleView
import com.valdenix.study2.newhomepage.viewmodel.StudyCenterViewModel3
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipPadding
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.isShowedGuide
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.grayrelease.GrayReleaseManager
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.FragmentStudyCenter3Binding
import com.callaria.superclass.ui.utils.checkPageAccess
import java.util.LinkedList

/**
 * Must be added as an observer of a lifecycle, or onResume never sets resumed and showGuide never
 * shows anything.
 */
class StudyCenterGuideManager(
    val fragment: StudyCenterFragment3,
    val binding: FragmentStudyCenter3Binding,
    val viewModel: StudyCenterViewModel3,
): DefaultLifecycleObserver {

    /**
     * Identifies each guide for logging and for choosing the orientation lock on tablets.
     */
    enum class GuideType {
        STUDY_CENTER_PLAN_GUIDE,
        STUDY_CENTER_ERROR_BOOK_GUIDE,
        STUDY_CENTER_TODAY_RECOMMEND_GUIDE
    }

    companion object {
        const val TAG = "StudyCenterGuideManager"
    }

    /**
     * Set by onResume and cleared by the first showGuide coroutine that runs afterwards. Two
     * showGuide calls within one resume therefore make only one attempt.
     */
    private var resumed = false
    /**
     * Polling removes entries for good. A guide that was not needed, or failed to show, is not
     * tried again until the queue is rebuilt.
     */
    private val guideQueue = LinkedList<GuideInfo>()
    /**
     * The guide started most recently; while its isShowing is true, no further guide is started.
     */
    private var showingGuide: GuideInfo? = null
    /**
     * Copy of the latest module list. The guide checks read it when they are polled, not when they
     * are created.
     */
    private val moduleInfos = mutableListOf<StudyCenterBaseModuleInfo>()
    /**
     * Queue order sets the priority: plan first, then today recommend, then error book.
     */
    private fun populateGuideData() {
        MyLogger.d(TAG, "populateGuideData")
        guideQueue.clear()
        guideQueue.offer(getPlanGuide())
        guideQueue.offer(getTodayRecommendGuide())
        guideQueue.offer(getErrorBookGuide())
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        MyLogger.d(TAG, "repeatWithViewLifecycle Resume")
        resumed = true
    }

    /**
     * Drops pending guides and module data when the observed lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        guideQueue.clear()
        moduleInfos.clear()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun showGuide(
        list: List<StudyCenterBaseModuleInfo>,
        isNeedReSetGuideData: Boolean = false,
    ) {
        // Replaces the old list, so the need checks of queued guides see the newest modules.
        this.moduleInfos.clear()
        this.moduleInfos.addAll(list)
        // Without a reset, a later call resumes the queue where the earlier call stopped. It does
        // not start again from the plan guide.
        if (guideQueue.isEmpty() || isNeedReSetGuideData) {
            populateGuideData()
        }
        // The block is suspended until the fragment lifecycle reaches RESUMED.
        fragment.lifecycleScope.launchWhenResumed {
            // Needs an onResume since the last attempt. Example: showGuide is called twice after
            // one resume; the first call clears the flag and the second returns here.
            if (!resumed) return@launchWhenResumed

            resumed = false

            // The flag is already cleared at this point, so this resume's attempt is used up even
            // when a guide is still open.
            if (showingGuide?.isShowing == true) return@launchWhenResumed

            // Show the first guide in queue order that is needed and shows successfully
            while (guideQueue.isNotEmpty()) {
                // Each poll drops the entry from the queue, whatever the outcome.
                val guideInfo = guideQueue.poll() ?: return@launchWhenResumed
                if (guideInfo.isNeedShowGuide()) {

                    MyLogger.d(TAG, "needShowGuide guideType: ${guideInfo.guideType}")

                    // The close listener is set before showing, so closing the guide puts
                    // orientation back under user control.
                    if (DisplayUtils.isTablet(fragment.requireContext())) {
                        // Release the orientation lock once the guide is closed
                        guideInfo.registerGuideCloseListener {
                            fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                        }
                        MyLogger.d(TAG, "DisplayUtils unlock orientation: ${fragment.requireActivity().requestedOrientation}")
                    }

                    // startShowGuide checks the need again. If it returns false, the loop moves on
                    // to the next queued guide.
                    if (guideInfo.startShowGuide()) {
                        showingGuide = guideInfo
                        if (DisplayUtils.isTablet(fragment.requireContext())) {
                            // The plan guide always forces portrait. The other guides freeze
                            // whichever orientation is current, so the overlay cannot rotate away
                            // from its targets.
                            if (guideInfo.guideType == GuideType.STUDY_CENTER_PLAN_GUIDE) {
                                fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            } else {
                                fragment.requireActivity().requestedOrientation =
                                    if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    } else {
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    }
                            }
                            MyLogger.d(TAG, "DisplayUtils lock orientation: ${fragment.requireActivity().requestedOrientation}")
                        }
                        // Only one guide is started per attempt.
                        break
                    }
                } else {
                    MyLogger.d(TAG, "isNotNeedShowGuide guideType: ${guideInfo.guideType}")
                }
            }
        }
    }

    private fun getPlanGuide(): GuideInfo = object : GuideInfo(GuideType.STUDY_CENTER_PLAN_GUIDE) {
        override fun isNeedShowGuide(): Boolean {
            // This key is only read here, never written, so the plan guide's showing mark is set
            // elsewhere.
            val existMark = Storage.commonMMKV.getBoolean("sp_key_study_center_guide", false)
            // Needs the mark to be absent and both the plan and goal modules to be present in the
            // list.
            return !existMark &&
                    moduleInfos.any { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.moduleCode } &&
                    moduleInfos.any { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.moduleCode }
        }

        // Adds a full-screen overlay on the window's decor view. Returns false when the decor view
        // is not a ViewGroup, so the next guide is tried.
        override fun showGuideView(): Boolean {
            val decorView = fragment.requireActivity().window.decorView
            if (decorView is ViewGroup) {
                val planGuide = StudyCenterPlanGuideView(fragment.requireContext()).apply {
                    setOnCompletedListener {
                        onGuideClosed()
                    }
                }
                decorView.addView(planGuide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return true
            }
            return false
        }
    }

    private fun getErrorBookGuide(): GuideInfo = object : GuideInfo(GuideType.STUDY_CENTER_ERROR_BOOK_GUIDE) {
        override fun isNeedShowGuide(): Boolean {
            // Shown only when it has not been shown before and the collapsed wrong-book entry is
            // visible.
            return !isShowedGuide("errorBookGuide") &&
                    binding.courseCollapsedWrongBook.isVisible()
        }

        override fun showGuideView(): Boolean {
            val planGuide = StudyCenterErrorBookGuide(fragment.requireActivity()).apply {
                onTotalDismiss = {
                    onGuideClosed()
                }
            }
            // The error-book guide's own result decides whether this counts as shown.
            return planGuide.showGuide(fragment.requireActivity(), binding.courseCollapsedWrongBook)
        }
    }


    private fun getTodayRecommendGuide(): GuideInfo = object : GuideInfo(GuideType.STUDY_CENTER_TODAY_RECOMMEND_GUIDE) {
        override fun isNeedShowGuide(): Boolean {
            // Needs the gray-release switch, no earlier showing, and a recommend module in the
            // list.
            return GrayReleaseManager.instance.isShowRecommendGuide() &&
                    !isShowedGuide("todayRecommendGuide") &&
                    moduleInfos.any { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND.moduleCode }
        }

        override fun showGuideView(): Boolean {
            // Returns false when no recommend module exists or it is not a
            // TodayRecommendModuleInfo.
            val todayRecommendModuleInfo = moduleInfos.firstOrNull { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND.moduleCode } as? TodayRecommendModuleInfo ?: return false
            val baseModule = todayRecommendModuleInfo.moduleData
            // Placeholder items shown in the module while the guide is displayed
            val todayRecommendItem = listOf(
                TodayRecommendItem(tag = "财经", title = "第二章第3讲 · 增值税应纳税额的计算", subTitle = "2023年初级会计VIP畅学无忧班", buttonType = "LIVE", buttonDesc = "进入教室"),
                TodayRecommendItem(tag = "财经", title = "第二章第3讲 · 增值税应纳税额的计算", subTitle = "2023年初级会计VIP畅学无忧班", buttonType = "PLAYBACK", buttonDesc = "看回放")
            )
            // Placeholder data marked isFake goes through the view model so the module shows it.
            // baseModule is kept so the real data can be restored later.
            val fakeRecommendModule = TodayRecommendData("今日学习推荐", false, true, "", "", true, "更多推荐", todayRecommendItem).apply {
                isFake = true
            }
            viewModel.fetchTodayRecommend(fakeRecommendModule)

            // Posted so the RecyclerView can lay out the placeholder data before its item view is
            // looked up.
            fragment.recyclerView.recyclerView.post {
                // Reading the value creates the guide on first use.
                fun unwrap(todayRecommendGuide: Lazy<Study2TodayRecommendGuide>): Study2TodayRecommendGuide = todayRecommendGuide.value
                // Highlights two regions: the whole module with 20dp rounded corners, and the more
                // button with 12dp padding and 27dp corners. Does nothing if page access fails.
                fun Study2TodayRecommendGuide.attach(todayRecommendView: TodayRecommendView2) {
                    if (checkPageAccess(fragment.context)) {
                        this.attachGuide(
                            window = fragment.requireActivity().window,
                            clipOptions = arrayListOf<ClipOption>().apply {
                                add(ClipOption.Builder(todayRecommendView)
                                    .clipType(ClipType.RoundRect)
                                    .radiusF(20.getDp())
                                    .build())
                                add(ClipOption.Builder(todayRecommendView.findViewById<View>(R.id.tv_more))
                                    .clipType(ClipType.RoundRect)
                                    .clipPadding(ClipPadding(12.getDp().toFloat())).radiusF(27.getDp()).build())
                            }
                        )
                    }
                }

                fun showRecommendGuide(originModuleData: TodayRecommendData) {
                    // The module's index in moduleInfos is used as its layout position in the
                    // list.
                    val pos = moduleInfos.indexOfFirst { it.moduleCode == StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND.moduleCode }
                    // findViewByPosition gives null when that position is not laid out. That null
                    // leads to the restore branch below.
                    val vhList = (fragment.recyclerView.recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(pos)
                    (vhList as? TodayRecommendModuleView)?.binding?.todayRecommend?.also { todayRecommend ->
                        // On dismiss, restore the original module data
                        val todayRecommendGuide = lazy {
                            Study2TodayRecommendGuide(fragment.requireContext()).apply {
                                onTotalDismiss = {
                                    todayRecommend.resetItemAnimator(true)
                                    viewModel.fetchTodayRecommend(originModuleData)
                                    onGuideClosed()
                                }
                            }
                        }
                        val todayRecommendView = todayRecommend
                        // Item animations are switched off while the placeholder is highlighted
                        // and switched back on by each exit path.
                        todayRecommendView.resetItemAnimator(false)
                        // After 50 ms the page is checked again. If it can no longer be accessed,
                        // the module is restored and the guide closes without attaching.
                        todayRecommendView.postDelayed({
                            if (checkPageAccess(fragment.context)) {
                                unwrap(todayRecommendGuide).attach(todayRecommendView);
                            } else {
                                todayRecommendView.resetItemAnimator(true)
                                viewModel.fetchTodayRecommend(originModuleData)
                                onGuideClosed()
                            }
                        }, 50)
                    } ?: run {
                        // No matching module view: the real data is restored and the guide counts
                        // as closed.
                        viewModel.fetchTodayRecommend(originModuleData)
                        onGuideClosed()
                    }
                }

                showRecommendGuide(baseModule)
            }
            // Returns true before the overlay exists. Later failures are reported only through
            // onGuideClosed.
            return true
        }

    }



    /**
     * Base for each guide. It tracks whether the guide is showing and runs one close callback.
     */
    abstract class GuideInfo(val guideType: GuideType) {

        /**
         * Holds a single callback; registering again replaces it. The default does nothing.
         */
        private var guideCloseListener: () -> Unit = { }

        /**
         * Only GuideInfo changes this flag. It becomes true when showing starts and false on close
         * or on a failed show.
         */
        var isShowing = false
            private set

        abstract fun isNeedShowGuide(): Boolean

        protected abstract fun showGuideView(): Boolean

        /**
         * Clears isShowing and notifies the listener. It does not start the next queued guide.
         */
        protected fun onGuideClosed() {
            isShowing = false
            guideCloseListener()
            MyLogger.d(TAG, "guideClose guideType: $guideType")
        }

        /**
         * The listener only runs when a subclass calls onGuideClosed.
         */
        fun registerGuideCloseListener(listener: () -> Unit) {
            guideCloseListener = listener
        }

        /**
         * isShowing is set before showGuideView, so a second call made meanwhile returns false. It
         * is reset when the view reports failure.
         */
        fun startShowGuide(): Boolean {
            if (isNeedShowGuide() && !isShowing) {
                isShowing = true
                val isShowSuccess = showGuideView()
                MyLogger.d(TAG, "startShowGuide guideType: $guideType, isShowSuccess = $isShowSuccess")
                if (!isShowSuccess) {
                    isShowing = false
                    return false
                }
                return true
            }
            return false
        }
    }

}

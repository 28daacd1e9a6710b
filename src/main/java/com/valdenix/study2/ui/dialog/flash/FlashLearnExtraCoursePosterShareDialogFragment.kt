/*
 * Shows a dialog with a course share poster and lets the user send it to WeChat, to Moments (pyq)
 * or save it to local storage. The show helper puts the poster data on a new fragment and attaches
 * it to the activity's fragment manager. onCreateView then logs an exposure event and binds the
 * data into a poster view. Each time that view is laid out, it is rendered into bitmapPoster,
 * which all three actions read. onViewCreated checks whether WeChat is installed before wiring the
 * debounced click handlers.
 */
package com.valdenix.study2.ui.dialog.flash

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valdenix.study2.databinding.DialogFragmentFlashLearnExtraCoursePosterShareBinding
import com.valdenix.study2.statistic.trackExtraCoursePosterSharingExposure
import com.valdenix.study2.statistic.trackExtraCoursePosterSharingPyqClick
import com.valdenix.study2.statistic.trackExtraCoursePosterSharingSaveToLocalClick
import com.valdenix.study2.statistic.trackExtraCoursePosterSharingWechatClick
import com.valdenix.study2.statistic.trackSharingPyqClick
import com.valdenix.study2.statistic.trackSharingSaveToLocalClick
import com.valdenix.study2.statistic.trackSharingWechatClick
import com.valdenix.course.util.DialogImmersiveUtils
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.util.ShareUtil
import com.callaria.superclass.common.util.saveToLocal
import com.callaria.superclass.common.util.communitySharePosterIconClick
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.callback.FlashLearnExtraCoursePosterShareCallback
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData
import com.callaria.superclass.ui.toast.ToastManager
import kotlin.LazyThreadSafetyMode

/**
 * 闪电学加学课程分享海报弹窗
 */
class FlashLearnExtraCoursePosterShareDialogFragment : DialogFragment() {
    /**
     * Guards saveToLocal so that a second tap cannot start another save while one is running. Only
     * the callbacks given to saveToLocal reset it.
     */
    private var saveToLocalProcessing = false // 保存图片到本地过程中

    /**
     * Inflated on first access from layoutInflater. NONE is used because the fragment touches the
     * binding only on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogFragmentFlashLearnExtraCoursePosterShareBinding.inflate(layoutInflater)
    }

    private var data: FlashLearnExtraCourseSharePosterData by argument(FlashLearnExtraCourseSharePosterData())
    /**
     * Set in onViewCreated, once a context is available. PackageUtils caches its first answer, so
     * it is not asked before then.
     */
    private var wechatInstalled = false
    /**
     * Starts as a 1x1 ARGB_8888 bitmap so it is never null. If a share or save happens before the
     * poster view has been laid out, this placeholder is what gets used.
     */
    private var bitmapPoster: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    companion object {
        // Sets the data and dialog style before calling show, so they are already in place when
        // the fragment creates its views. If the context is not a FragmentActivity, it only logs a
        // warning and nothing is displayed. The new fragment is returned in either case.
        fun show(
            context: Context?,
            data: FlashLearnExtraCourseSharePosterData,
            callback: FlashLearnExtraCoursePosterShareCallback?,
        ) = FlashLearnExtraCoursePosterShareDialogFragment().apply {
            this.data = data
            DialogImmersiveUtils.getInstance().setDialogFragmentStyle(this, com.valdenix.study2.R.style.StageCompletedDialogTheme)
            val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
            if (fragmentManager != null) {
                this.show(fragmentManager, "FlashLearnExtraCoursePosterShareDialogFragment")
            } else {
                Tracker.w("FlashLearnExtraCoursePosterShareDialogFragment cannot get supportFragmentManager")
            }
        }
    }

    /**
     * The value returned by super is discarded; the binding root is always the view returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs each time the view is created, so recreating the view logs the exposure event
        // again.
        trackExtraCoursePosterSharingExposure(
            courseId = data.courseNumber,
            clazzNumber = data.clazzNumber,
            clazzLessonNumber = data.clazzLessonNumber,
            bgUrl = data.bgUrl,
            cardName = data.cardName
        )

        DialogImmersiveUtils.getInstance().setDialogWindowStyle(dialog?.window)
        DialogImmersiveUtils.getInstance().setStatusBarTextColor(dialog?.window, true)

        // view树监听，布局完成后由海报视图生成分享图片并显示
        binding.ivPosterPic.viewTreeObserver.addOnGlobalLayoutListener {
            // An OnGlobalLayoutListener fires on every layout pass of the tree. The poster is
            // therefore rendered again, and the preview refreshed, whenever the tree is re-laid
            // out.
            bitmapPoster = ShareUtil.loadBitmapFromView(binding.ivPosterPic)
            binding.ivPoster.setImageBitmap(bitmapPoster)
        }
        // Filling the poster view changes its content. The layout pass that follows is what the
        // listener above turns into the shared bitmap.
        binding.ivPosterPic.bind(data)
        // Moves the content up by the navigation bar height. The insets are returned unconsumed so
        // that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.root.updateMargin(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // Tablets only: the underlay is set to 70% of the screen height, for example 2000 px × 0.7
        // = 1400 px.
        if (DisplayUtils.isTablet(context)) {
            binding.viewWhiteUnderlay.run {
                layoutParams = layoutParams.apply { height = (getScreenHeight() * 0.7f).toInt() }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before initListener, so the value is already set when any share click can
        // happen.
        wechatInstalled = PackageUtils.isWechatInstalled(context)
        initListener()
    }

    // 各点击均在600ms内过滤重复点击，上次点击时间存于view的tag中
    private fun initListener() = binding.run {
        // An empty tag counts as 0L, so the first tap always passes. Example: a timestamp stored
        // at 10,000 ms with a tap at 10,500 ms gives 500, which is not above 600, so the tap is
        // ignored. A tap at 10,700 ms gives 700 and goes through. The timestamp is written after
        // the action runs.
        tvCancel.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                dismissAllowingStateLoss()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The icon and its label are separate views with separate tags. Each one is filtered only
        // against its own last tap.
        listOf(ivShareWechat, tvShareWechat).forEach {
            it.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Two events are sent for each tap: one specific to the extra-course poster,
                    // and one general sharing event that carries the scene.
                    trackExtraCoursePosterSharingWechatClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        bgUrl = data.bgUrl
                    )
                    trackSharingWechatClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        scene = data.scene,
                    )
                    shareToWx()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        listOf(ivSharePyq, tvSharePyq).forEach {
            it.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    trackExtraCoursePosterSharingPyqClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        bgUrl = data.bgUrl
                    )
                    trackSharingPyqClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        scene = data.scene,
                    )
                    shareToPyq()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        // A tap here passes the 600 ms filter first. saveToLocal then drops it if an earlier save
        // is still running.
        listOf(ivSavePoster, tvSavePoster).forEach {
            it.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    trackExtraCoursePosterSharingSaveToLocalClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        bgUrl = data.bgUrl
                    )
                    trackSharingSaveToLocalClick(
                        courseId = data.courseNumber,
                        clazzNumber = data.clazzNumber,
                        clazzLessonNumber = data.clazzLessonNumber,
                        scene = data.scene,
                    )
                    saveToLocal()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    private fun shareToWx() {
        // Without WeChat installed, a toast is shown instead and no share is attempted.
        if (wechatInstalled) {
            ShareUtil.shareToWx(bitmapPoster)
        } else {
            ToastManager.getInstance().showToast(
                context,
                resources.getString(com.callaria.superclass.share.R.string.community_share_poster_wechat_not_install)
            )
        }
    }

    private fun shareToPyq() {
        // Uses the same installed check as shareToWx, since Moments is reached through WeChat.
        if (wechatInstalled) {
            ShareUtil.shareToPyq(bitmapPoster)
        } else {
            ToastManager.getInstance().showToast(
                context,
                resources.getString(com.callaria.superclass.share.R.string.community_share_poster_wechat_not_install)
            )
        }
    }

    private fun saveToLocal() {
        // Setting the flag here keeps it set until one of the two callbacks passed below clears
        // it.
        if (saveToLocalProcessing) return
        saveToLocalProcessing = true
        communitySharePosterIconClick(3)
        bitmapPoster.saveToLocal(context, { saveToLocalProcessing = false }, { saveToLocalProcessing = false })
    }
}

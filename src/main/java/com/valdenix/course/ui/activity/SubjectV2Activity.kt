/*
 * Shows a CMS-driven subject page for one subject id given through ARouter. onCreate sends an
 * exposure event, sets up a transparent status bar, and passes a CMSPageInfo to the cmsPage view.
 * Later HasData updates from that view set the page title. The back button ignores repeat taps,
 * and the root view takes the status-bar height as top padding. onDestroy resets
 * CourseCardRockManager's load state and clears CourseStateHolder's cache.
 */
package com.valdenix.course.ui.activity

import android.os.Bundle
import android.os.SystemClock
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.cmstemplate.data.CMSSubject
import com.valdenix.cmstemplate.logic.CMSPageConfig
import com.valdenix.cmstemplate.logic.CourseStateHolder
import com.valdenix.cmstemplate.statistic.trackSubjectV2PageExposure
import com.valdenix.cmstemplate.util.CourseCardRockManager
import com.valdenix.course.R
import com.valdenix.course.databinding.ActivitySubjectV2Binding
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlin.LazyThreadSafetyMode

@Route(path = "/course/activity/SubjectV2Activity")
class SubjectV2Activity : BaseActivity() {

    /**
     * Stays -1 if no extra is routed in. It is used both as the only CMSSubject and, as a string,
     * in the exposure event.
     */
    @Autowired(name = "subjectId")
    @JvmField
    var subjectId = -1L

    @Autowired(name = "pageSource")
    @JvmField
    var source = ""

    /**
     * Kept as text but parsed with toInt when the page info is built, so it must hold integer
     * text. It defaults to the SUBJECT_V2 page type.
     */
    @Autowired(name = "pageType")
    @JvmField
    var pageType = CMSPageType.SUBJECT_V2_PAGE.type.toString()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The listener is attached while the binding is being created, so it is in place before
        // setupPageConfig runs.
        ActivitySubjectV2Binding.inflate(layoutInflater).apply {
            cmsPage.setOnPageUiStateUpdateListener { onPageUiStateUpdate(it) }
        }
    }

    private fun onPageUiStateUpdate(hasDataUiState: CMSPageUiState.HasData) {
        binding.tvPageTitle.text = hasDataUiState.extData.pageTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must come before the exposure call and the page info below, or both would use the
        // default subjectId, source and pageType.
        ARouter.getInstance().inject(this)
        trackSubjectV2PageExposure(subjectId.toString(), source, SUBJECT_V2_PAGE_ID, SUBJECT_V2_PAGE_NAME)

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f)
            .navigationBarColor(R.color.white).init()

        binding.cmsPage.run {
            // The extraMap repeats the page id and name sent in the exposure event. kkMaxColumn is
            // passed as the string "4".
            val cmsPageInfo = CMSPageInfo(
                pageType = pageType.toInt(),
                subjects = listOf(CMSSubject(subjectId)),
                extraMap = mapOf(
                    "page_id" to SUBJECT_V2_PAGE_ID,
                    "page" to SUBJECT_V2_PAGE_NAME,
                    "kkMaxColumn" to "4",
                )
            )
            // Inside run, this refers to cmsPage, so the activity is passed explicitly with
            // this@SubjectV2Activity.
            setupPageConfig(CMSPageConfig(cmsPageInfo, false, emptyHintText = resources.getString(R.string.subject_v2_page_no_data)), this@SubjectV2Activity)
        }
        // Ignore clicks that come within 600 ms of the last handled one
        binding.ivReturn.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // The tag holds the time of the last handled tap, or 0L before any tap. For example,
            // with the last tap at 10,000 ms, a tap at 10,400 is ignored and a tap at 10,700
            // finishes the page.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                finish()
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowsInset ->
            val statusBarInsets = windowsInset.getInsets(WindowInsetsCompat.Type.statusBars())
            // Sets the top padding to the status-bar height and the other sides to zero. The
            // insets are returned unconsumed, so child views still receive them.
            binding.root.setPadding(0, statusBarInsets.top, 0, 0)

            windowsInset
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the manager's load state and the holder's cache are
        // reset each time this page is destroyed.
        CourseCardRockManager.resetLoadState()
        CourseStateHolder.clearCache()
    }

    companion object {
        /**
         * Shared by the exposure event and the CMS extraMap so that both report the same page name
         * and id.
         */
        const val SUBJECT_V2_PAGE_NAME = "category_home_2.0"
        const val SUBJECT_V2_PAGE_ID = "8685125442430976"
    }
}

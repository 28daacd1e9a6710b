/*
 * Shows a course's read-works section as a full-screen page that can only be left through
 * `returnPhase`, which always finishes with RESULT_OK and a `VIEW_SURPRISE_AFTER_RETURN` flag.
 * `onCreate` builds the root layout and hides the navigation bar. `createViewModel` then fills the
 * view model from intent extras and the cached course, and hands the view model to the layout. It
 * also observes `leavePageStatus` to finish the page. The layout receives each lifecycle callback
 * and each non-null page DTO from `renderView`.
 */
package com.ixtavan.syrabex.course.ui.section.works

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMviActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.syrabex.course.ui.section.works.view.PhaseReadWorksSectionRootLayout

class PhaseReadWorksSectionActivity : BaseMviActivity<PhaseReadWorksSectionPageDto>() {
    private lateinit var rootView: PhaseReadWorksSectionRootLayout
    private lateinit var viewModel: PhaseReadWorksSectionViewModel

    companion object {
        /**
         * Key of the boolean result extra that `returnPhase` puts in its result intent.
         */
        const val VIEW_SURPRISE_AFTER_RETURN = "view_surprise"
        const val READ_WORKS_REQUEST_CODE = 157
        /**
         * Key of the incoming boolean extra; when it is absent, `hasSurprise` defaults to false.
         */
        const val HAS_SURPRISE = "has_surprise"
        const val TAG = "DetectiveResultActivity"
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = PhaseReadWorksSectionRootLayout(this)
        setContentView(rootView, TopType.IMMERSIVE)
        getMyActionbar()?.setBackType(BackType.TYPE_NONE)

        hideNavigationBar()
    }

    private fun hideNavigationBar() {
        // The flags are ORed onto the current visibility, so bits that are already set stay set;
        // sticky immersive lets a swipe show the bars only for a moment.
        var uiOptions: Int = window.decorView.systemUiVisibility
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = uiOptions
    }

    /**
     * `rootView` must already be assigned by `onCreate` here, because `rootView.init` below would
     * throw on an uninitialized lateinit.
     */
    override fun createViewModel(): BaseViewModel<PhaseReadWorksSectionPageDto> {
        viewModel = ViewModelProvider(this).get(PhaseReadWorksSectionViewModel::class.java)

        try {

            // If the extra is missing, casting null to the non-null `Session` throws, and the
            // catch below handles it.
            viewModel.pageSession = intent.getParcelableExtra("course_session") as Session
            viewModel.courseId = intent.getIntExtra("course_id", 0)
            viewModel.courseTitle = intent.getStringExtra("course_title") ?: ""
            viewModel.courseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
            viewModel.hasSurprise = intent.getBooleanExtra(HAS_SURPRISE, false)


            val course = CourseManagerV3.getCourseFromCache(viewModel.courseTitle)
            // This throws when the cache has no course for the title or the course has no phases;
            // that sends control to the catch.
            val phaseList = course?.courseModel?.phases!!
            viewModel.phaseList = phaseList

            XLog.d(TAG, "courseId ${viewModel.courseId}  courseTitle ${viewModel.courseTitle}")

        } catch (e: Exception) {
            XLog.d(TAG, "createViewModel -> error = ${e.message}")
            returnPhase(false)
        }

        rootView.init(viewModel, lifecycleScope)

        viewModel.leavePageStatus.observe(this, {
            returnPhase((it.viewSurprise))
        })

        return viewModel
    }

    override fun onResume() {
        super.onResume()
        rootView.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        rootView.onRestart()
    }

    override fun onStart() {
        super.onStart()
        rootView.onStart()
    }

    override fun onPause() {
        super.onPause()
        rootView.onPause()
    }

    override fun onStop() {
        super.onStop()
        rootView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView.onDestroy()
    }

    /**
     * A null DTO is ignored, so the layout keeps what it last bound.
     */
    override fun renderView(data: PhaseReadWorksSectionPageDto?) {
        data?.apply {
            rootView.bindData(this)
        }
    }

    private fun returnPhase(viewSurprise: Boolean) {
        XLog.d(TAG, "return to PhaseActivity, viewSurprise after return: $viewSurprise" )
        val i = Intent()
        i.putExtra(VIEW_SURPRISE_AFTER_RETURN, viewSurprise)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun needStatusImmersive(): Boolean {
        return false
    }

    // Back navigation is disabled on this page
    override fun onBackPressed() {

    }
}

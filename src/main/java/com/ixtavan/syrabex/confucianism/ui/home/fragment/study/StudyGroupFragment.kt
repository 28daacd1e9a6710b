/*
 * Hosts the study group screen as a fragment built on the MVI base class. It creates
 * StudyGroupViewModel and builds a StudyGroupLayout in code as its root view. Each rendered
 * StudyGroupUpdateDto is passed to that layout's bindData. The base fragment's visibility
 * callbacks are forwarded to the layout as onResume and onPause. Tapping the catalogue view opens
 * the catalogue route and reports a click event.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMVIFragment
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupUpdateDto
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson

class StudyGroupFragment : BaseMVIFragment<StudyGroupUpdateDto>() {

    private val TAG = "StudyGroupFragment"

    /**
     * Both lateinit views are set in onCreateViewInner. The visibility callbacks and renderView
     * read mStudyLayout, so they fail with an uninitialized property error if they run before the
     * view is created.
     */
    private lateinit var mCatalogue: View

    private lateinit var mStudyLayout: StudyGroupLayout

    override fun createViewModel(): BaseViewModel<StudyGroupUpdateDto> {
        // The view model is scoped to this fragment, so it is not shared with the activity or
        // sibling fragments.
        return ViewModelProvider(this).get(StudyGroupViewModel::class.java)
    }

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mStudyLayout = StudyGroupLayout(requireContext())
        mCatalogue = mStudyLayout.findViewById(R.id.catalogue)
        mCatalogue.setOnClickListener {
            // Navigates by ARouter path with the fragment's context, then reports the catalogue
            // click event.
            ARouter.getInstance().build("/ui/CatalogueSecondActivity")
                .navigation(context)
            VolcReportConstants.onEvent("yd_homepage_click_all_course").report()
        }
        return mStudyLayout
    }

    /**
     * Nothing is loaded here when the view is created.
     */
    override fun onViewCreatedLoadData() {

    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        mStudyLayout.onResume()
    }

    override fun onFragmentGone() {
        super.onFragmentGone()
        mStudyLayout.onPause()
    }

    override fun renderView(data: StudyGroupUpdateDto?) {
        // The whole dto is serialised to JSON for the log on every render; a null dto is written
        // as "null".
        XLog.d(TAG, "renderView -> data = ${Gson().toJson(data)}")
        XLog.d(TAG, "renderView -> childSize = ${childFragmentManager.fragments.size}")
        // A null state is logged but not bound, so the layout keeps whatever it showed before.
        data?.let { mStudyLayout.bindData(it) }
    }
}

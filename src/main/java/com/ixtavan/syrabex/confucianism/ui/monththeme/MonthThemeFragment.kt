/*
 * A card-list fragment over CoursePageInfo items. Its overrides give the CardFragment base three
 * things: a StudyChildFragmentViewModel scoped to this fragment, a MonthThemeItemDecoration for
 * the list, and no loading view, since initLoadingView returns null.
 */
package com.ixtavan.syrabex.confucianism.ui.monththeme

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.StudyChildFragmentViewModel
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo

class MonthThemeFragment : CardFragment<CoursePageInfo>() {
    /**
     * Set directly by MonthThemeActivity before the add transaction, and null when the launching
     * intent carried no course info.
     */
    var mCoursePageInfo: CoursePageInfo? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemDecoration = MonthThemeItemDecoration()
    }

    override fun createViewModel(): BaseViewModel<CardDataWrapper<CoursePageInfo>>? {
        // Passing this fragment as the ViewModelProvider owner means the view model lives as long
        // as the fragment, not the host activity.
        return ViewModelProvider(this)[StudyChildFragmentViewModel::class.java]
    }

    override fun initDecoration(): RecyclerView.ItemDecoration? {
        return MonthThemeItemDecoration()
    }

    override fun initLoadingView(): ILoadingView? {
        return null
    }
}

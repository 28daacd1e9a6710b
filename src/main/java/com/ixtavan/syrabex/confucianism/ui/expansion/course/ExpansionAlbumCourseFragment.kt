/*
 * Shows an album's course cards as a grid on top of the CardFragment base. The hosting activity
 * sets the album id, content type id and span count, and createViewModel copies them into
 * ExpansionAlbumCourseFragmentViewModel. initLayoutManager and initDecoration use that same span
 * count for the grid columns and their spacing. When data arrives, renderView lets the base class
 * draw the cards and then shows the area name as the host activity's action bar title.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.course

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto

class ExpansionAlbumCourseFragment : CardFragment<ExpansionAlbumCourseResponseDto>() {

    var albumId = 0

    var contentTypeId = 0

    /**
     * Defaults to 1 so the grid keeps one column when the activity passes nothing.
     */
    var spanCnt = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_expansion_album_course
    }

    /**
     * The body is empty, so nothing is loaded here; the view model's onResume override calls
     * loadData instead.
     */
    override fun onViewCreatedLoadData() {

    }

    override fun createViewModel(): BaseViewModel<CardDataWrapper<ExpansionAlbumCourseResponseDto>> {
        // ViewModelProvider(this) scopes the view model to this fragment, and the three fields are
        // copied onto it again each time createViewModel runs.
        val viewModel = ViewModelProvider(this).get(ExpansionAlbumCourseFragmentViewModel::class.java)
        viewModel.apply {
            albumId = this@ExpansionAlbumCourseFragment.albumId
            contentTypeId = this@ExpansionAlbumCourseFragment.contentTypeId
            spanCnt = this@ExpansionAlbumCourseFragment.spanCnt
        }
        return viewModel
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, spanCnt)
    }

    override fun renderView(cardDataWrapper: CardDataWrapper<ExpansionAlbumCourseResponseDto>?) {
        super.renderView(cardDataWrapper)

        // Leaves the title unchanged when the wrapper, data, areaInfo or areaName is null; the
        // safe cast also skips it when the context is not a BaseActionBarActivity.
        val title = cardDataWrapper?.data?.areaInfo?.areaName ?: return
        (context as? BaseActionBarActivity)?.myActionbar?.setTitleStr(title)
    }

    override fun initDecoration(): RecyclerView.ItemDecoration {
        return ExpansionAlbumCourseFragmentItemDecoration(spanCnt)
    }
}

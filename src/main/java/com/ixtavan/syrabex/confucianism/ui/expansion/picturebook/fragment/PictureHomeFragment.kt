/*
 * Shows one album's courses as cards in a horizontally scrolling grid, passing its albumId and
 * contentTypeId to a PictureHomeFragmentViewModel that loads them.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment
 */
class PictureHomeFragment : CardFragment<ExpansionAlbumCourseResponseDto>() {

    /**
     * Set these before the view model is created. createViewModel copies their current values, and
     * a later change does not reach the view model.
     */
    var albumId: Int = 0
    var contentTypeId: Int = 0

    override fun createViewModel(): BaseViewModel<CardDataWrapper<ExpansionAlbumCourseResponseDto>> {
        return ViewModelProvider(this).get(PictureHomeFragmentViewModel::class.java).apply {
            this.albumId = this@PictureHomeFragment.albumId
            this.contentTypeId = this@PictureHomeFragment.contentTypeId
        }
    }

    override fun initDecoration(): RecyclerView.ItemDecoration {
        return PictureHomeFragmentItemDecoration()
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // With HORIZONTAL orientation the span count of 2 is the number of rows, so cards fill two
        // rows and scroll sideways.
        return GridLayoutManager(context,2).apply {
            orientation = GridLayoutManager.HORIZONTAL
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.picture_home_fragment
    }

}

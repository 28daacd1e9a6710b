/*
 * Shows the album works as a card grid. It takes areaId and courseTableId from its host activity
 * and copies them into ExpansionAlbumFragmentViewModel when it creates it. The same pair sets the
 * grid's span count through ExpansionAlbumActivity.getLineSize. Once data arrives, the area name
 * becomes the action bar title, and item spacing comes from ExpansionAlbumFragmentItemDecoration.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto

class ExpansionAlbumFragment : CardFragment<ExpansionAlbumResponseDto>() {
    var areaId = 0
    var courseTableId = 0
    override fun createViewModel(): BaseViewModel<CardDataWrapper<ExpansionAlbumResponseDto>> {
        // ViewModelProvider hands back the same instance for this fragment while it lives, so the
        // ids are written again on each call. The fragment's own ids must therefore be set before
        // this runs.
        return ViewModelProvider(this)[ExpansionAlbumFragmentViewModel::class.java].apply {
            this.areaId = this@ExpansionAlbumFragment.areaId
            this.courseTableId = this@ExpansionAlbumFragment.courseTableId
        }
    }

    override fun renderView(data: CardDataWrapper<ExpansionAlbumResponseDto>?) {
        super.renderView(data)
        // The title changes only when the response, its area info and the area name are all
        // non-null. If the fragment is not hosted by a BaseActionBarActivity, the safe cast yields
        // null and nothing happens.
        data?.data?.areaInfo?.areaName?.apply {
            //设置标题
            (context as? BaseActionBarActivity?)?.myActionbar?.setTitleStr(this)
        }
    }

    override fun initDecoration(): RecyclerView.ItemDecoration {
        return ExpansionAlbumFragmentItemDecoration()
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // A phone with either id nonzero gets a span count of 2; every other case gets 3.
        return GridLayoutManager(context, ExpansionAlbumActivity.getLineSize(areaId, courseTableId).toInt())
    }

    override fun getLayoutId(): Int {
        return 2131558675
    }

}

/*
 * A card-list fragment for the second-level catalogue page. It takes the root view that
 * CardFragment builds and sets up that view's recycler: the item decoration, no clipping, and a
 * grey background. It supplies CatalogueSecondFragmentViewModel as its view model. It answers
 * false to both needLoadMore and needRefresh.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondPageDto

class CatalogueSecondFragment: CardFragment<CatalogueSecondPageDto>() {
    private lateinit var recyclerView: RecyclerView
    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast gives null when the base layout is not a FrameLayout. In that case the
        // background is skipped and the fragment returns null as its view.
        val mBindLayoutView = super.onCreateViewInner(inflater, container, savedInstanceState) as? FrameLayout
        initView(mBindLayoutView)
        return mBindLayoutView

    }
    private fun initView(rootView: FrameLayout?){
        // This relies on super.onCreateViewInner having already created the recycler view. If
        // getRecyclerView() returns null, the !! throws a NullPointerException.
        recyclerView = getRecyclerView()!!
        recyclerView.addItemDecoration(CatalogueSecondFragmentItemDecoration())
        // Turning off child and padding clipping lets items and their decoration offsets draw into
        // the recycler's padding area.
        recyclerView.setClipChildren(false)
        recyclerView.setClipToPadding(false)
        rootView?.setBackgroundColor(color(R.color.theme_color_text_bg_gray))
    }
    override fun createViewModel(): BaseViewModel<CardDataWrapper<CatalogueSecondPageDto>> {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        return ViewModelProvider(this).get(CatalogueSecondFragmentViewModel::class.java)
    }

    override fun needLoadMore(): Boolean {
        return false
    }

    override fun needRefresh(): Boolean {
        return false
    }
}

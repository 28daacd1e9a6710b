package com.ixtavan.common_library.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMVIFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A page of cards: a RecyclerView whose rows are the cards of the loaded CardDataWrapper. The
 * layout (getLayoutId) holds the list as recycler_view and may hold a refresh_layout for
 * pull-to-refresh and load-more. Each load replaces the list with the wrapper's cardList.
 */
abstract class CardFragment<T> : BaseMVIFragment<CardDataWrapper<T>>() {

    private var mRecyclerView: RecyclerView? = null
    private var mCardAdapter: CardAdapter? = null

    open fun getLayoutId(): Int = R.layout.layout_base_card_fragment

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(getLayoutId(), container, false)
        rootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.let { bindRefreshLayout(it) }
        mRecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager = initLayoutManager()
            initDecoration()?.let { addItemDecoration(it) }
            val cardAdapter = CardAdapter(context, getPageInfo(), getCardClickListener())
            mCardAdapter = cardAdapter
            adapter = cardAdapter
        }
        return rootView
    }

    /** The list of cards; null before onCreateViewInner or when the layout has none. */
    fun getRecyclerView(): RecyclerView? = mRecyclerView

    /** Pages that render data handed to them have no ViewModel. */
    override fun createViewModel(): BaseViewModel<CardDataWrapper<T>>? = null

    open fun initLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun initDecoration(): RecyclerView.ItemDecoration? = null

    /** Handed to every card on bind; null means cards get no click callback. */
    open fun getCardClickListener(): MultiFunctionCardListener? = null

    /** Page-wide values shared by all cards of this page. */
    open fun getPageInfo(): CardPageInfo? = CardPageInfo()

    override fun renderView(data: CardDataWrapper<T>?) {
        mCardAdapter?.setData(data?.cardList ?: emptyList())
    }
}

/*
 * Shows expansion home cards in a 60-span grid with a header view beneath the list.
 * onCreateViewInner lets the superclass build the layout, then initView sets up the RecyclerView
 * and inserts the header into the root FrameLayout. renderView stores the latest data, puts it
 * into the single page wrapper, hands that wrapper to the adapter before the superclass renders,
 * and then refreshes the header. The span lookup reads the stored data, so card widths follow
 * whatever renderView last received.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardAdapter
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.R
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.ExpansionFragmentCardPageWrapper
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.home.ExpansionConstants.EXPANSION_GRID_SIZE
import com.ixtavan.syrabex.confucianism.ui.expansion.home.header.ExpansionFragmentHeader
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.BarUtils

class ExpansionFragment : CardFragment<ExpansionResponseDto>() {

    private val TAG = "ExpansionFragment"
    /**
     * Assigned in initView; renderView uses it, so renderView must not run before
     * onCreateViewInner.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Latest data from renderView, read by the span lookup; while null, every position spans the
     * full row.
     */
    private var mCardDataWrapper: CardDataWrapper<ExpansionResponseDto>? = null
    private lateinit var mFragmentHeader: ExpansionFragmentHeader

    /**
     * Created once and shared by getPageInfo and the adapter's cardPageInfo, so both see the same
     * page data.
     */
    private val mExpansionFragmentCardPageWrapper: ExpansionFragmentCardPageWrapper by lazy {
        ExpansionFragmentCardPageWrapper()
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateViewInner(inflater, container, savedInstanceState)
        // If the root is not a FrameLayout, initView still configures the RecyclerView but adds no
        // header, and the returned view is null.
        val parent = view as? FrameLayout
        initView(parent)
        return parent
    }

    private fun initView(rootView: FrameLayout?) {
        // Throws if the superclass has no RecyclerView at this point.
        recyclerView = getRecyclerView()!!
        recyclerView.run {
            clipChildren = false
            clipToPadding = false
            invalidateItemDecorations()
            addItemDecoration(ExpansionFragmentItemDecoration())
            // Replaces the layout params; the top margin is the status bar height plus dp_22 on
            // pad (IS_PAD == 1), or plus dp_8_5 otherwise.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                if (RouterPath.IS_PAD == 1) {
                    setMargins(0, BarUtils.getStatusBarHeight() + dimenPx(com.ixtavan.common_library.R.dimen.dp_22), 0, 0)
                } else {
                    setMargins(0, BarUtils.getStatusBarHeight() + dimenPx(R.dimen.dp_8_5), 0, 0)
                }
            }
        }
        //header
        val header = ExpansionFragmentHeader(requireContext())
        // Index 0 makes the header the first child, so the FrameLayout draws the RecyclerView over
        // it.
        rootView?.addView(header, 0)
        mFragmentHeader = header
    }

    override fun createViewModel(): BaseViewModel<CardDataWrapper<ExpansionResponseDto>> {
        // Scoped to this fragment, so the same ViewModel survives configuration changes of this
        // fragment.
        return ViewModelProvider(this).get(ExpansionFragmentViewModel::class.java)
    }


    override fun renderView(cardDataWrapper: CardDataWrapper<ExpansionResponseDto>?) {
        mCardDataWrapper = cardDataWrapper
        // The page wrapper and the adapter's cardPageInfo are updated before super.renderView
        // runs; the cast throws if the adapter is missing or not a CardAdapter.
        mExpansionFragmentCardPageWrapper.coursePageInfo = cardDataWrapper?.data
        recyclerView.run {
            (adapter as CardAdapter).apply {
                cardPageInfo = mExpansionFragmentCardPageWrapper
            }
        }
        super.renderView(cardDataWrapper)
        mFragmentHeader.refresh()
    }

    override fun getPageInfo(): CardPageInfo {
        return mExpansionFragmentCardPageWrapper
    }


    //页面首次可见
    override fun onFragmentVisibleFirst() {
        // Reports the browse events once, on the first time the page becomes visible.
        super.onFragmentVisibleFirst()
        //report
        ReportConstants.report("gx_browse_learn_page")
        VolcReportConstants.onEvent("yd_browse_other_page").report()
    }

    override fun getLayoutId(): Int {
        return R.layout.expansion_home_fragment_layout
    }

    //不同item不同宽度
    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // Square cards take 60 / lineSize spans, e.g. lineSize 3F gives 20 spans, three cards per
        // row; every other card takes all 60. toInt truncates, so lineSize 7F would give 8 spans.
        // Any exception, such as a position past the end of the list, is logged and falls back to
        // full width.
        return GridLayoutManager(context, EXPANSION_GRID_SIZE).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        val dto = mCardDataWrapper?.cardList?.get(position)
                        if (dto is BaseExpansionSquareCardDto) {
                            return (EXPANSION_GRID_SIZE / dto.lineSize).toInt()
                        }
                    } catch (e: Exception) {
                        XLog.d(TAG, "error = ${e.message}")
                    }
                    return EXPANSION_GRID_SIZE
                }
            }
        }
    }

}

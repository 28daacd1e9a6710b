/*
 * Shows one tab of the third-level catalogue as a card list that can refresh and page. The
 * fragment arguments carry the list type, the course table id and a month group. onCreateViewInner
 * copies them into fields, and createViewModel hands them to CatalogueThirdChildFragmentViewModel,
 * which does the fetching. Each load result comes back through dispatcherIntent, which turns
 * paging off once a no-more status arrives. For list type 2 the empty view is restyled to say that
 * nothing is left unfinished.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdChildPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto

/**
 * @describe: 全目录三级列表Fragment
 */
class CatalogueThirdChildFragment : CardFragment<CatalogueThirdChildPageDto>() {
    var courseTableId = 0 //当前科目表id
    var listType = 0 //0已完成，1已购买，2未完成 全部 3常做练习
    /**
     * Set only from the fragment arguments in onCreateViewInner. createViewModel reads it, so
     * calling that before the arguments are copied throws for an uninitialized lateinit.
     */
    lateinit var groupDto: CatalogueThirdGroupDto

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: FrameLayout? = super.onCreateViewInner(inflater, container, savedInstanceState) as? FrameLayout
        listType = arguments?.getInt("fragment_argument_catalogue_list_type") ?: 0
        courseTableId = arguments?.getInt("fragment_argument_catalogue_course_table_id") ?: 0
        // The cast is to a non-null type, so the group argument must be present and of this type,
        // or view creation throws.
        groupDto = arguments?.getSerializable("fragment_argument_catalogue_group_dto") as CatalogueThirdGroupDto
        initView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the unfinished list restyles its empty view: it shows a finished icon and a message
        // that no unfinished content remains, and hides the tip line.
        if (listType == 2) {
            val noDataView = getNoDataView()
            noDataView?.findViewById<AppCompatImageView>(R.id.iv_no_data_icon)?.setImageResource(R.mipmap.icon_catalogue_fragment_finish_all_course)
            val noDataView1 = getNoDataView()
            noDataView1?.findViewById<AppCompatTextView>(R.id.text_message)?.setText("没有未完成学习内容")
            getNoDataView()?.findViewById<AppCompatTextView>(R.id.text_tip)?.isVisible = false
        }
    }


    private fun initView(rootView: FrameLayout?) {
        rootView?.setBackgroundColor(com.ixtavan.common_library.R.color.theme_color_text_bg_gray.color())
        getRecyclerView()?.apply {
            clipChildren = false
            clipToPadding = false
        }
    }

    /**
     * 创建ViewModel
     */
    override fun createViewModel(): BaseViewModel<CardDataWrapper<CatalogueThirdChildPageDto>> {
        return ViewModelProvider(this).get(CatalogueThirdChildFragmentViewModel::class.java).apply {
            this.courseTableId = this@CatalogueThirdChildFragment.courseTableId
            this.listType = this@CatalogueThirdChildFragment.listType
            // Sets the starting month. The unfinished list opens at the first unfinished month and
            // every other type at the first month; with the group defaults that is 13 versus 1.
            // requestData sets the same value again on each refresh.
            if (this@CatalogueThirdChildFragment.listType == 2) {
                this.monthLevel = this@CatalogueThirdChildFragment.groupDto.firstNotFinishMonth
            } else {
                this.monthLevel = this@CatalogueThirdChildFragment.groupDto.firstMonth
            }
            this.groupDto = this@CatalogueThirdChildFragment.groupDto
        }
    }

    /**
     * 是否需要加载更多
     */
    override fun needLoadMore(): Boolean {
        // Paging starts switched on; dispatcherIntent switches it off once the last month has been
        // delivered.
        return true
    }

    /**
     * 是否需要刷新
     */
    override fun needRefresh(): Boolean {
        return true
    }

    /**
     * 列表分割线
     */
    override fun initDecoration(): RecyclerView.ItemDecoration? {
        return CatalogueThirdChildFragmentItemDecoration()
    }

    override fun dispatcherIntent(dataWrapper: LoadDataWrapper<CardDataWrapper<CatalogueThirdChildPageDto>>) {
        // The base class handles the status first; this override only adds the paging switch.
        super.dispatcherIntent(dataWrapper)
        when (dataWrapper.status) {
            LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE, LoadStatus.STATUS_LOAD_REFRESH_SUCCESS_NO_MORE, LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE -> {
                enableLoadMore(false)
            }
            else -> {
            }
        }
    }
}

/*
 * Menu dialog that lists lesson chapters from an activity-scoped view model and switches sections
 * when a chapter is tapped. On view creation it binds the list and the state view, obtains the
 * view model, requests chapters and observes the chapter LiveData. Results arrive through the
 * observer and go into the adapter. Loading, empty and error states are shown on the state view,
 * and the error state offers a refresh that repeats the request.
 */
package com.zenberix.playback.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.valravia.android.zenberix_basesdk.widget.StateView
import com.zenberix.playback.catalog.adapter.ChapterAdapter
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.statistic.Tracker4Catalog
import com.zenberix.playback.ui.R

class CatalogDialog: BaseMenuDialog() {

    private var catalogViewModel: CatalogViewModel? = null

    private var catalogRecyclerView: RecyclerView? = null
    private var catalogAdapter : ChapterAdapter? = null

    private var stateView: StateView? = null

    /**
     * Shows the loading state and asks the view model for chapters with a fixed label. The error
     * state's refresh action also calls this.
     */
    private fun getChapterList() {
        stateView?.loading(getString(R.string.str_loading_catalog))
        catalogViewModel?.getChapterList("目录点击刷新")
    }

    private fun notifyDatasetChange(data: List<IChapter>?, location:Int) {
        // Only a non-null empty list shows the empty hint. A null list reaches done and the
        // adapter, and its size counts as 0, so no scroll happens.
        if(data?.isEmpty() == true) {
            stateView?.stateWithHintText(getString(R.string.str_empty))
            return
        }
        stateView?.done()
        catalogAdapter?.notifyDataChange(data)
        val size = data?.size ?: 0
        // Location comes from the result and defaults to 0 when absent, for example scrolling to
        // row 0.
        if(size > 0) {
            catalogRecyclerView?.scrollToPosition(location)
        }
    }

    private fun observerChapterChange() {
        catalogViewModel?.getChapterMutableLiveData()?.observe(this, Observer {
            // A null result or one that is not OK shows the network error state.
            if(it?.isOK == true) {
                notifyDatasetChange(it.data, it.location ?: 0)
                return@Observer
            }
            showPageError()
        })
    }

    private fun showPageError() {
        stateView?.stateHintTextAndAction(getString(R.string.str_network_error), getString(R.string.str_refresh_catalog)) {
            getChapterList()
        }
    }

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.wzzb_dialog_catalog, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        catalogRecyclerView = findViewById<RecyclerView>(R.id.dialog_catalog_rv)
        stateView = findViewById(R.id.dialog_catalog_state_view)

        catalogAdapter = ChapterAdapter()
        catalogRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = catalogAdapter
        }
        catalogAdapter?.setOnItemClickListener { item, _, _ ->
            if (!item.isParent() && item.lessonInfo?.isCurrent() != true){
                catalogViewModel?.switchSection(item.lessonInfo?.clazzLessonNumber, item.lessonInfo?.videoType(), item.lessonInfo?.watchOffsetDuration)
                Tracker4Catalog.trackCatalogSectionSwitch(item.lessonInfo)
                // Allowing state loss avoids an exception if the tap arrives after the host has
                // saved its state.
                dismissAllowingStateLoss()
                Tracker4Flow.reportCatalogSelect()
            }
        }

        // Activity scope lets this dialog share chapter data and section switching with the
        // hosting screen.
        catalogViewModel = ViewModelProviders.of(requireActivity()).get(CatalogViewModel::class.java)

        // The request goes out before observing, but LiveData still hands the latest value to the
        // new observer once the fragment is started.
        getChapterList()
        observerChapterChange()
    }

    companion object {
        /**
         * 显示目录详情弹窗
         */
        fun show(context: Context) {
            // Tracks the click, then shows a new instance under the tag CatalogDialog.
            Tracker4Catalog.trackCatalogClick()
            context.showDialogFragment(CatalogDialog(), "CatalogDialog")
        }
    }
}

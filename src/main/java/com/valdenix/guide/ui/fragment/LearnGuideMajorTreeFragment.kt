/*
 * Shows a three-level major picker: a row of degree tabs above three lists for the first, second
 * and third levels. It shares its view model with the parent fragment, and each list only mirrors
 * a flow from that model. The flow's list is copied into the adapter's backing list, the adapter
 * is notified, and the list scrolls so its selected item is in view. Item clicks and tab changes
 * only call view model methods; the lists change when those flows emit again. passMajor must be
 * set before onViewCreated, because it is read once there.
 */
package com.valdenix.guide.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorLevel
import com.valdenix.guide.data.LearnGuideMajorTab
import com.valdenix.guide.databinding.FragmentLearnGuideMajorTreeBinding
import com.valdenix.guide.ui.binder.LearnGuideMajorFirstLevelBinder
import com.valdenix.guide.ui.binder.LearnGuideMajorSecondLevelBinder
import com.valdenix.guide.ui.binder.LearnGuideMajorThirdLevelBinder
import com.valdenix.guide.ui.binder.OnMajorBinderItemClickListener
import com.valdenix.guide.ui.decoration.ExtendedRoundedItemDecoration
import com.valdenix.guide.ui.dialog.LearnGuideMajorDialogCallback
import com.valdenix.guide.viewmodel.LearnGuideMajorViewModel
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.view.BaseErrorView
import com.google.android.material.tabs.TabLayout

import java.util.concurrent.atomic.AtomicInteger

import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LearnGuideMajorTreeFragment : BaseFragment() {

    /**
     * Invoked only from a third-level item click, after the view model has been told about the
     * selection.
     */
    var callback: LearnGuideMajorDialogCallback? = null

    /**
     * Read once in initData and handed to vm.loadInitMajorData; tab changes later reload with null
     * instead.
     */
    var passMajor: LearnGuideMajor? = null

    /**
     * Inflated once per fragment instance and returned from every onCreateView call; NONE fits
     * because it is only touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLearnGuideMajorTreeBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the parent fragment, so the parent and its other children see the same state;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val vm: LearnGuideMajorViewModel by viewModels<LearnGuideMajorViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    // 各级别专业信息
    private val firstLevelItems: ArrayList<Any> = arrayListOf()
    /**
     * Each adapter wraps its list instance directly, so collectors must change that list in place
     * and never replace it.
     */
    private val firstLevelAdapter: MultiTypeAdapter = MultiTypeAdapter(firstLevelItems)
    /**
     * Corner radius of 8dp; selectedPosition is set on every first-level emission, and is -1 when
     * nothing is selected.
     */
    private val firstLeveDecoration = ExtendedRoundedItemDecoration(8.dp.toFloat())

    private val secondLevelItems: ArrayList<Any> = arrayListOf()
    private val secondLevelAdapter: MultiTypeAdapter = MultiTypeAdapter(secondLevelItems)

    private val thirdLevelItems: ArrayList<Any> = arrayListOf()
    private val thirdLevelAdapter: MultiTypeAdapter = MultiTypeAdapter(thirdLevelItems)

    // 搜索事件点击函数
    var searchInputClick: (() -> Unit)? = null
    /**
     * Counts first-level emissions for the life of the fragment instance: the first emission
     * (count 1) keeps the loading view, and the second (count 2) hides it.
     */
    var collectCount = AtomicInteger()

    private val tabListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabModel: LearnGuideMajorTab =
                    (tab?.customView?.tag as? LearnGuideMajorTab ?: return)
                vm.selectRecruitDegree = tabModel.title
                // Stores the tab title as the chosen degree, then reloads without the passed
                // major.
                vm.loadInitMajorData(null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSearchInput()
        initFirstLevel()
        initSecondLevel()
        initThirdLevel()

        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // All five collectors run while the view is at least STARTED, are cancelled when it
            // stops, and restart on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectTabData() }
                launch { collectFirstLevelData() }
                launch { collectSecondLevelData() }
                launch { collectThirdLevelData() }
                launch { collectThirdEmpty() }
            }
        }

        // The loading view stays up until collectFirstLevelData has seen more than one emission.
        binding.loadingView.setErrorType(BaseErrorView.ErrorType.Loading)

        vm.loadInitMajorData(passMajor)
    }

    private suspend fun collectTabData() = vm.majorTabs.collectLatest { list ->
        initMajorTab(list)
    }

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun collectFirstLevelData() = vm.firstLevelMajors.collectLatest { list ->
        // 获取最后一个选中状态的一级选项位置
        val lastSelectedFirstLevelIndex = list.indexOfLast { it.selected }
        // If several items are marked selected, the last one wins; -1 means the decoration
        // highlights none.
        firstLeveDecoration.selectedPosition = lastSelectedFirstLevelIndex

        firstLevelItems.clear()
        firstLevelItems.addAll(list)
        firstLevelAdapter.notifyDataSetChanged()

        // 初始化的过程，需要左右两个列表滚动到选中项位置
        if (collectCount.incrementAndGet() > 1) {
            // 一级数据收集超过一次后, 去除loadingView
            binding.loadingView.visibility = View.GONE
        }
        // Runs after every emission, not only the first, so each refresh brings the selection into
        // view.
        scrollToSelectOptionVisible(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun collectSecondLevelData() = vm.secondLevelMajors.collectLatest { list ->
        secondLevelItems.clear()
        secondLevelItems.addAll(list)
        secondLevelAdapter.notifyDataSetChanged()

        // 初始化的过程，需要左右两个列表滚动到选中项位置
        scrollToSelectOptionVisible(1)
    }

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun collectThirdLevelData() = vm.thirdLevelMajors.collectLatest { list ->
        thirdLevelItems.clear()
        thirdLevelItems.addAll(list)
        thirdLevelAdapter.notifyDataSetChanged()

        // 初始化的过程，需要左右两个列表滚动到选中项位置
        scrollToSelectOptionVisible(2)
    }

    private suspend fun collectThirdEmpty() = vm.showThirdLevelEmpty.collectLatest { isShowEmpty ->
        binding.thirdEmptyView.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
    }

    private fun initMajorTab(tabs: List<LearnGuideMajorTab>?) {
        // Detach the listener before rebuilding the tabs so that removing and adding tabs does not
        // set the degree or reload data. It is attached again just after the explicit selectTab.
        binding.majorTab.removeOnTabSelectedListener(tabListener)
        binding.majorTab.removeAllTabs()

        if (tabs.isNullOrEmpty()) {
            binding.majorTab.visibility = View.GONE
            binding.tabBottomDivider.visibility = View.GONE
            return
        }

        binding.majorTab.visibility = View.VISIBLE
        binding.tabBottomDivider.visibility = View.VISIBLE

        var targetTab: TabLayout.Tab? = null
        // indexOfFirst gives -1 when no title matches the current degree, and coerceAtLeast turns
        // that into the first tab. For example, tabs [A, B] with degree C give -1, so tab 0 is
        // selected.
        val selectedIndex = tabs.indexOfFirst { it.title == vm.selectRecruitDegree }.coerceAtLeast(0)
        tabs.forEachIndexed { index, tab ->
            val newTab = binding.majorTab.newTab()
            newTab.customView =
                LayoutInflater.from(context).inflate(R.layout.view_learn_guide_major_tab, null, false)
                    .apply {
                        (this as? TextView)?.text = tab.title
                        tag = tab
                    }
            // The tab matching the view model's current degree is the initial selection, or the
            // first tab when none matches.
            val isSelected = index == selectedIndex
            // Marks the custom view's selected state directly, so it looks right before selectTab
            // runs.
            newTab.customView?.isSelected = isSelected
            if (isSelected) {
                targetTab = newTab
            }

            binding.majorTab.addTab(newTab)
        }

        // Runs while tabListener is detached, so this selection neither changes the degree nor
        // reloads data.
        binding.majorTab.selectTab(targetTab)

        binding.majorTab.addOnTabSelectedListener(tabListener)
    }

    private fun initSearchInput() {
        // 限制防抖
        binding.searchLl.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the window.
            // Example: a click is accepted at 1000ms; one at 1500ms gives 500, which is not above
            // 600, so it is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                searchInputClick?.invoke()
                // Only accepted clicks update the stamp, so ignored taps do not extend the 600ms
                // window.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initFirstLevel() {
        // first layer
        binding.firstLevel.layoutManager = LinearLayoutManager(context)
        firstLevelAdapter.register(LearnGuideMajor::class.java,
            LearnGuideMajorFirstLevelBinder(object : OnMajorBinderItemClickListener {
                override fun onClick(view: View, position: Int, item: LearnGuideMajor, level: LearnGuideMajorLevel) {
                    // The first-level click only informs the view model; the lists change when its
                    // flows emit.
                    vm.updateFirstSelect(item)
                }
            })
        )

        binding.firstLevel.adapter = firstLevelAdapter
        binding.firstLevel.addItemDecoration(firstLeveDecoration)
    }

    private fun initSecondLevel() {
        // second layer
        binding.secondLevel.layoutManager = LinearLayoutManager(context)
        secondLevelAdapter.register(LearnGuideMajor::class.java,
            LearnGuideMajorSecondLevelBinder(object : OnMajorBinderItemClickListener {
                override fun onClick(view: View, position: Int, item: LearnGuideMajor, level: LearnGuideMajorLevel) {
                    vm.updateSecondSelect(item)
                }
            })
        )
        binding.secondLevel.adapter = secondLevelAdapter
        // Visibility is decided once, at setup, from vm.showSecondLevel(); no collector changes it
        // afterwards.
        binding.secondLevel.visibility = if (vm.showSecondLevel()) View.VISIBLE else View.GONE
        binding.secondLevelDivider.visibility = if (vm.showSecondLevel()) View.VISIBLE else View.GONE
    }

    private fun initThirdLevel() {
        // third layer
        binding.thirdLevel.layoutManager = LinearLayoutManager(context)
        thirdLevelAdapter.register(LearnGuideMajor::class.java,
            LearnGuideMajorThirdLevelBinder(object : OnMajorBinderItemClickListener {
                override fun onClick(view: View, position: Int, item: LearnGuideMajor, level: LearnGuideMajorLevel) {
                    vm.updateThirdSelect(item)
                    // Runs after vm.updateThirdSelect, so the view model already holds the choice
                    // when the callback runs.
                    callback?.onMajorSelect(item)
                }
            })
        )
        binding.thirdLevel.adapter = thirdLevelAdapter

        binding.thirdEmptyView.setEmptyDataResId(R.string.learn_guide_no_text)
        // Set up once here; collectThirdEmpty only switches its visibility.
        binding.thirdEmptyView.setErrorType(BaseErrorView.ErrorType.EmptyForSearch)
    }

    /**
     * 保持所有列表的选中项在可视区域
     */
    private fun scrollToSelectOptionVisible(level: Int) {

        val recyclerView: RecyclerView
        val checkList: MutableList<Any>
        // Level 0 maps to the first list and 1 to the second; every other value, 2 included, falls
        // to the third.
        when(level) {
            0 -> {
                recyclerView = binding.firstLevel
                checkList = firstLevelItems
            }
            1 -> {
                recyclerView = binding.secondLevel
                checkList = secondLevelItems
            }
            else -> {
                recyclerView = binding.thirdLevel
                checkList = thirdLevelItems
            }
        }

        // Returns early when the list has no LinearLayoutManager, since only that type offers the
        // visible-range lookups.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // Entries that are not LearnGuideMajor count as unselected; the last selected entry wins.
        val selectPosition = checkList.indexOfLast { (it as? LearnGuideMajor)?.selected ?: false }

        // Returns when nothing is selected or the selection is already visible. With nothing laid
        // out, both visible positions are -1, so any real selection falls outside the range and
        // triggers a scroll.
        if (selectPosition < 0 || (selectPosition in firstPosition..lastPosition)) {
            return
        }

        // Puts the selected item at the top edge of the list, with no offset.
        layoutManager.scrollToPositionWithOffset(selectPosition, 0)
    }

}

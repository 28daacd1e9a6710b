/*
 * Shows an exercise module as a TabLayout linked to a ViewPager2, with one catalog fragment page
 * per exercise config. bind caches the configs and passes them to the catalog repository. It
 * renders at once when a lifecycle owner is already known; otherwise it builds an observer that
 * renders on the host's onCreate, and that observer is added to the view-tree lifecycle when the
 * view attaches. The selected tab's exercise type is saved in common prefs under a key built from
 * the subject ids, and it is read back when tabs are rebuilt and on resume. While attached, the
 * view listens on EventBus for tab-selection events, and the settings button opens a question
 * dialog after login.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.api.model.ExerciseTemplateData
import com.valdenix.cmstemplate.api.model.ExercisesConfigs
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.ExerciseCatalogRepository
import com.valdenix.cmstemplate.databinding.LayoutExerciseTabViewBinding
import com.valdenix.cmstemplate.databinding.LayoutExerciseTempateBinding
import com.valdenix.cmstemplate.statistic.trackExerciseSettingClick
import com.valdenix.cmstemplate.statistic.trackExerciseShow
import com.valdenix.cmstemplate.statistic.trackExerciseTypeClick
import com.valdenix.cmstemplate.ui.fragment.ExerciseCatalogFragment
import com.valdenix.cmstemplate.util.CMSQuestionDialogManager
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.router.event.ExerciseEvent
import com.callaria.superclass.ui.render.ImageLoader
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class ExerciseTemplateView(
    context: Context, override val pageInfo: CMSPageInfo,
) : CMSBaseTemplateView<ExerciseTemplateData>(context, pageInfo) {

    private lateinit var binding: LayoutExerciseTempateBinding
    private var adapter: ExerciseTabAdapter? = null
    /**
     * Title colour of the selected tab. The tab listener swaps it with unselectedColor when the
     * selection moves.
     */
    private val selectedColor: Int = ContextCompat.getColor(context, R.color.color_1B1E2E)

    private val unselectedColor: Int = ContextCompat.getColor(context, R.color.color8B8FA1)

    // 缓存练习配置列表
    private var exerciseConfigs: List<ExerciseConfigData> = emptyList()
    /**
     * Built from all page subjects and exposed as a view tag in init, so code holding this view
     * can fetch it by R.id.exercise_catalog_repo.
     */
    private val catalogRepository: ExerciseCatalogRepository =
        ExerciseCatalogRepository(pageInfo.subjects)
    /**
     * Created in bind only while no owner is known. It is added to and removed from the view-tree
     * lifecycle on attach and detach.
     */
    private var lifecycleObserver: LifecycleObserver? = null
    /**
     * Null until renderData runs. While null, the settings dialog is not shown and onEvent
     * launches no refresh.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        // Inflates with attachToParent true, so the layout root becomes a child of this
        // FrameLayout.
        binding = LayoutExerciseTempateBinding.inflate(LayoutInflater.from(context), this, true)
        applyMargins()
        setTag(R.id.exercise_catalog_repo, catalogRepository)
        binding.exerciseSetting.setOnClickListener {
            // 获取当前选中的 Tab 对应的配置
            val currentConfig = exerciseConfigs.getOrElse(binding.tabs.selectedTabPosition) { ExerciseConfigData() }
            // Read at click time, so the dialog and the tracking use the tab that was selected
            // when the button was pressed, even if login finishes later.
            var type = currentConfig.exerciseType
            // 使用 ARouter 获取 IAccountService 实例
            val iAccountService = ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
            // 确保登录后再展示题目弹窗
            iAccountService.needLoginAction(context) {
                // The dialog needs a lifecycle owner, so a click made before the first render only
                // logs in and tracks. It also assumes pageInfo.subjects is non-empty.
                lifecycleOwner?.let {
                    CMSQuestionDialogManager.tryToDisplayQuestionDialog(
                        context = context,
                        lifecycleOwner = it,
                        trackCommonParam = trackCommonParam,
                        subjectId = pageInfo.subjects[0].subjectId,
                        exerciseType = type
                    )
                }
            }
            // Tracked right after the click, without waiting for the login callback.
            trackExerciseSettingClick(trackCommonParam, type)
        }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only tabs with a custom view, as built by populateTabs, are restyled or saved.
                tab?.customView?.let { view ->
                    val binding = LayoutExerciseTabViewBinding.bind(view)
                    binding.tabTitle.setTextColor(selectedColor)
                    binding.indicator.visibility = View.VISIBLE
                    // Every selection is saved, including the one made by populateTabs, so a
                    // rebuild keeps the stored type.
                    saveExerciseType(tab.position)
                    val currentConfig = exerciseConfigs.getOrElse(this@ExerciseTemplateView.binding.tabs.selectedTabPosition) { ExerciseConfigData() }
                    trackExerciseTypeClick(trackCommonParam, currentConfig.exerciseType)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { view ->
                    val binding = LayoutExerciseTabViewBinding.bind(view)
                    binding.tabTitle.setTextColor(unselectedColor)
                    binding.indicator.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Reuses the existing adapter when there is one; otherwise it creates the adapter and the
     * mediator once. In both cases it rebuilds the tabs afterwards with custom views and restores
     * the saved selection.
     */
    private fun renderData(data: ExerciseTemplateData, lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner

        val moduleConfig = data.moduleConfig
        // A full notify is used because item ids come from the position and the config hash, so
        // any list change may change ids.
        adapter?.let {
            it.setData(moduleConfig.exercisesConfigs)
            it.notifyDataSetChanged()
        } ?: run {
            // If no FragmentManager can be found, the view is hidden and no adapter is set. A
            // later bind will try again.
            val fragmentManager = findFragmentManager(lifecycleOwner)

            if (fragmentManager != null) {
                adapter = ExerciseTabAdapter(
                    moduleConfig.exercisesConfigs,
                    fragmentManager,
                    lifecycleOwner.lifecycle
                )
                binding.viewPager.adapter = adapter
                // The arguments are autoRefresh true and smoothScroll false: tabs follow adapter
                // changes and tab clicks jump to the page without animating.
                TabLayoutMediator(
                    binding.tabs,
                    binding.viewPager,
                    true,  // 自动刷新
                    false  // 平滑滚动
                ) { tab, position ->
                    // 配置每个Tab
                    configureTab(tab, position)
                }.attach()
                // 处理Fragment管理器为空的情况
            } else showLifecycleError()
        }
        // Tab数据动态更新UI
        populateTabs(moduleConfig)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    // 这里统一查询逻辑
    private fun findFragmentManager(lifecycleOwner: LifecycleOwner): FragmentManager? {
        // A Fragment owner gives its child manager, so the pager fragments belong to that
        // fragment. An activity gives its support manager. Any other owner falls back to
        // findCMSLifecycleOwner with the same mapping, or null.
        return when (lifecycleOwner) {
            is Fragment -> lifecycleOwner.childFragmentManager
            is FragmentActivity -> lifecycleOwner.supportFragmentManager
            else -> findCMSLifecycleOwner()?.let { lif ->
                when(lif) {
                    is Fragment -> lif.childFragmentManager
                    is FragmentActivity -> lif.supportFragmentManager
                    else -> null
                }
            }
        }
    }

    /** 统一异常日志记录 未找到页面 LifecycleOwner */
    private fun showLifecycleError() {
        // Hides the view so a module with no pager is not shown empty.
        gone()
        Tracker.d("ExerciseTemplateView 渲染异常：未找到 LifecycleOwner").trackToBizTable()
    }

    // Fragment适配器
    class ExerciseTabAdapter(
        exercisesConfigs: List<ExerciseConfigData>,
        var fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Replaced through setData. The caller must then notify the adapter, as renderData does.
         */
        private var exerciseConfigs: List<ExerciseConfigData> = exercisesConfigs

        override fun createFragment(position: Int): Fragment {
            return ExerciseCatalogFragment.newInstance(exerciseConfigs[position])
        }

        override fun getItemCount(): Int = exerciseConfigs.size

        /**
         * The position goes in the high 32 bits and the config hash in the low 32. The mask stops
         * a negative hash from spreading its sign into the position bits. For example, position 2
         * with hash -1 gives 0x00000002FFFFFFFF.
         */
        override fun getItemId(position: Int): Long =
            (position.toLong() shl 32) or (exerciseConfigs[position].hashCode().toLong() and 0xffffffffL)

        /**
         * Checks against the current list only, so FragmentStateAdapter drops saved fragments
         * whose position or config has changed.
         */
        override fun containsItem(itemId: Long): Boolean =
            exerciseConfigs.indices.any { getItemId(it) == itemId }

        fun setData(exercisesConfigs: List<ExerciseConfigData>) {
            this.exerciseConfigs = exercisesConfigs
        }
    }

    /**
     * 本地储存exerciseType所用的key
     */
    private val exerciseTypeKey
        get() = "${KEY_EXERCISE_TYPE}_${pageInfo.subjects.map { it.subjectId }}"

    /**
     * 获取储存在本地的tab数据
     */
    private val tabData
        get() = Storage.getCommonPrefs().getInt(exerciseTypeKey, -1)

    /**
     * 填充Tab数据
     */
    private fun populateTabs(exercisesConfigs: ExercisesConfigs) {
        // removeAllTabs clears whatever tabs existed before, so calling this again never adds
        // duplicates.
        with(binding.tabs) {
            // 清空已有Tab
            removeAllTabs()
            val inflater = LayoutInflater.from(context)
            // Read once before the tabs are added, because selecting a tab overwrites the stored
            // value. It is -1 when nothing has been saved.
            val tabType = tabData
            exercisesConfigs.exercisesConfigs.forEachIndexed { _, exerciseConfig ->
                // 创建Tab
                val tab = newTab()
                // 创建Tab自定义视图
                val tabViewBinding = LayoutExerciseTabViewBinding.inflate(inflater)
                tab.customView = tabViewBinding.root
                tabViewBinding.tabTitle.text = exerciseConfig.tabName
                // A blank icon string leaves the icon view as the layout inflated it.
                if (exerciseConfig.tabIcon.isNotBlank()) ImageLoader.getInstance().display(context, exerciseConfig.tabIcon, tabViewBinding.tabIcon)

                // 添加Tab到TabLayout
                addTab(tab)
            }
            // Example: saved type 5 with config types [3, 5] gives index 1. If the type is unknown
            // or unsaved, the first tab is selected.
            val index = exercisesConfigs.exercisesConfigs.indexOfFirst { it.exerciseType == tabType }
            selectTab(getTabAt(if (index != -1) index else 0))
        }
    }

    private fun saveExerciseType(position: Int) {
        // Any exception, such as a position beyond currentData's list, is swallowed, so tab
        // selection carries on without saving.
        try {
            currentData?.let { data ->
                val exerciseConfig = data.moduleConfig.exercisesConfigs[position]
                Storage.getCommonPrefs().putInt(exerciseTypeKey, exerciseConfig.exerciseType)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Full width and content height, with zero horizontal margins.
     */
    private fun applyMargins() {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 0.dp
            marginEnd = 0.dp
        }
        setLayoutParams(layoutParams)
    }

    ////////////////////////          事件总线相关          ////////////////////////

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adding the observer when attached lets an observer from an earlier bind receive onCreate
        // and onResume from the view-tree owner.
        lifecycleObserver?.let { observer ->
            findViewTreeLifecycleOwner()?.lifecycle?.addObserver(observer)
        }
        // Registered only while attached. onDetachedFromWindow unregisters, so each attach pairs
        // with one detach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 移除生命周期观察者
        lifecycleObserver?.let { observer ->
            findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(observer)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it changes the tab selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExerciseEvent) {
        // Defaults to "-1", which never equals a list string starting with "[".
        val subjectId = Storage.getCommonPrefs().getString("save_subject_id", "-1")
        // The stored id must equal the list form of this page's subject ids. For example, ids 3
        // and 7 need the stored value "[3, 7]", so events for another subject are ignored.
        if (subjectId != pageInfo.subjects.map { it.subjectId.toString() }.toString()) return
        when (event.eventKey) {
            // 专项练习 Tab selected
            ExerciseEvent.TYPE_SELECT_TAB -> {
                val exerciseType = event.exerciseType
                // Uses the cached list from bind. An unknown type does nothing.
                val targetIndex = exerciseConfigs.indexOfFirst { it.exerciseType == exerciseType }
                if (targetIndex > -1) {
                    binding.tabs.selectTab(binding.tabs.getTabAt(targetIndex))
                    // Refreshes the catalog tree in the owner's scope, so the work is cancelled
                    // with that lifecycle.
                    lifecycleOwner?.lifecycleScope?.launch {
                        catalogRepository.refreshCatalogTree(exerciseType)
                    }
                }
            }
        }
    }
    ////////////////////////          事件总线相关结束          ////////////////////////

    override fun bind(data: ExerciseTemplateData) {
        super.bind(data)
        // Cached here so the click, tab and event handlers can look up configs by index before or
        // without a render.
        exerciseConfigs = data.moduleConfig.exercisesConfigs // 缓存当前练习列表
        catalogRepository.flushCatalogTreeInRepo(data.exerciseCatalogTree)
        catalogRepository.setupCommonParam(trackCommonParam)
        catalogRepository.updateExerciseConfig(data.moduleConfig.exercisesConfigs)

        // Once a render has set lifecycleOwner, later binds render at once. Otherwise the lambda
        // below is built and invoked right away just to create the observer.
        lifecycleOwner?.let {
            renderData(data, it)
        } ?: { // 注册生命周期观察者
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Prefers currentData, so a bind that arrives before onCreate is rendered with
                    // its newest data.
                    renderData(currentData ?: data, owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    // Holds the saved type when a tab matches it. Otherwise it is replaced by the
                    // selected tab's type, or the default config's type when no tab is selected,
                    // before tracking.
                    var exerciseType = tabData
                    val latest = currentData ?: data
                    val targetIndex = latest.moduleConfig.exercisesConfigs.indexOfFirst { it.exerciseType == exerciseType }
                    // Restores the saved tab on every resume, for example after another screen
                    // changed the stored type.
                    if (targetIndex > -1) binding.tabs.selectTab(binding.tabs.getTabAt(targetIndex))
                    else exerciseType = latest.moduleConfig.exercisesConfigs.getOrElse(binding.tabs.selectedTabPosition) {
                        ExerciseConfigData()
                    }.exerciseType
                    trackExerciseShow(trackCommonParam, exerciseType)
                }
            }
        }()
    }
}

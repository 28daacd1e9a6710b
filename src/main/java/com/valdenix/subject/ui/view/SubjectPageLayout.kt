/*
 * Hosts a tab strip and a ViewPager2 of subject pages inside a host fragment. Both are rebuilt
 * when the interested-subject flow emits a list that differs from the one shown. bindFragment must
 * run once, after the fragment's view exists: it stores the fragment, page type and leading
 * preSubjects, creates the adapter, attaches the tab mediator and starts collecting in
 * getSubjects. Each emission is reshaped according to the page type and intention settings, then
 * routed by app label to updateSubjects or refreshSubjects, which swap the adapter data, rebuild
 * the tabs and move to page 0. Page positions count preSubjects first, then interestSubjects.
 */
package com.valdenix.subject.ui.view

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.data.PageInfo
import com.valdenix.subject.data.PageType
import com.valdenix.subject.databinding.SubjectPageLayoutBinding
import com.valdenix.subject.event.OpenSubjectPageEvent
import com.valdenix.subject.statistical.eventOpenPickSubject
import com.valdenix.subject.statistical.eventSubjectChange
import com.valdenix.subject.ui.adapter.SubjectPageAdapter
import com.valdenix.subject.ui.dialog.AllSubjectDialog
import com.valdenix.subject.util.StringUtil
import com.valdenix.subject.util.TutuSubjectTabABTestManger
import com.valdenix.subject.util.hideSubjectTab
import com.valdenix.subject.util.trackSubject
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.router.service.TabService
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectPageLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = SubjectPageLayoutBinding.inflate(LayoutInflater.from(context), this)

    // List that currently backs the pager and the tabs; only updateSubjects replaces it.
    private var subjects: List<Subject> = emptyList()

    // Last list accepted by hasSubjectsChanged. It is the baseline for the next comparison, and
    // currentSubject and onEvent use it to map page positions.
    private var interestSubjects: List<Subject> = emptyList()

    // Fixed leading subjects passed to bindFragment; they take the first page positions, ahead of
    // interestSubjects.
    private var preSubjects: List<Subject> = emptyList()

    private lateinit var fragment: Fragment

    private var tabLayoutMediator: TabLayoutMediator? = null

    // Updated on each page selection; currentSubject reads it, and it is passed to the all-subject
    // dialog.
    var currentSubjectPosition = 0
        private set

    private var pageInfo = PageInfo()

    // Created on first use. Choosing an entry in the dialog jumps the pager straight to that index
    // without a scroll animation.
    private val allSubjectDialog by lazy {
        AllSubjectDialog().apply {
            listener = {
                binding.subjectPagerView.setCurrentItem(it, false)
            }
        }
    }

    var onPageChange: ((position: Int) -> Unit)? = null

    var onSubjectChangeHandled: (() -> Unit)? = null

    var onGradeChangeListener: ((grade: Subject) -> Unit)? = null

    private lateinit var subjectPageAdapter: SubjectPageAdapter

    // Kept so that updateSubjects can build a fresh adapter on the home page.
    private var providePageFragment: ((subject: Subject, subjectIndex: Int, subjectIds: List<Int>) -> Fragment)? = null

    // Lazy, so the single instance registered in init and onAttachedToWindow is the same one
    // unregistered on detach; a new instance would not match the registered one.
    private val spListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                "display_subject_button" -> {
                    val display = sharedPreferences.getBoolean("display_subject_button", false)
                    binding.circularView.visibility = if (!display) View.GONE else View.VISIBLE
                }
            }
        }
    }

    // Read once on first access and fixed for the life of the view.
    private val useIntention by lazy {
        IAppContext.get().useIntention()
    }

    // Set from the useCategory XML attribute. In intention mode it selects grouping by first-level
    // subject instead of building combined display names.
    private var useCategory: Boolean = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SubjectPageLayout, defStyleAttr, 0)
        useCategory = array.getBoolean(R.styleable.SubjectPageLayout_useCategory, false)
        array.recycle()
        updateSubjectButtonVisibility()
        Storage.commonPrefs.registerOnSharedPreferenceChangeListener(spListener)
    }

    val currentItem: Int
        get() = binding.subjectPagerView.currentItem

    val currentSubject: Subject
        get() {
            // Maps the page position onto preSubjects first, then interestSubjects. For example,
            // with 1 pre subject and 3 interest subjects, position 2 yields interestSubjects[1]. A
            // position past both lists is tracked and answered with a placeholder Subject whose
            // subjectId is -2.
            when {
                currentSubjectPosition < preSubjects.size -> {
                    return preSubjects[currentSubjectPosition]
                }
                currentSubjectPosition - preSubjects.size < interestSubjects.size -> {
                    return interestSubjects[currentSubjectPosition - preSubjects.size]
                }
                else -> {
                    trackSubject(
                        "current illegal:${currentSubjectPosition};preSize${preSubjects.size};" +
                                "interestSize${interestSubjects.size}"
                    )
                    return Subject(subjectId = -2)
                }
            }
        }

    // Each call registers another callback, so this must run only once per pager; bindFragment
    // makes that single call.
    private fun registerPageChangeCallback() {
        binding.subjectPagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentSubjectPosition = position
                onPageChange?.invoke(position)
                // A selected position past the end of subjects is stored and reported to
                // onPageChange but not recorded.
                if (subjects.size > position) {
                    subjects[position].let {
                        SubjectInterestedManager.recordSubject(
                            pageInfo.type,
                            it.subjectId.toString(), it.examAreaId
                        )
                    }
                }
            }
        })
    }

    // The adapter is built on the stored fragment, so fragment must be assigned before this runs.
    private fun createSubjectPageAdapter(
        pageFragment: (subject: Subject, subjectIndex: Int, subjectIds: List<Int>) -> Fragment
    ) =
        object : SubjectPageAdapter(fragment) {
            override fun provideFragment(
                subject: Subject,
                position: Int,
                subjectIds: List<Int>,
            ): Fragment {
                return pageFragment(subject, position, subjectIds)
            }
        }


    /**
     * 按一级学科ID去重：每个一级学科只保留最后出现的Subject，并把它的subjectId和name换成该一级学科的ID和名称。
     *
     * @param subjects 要处理的Subject列表。
     * @return 每个一级学科对应一个Subject的列表，顺序为一级学科首次出现的顺序。
     */
    private fun groupByFirstLevelSubject(subjects: List<Subject>): List<Subject> {
        val map = linkedMapOf<Long, Subject>()
        subjects.forEach {
            // A null first-level ID groups under key 0 with an empty name. For example, [A(first
            // 5), B(first 7), C(first 5)] leaves 5→C and 7→B, giving [C renamed to 5, B renamed to
            // 7].
            val id = it.firstLevelSubjectId ?: 0L
            val name = it.firstLevelSubjectName ?: ""
            map[id] = it.copy(subjectId = id, name = name)
        }
        return ArrayList<Subject>().apply {
            map.forEach { (_, u) -> add(u) }
        }
    }

    private fun buildDisplayNames(subjects: List<Subject>): List<Subject> {
        return ArrayList<Subject>().apply {
            subjects.forEach {
                val name = it.name
                // The exam area adds a "-"-prefixed suffix only when it is non-empty. For example,
                // first-level "X", name "Y" and exam area "Z" give "XY-Z"; with no exam area the
                // result is "XY".
                val displayName = it.examAreaName.let { ename ->
                    if (StringUtil.isEmpty(ename)) {
                        return@let ""
                    } else {
                        return@let "-${it.examAreaName}"
                    }
                }
                add(it.copy(name = "${it.firstLevelSubjectName ?: ""}${name}${displayName}"))
            }
        }
    }

    private fun mergeWithPreSubjects(subjects: List<Subject>) =
        ArrayList<Subject>().apply {
            // preSubjects come first in the result only while this layout has child views; with
            // none, only the given list is returned.
            val pre = if (childCount == 0) {
                null
            } else {
                preSubjects
            }
            pre?.let {
                addAll(it)
            }
            addAll(subjects)
        }

    private fun loadSubjectButtonIcon() {
        val tabService = ARouter.getInstance().build("/tab/service").navigation(context) as TabService
        val iconResult = tabService.subjectButtonIcon()
        iconResult?.let {
            binding.picSubjectIv.setImageDrawable(it)
        }
    }

    private fun initTabs(newSubjects: List<Subject>) {
        // Removes tabs from an earlier call so that the strip matches newSubjects one-to-one by
        // index.
        binding.subjectTab.removeAllTabs()
        var illegal = false
        repeat(newSubjects.size) { index ->
            val tab = binding.subjectTab.newTab()
            val name = newSubjects[index].name
            // A blank name is only noted here and reported once after the loop; the tab is still
            // added.
            if (name.isBlank()) {
                illegal = true
            }
            val view = CustomHomeTabView(context, null, 0, newSubjects[index].subjectId, index, name, (pageInfo.type == PageType.HOME_PAGE.type))
            if (useIntention) {
                view.setSelectedTextSize(15f)
            }
            tab.customView = view
            binding.subjectTab.addTab(tab)
            (tab.customView as? CustomHomeTabView)?.let {
                // Only index 0 starts selected, which matches updateSubjects moving the pager to
                // page 0 after the tabs are built.
                if (index == 0) {
                    it.select()
                } else {
                    it.unSelect()
                }
            }
        }
        if (illegal) {
            trackSubject("initTabs illegal:${newSubjects}")
        }
        // setOnTabSelectedListener replaces the listener set by a previous initTabs call.
        // Listeners added through addSelectedListener stay attached.
        binding.subjectTab.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    (it as? CustomHomeTabView)?.apply {
                        select()
                        val size = newSubjects.size
                        if (tab.position in 0 until size) {
                            val subject = newSubjects[tab.position]
                            eventSubjectChange(pageInfo, subject)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    (it as? CustomHomeTabView)?.unSelect()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun hasSubjectsChanged(newSubjects: List<Subject>): Boolean {
        // Side effect: whenever this returns true it also stores newSubjects as interestSubjects,
        // so a second call with the same list returns false. A difference in size counts as a
        // change by itself.
        if (newSubjects.size != interestSubjects.size) {
            interestSubjects = newSubjects
            return true
        }
        repeat(newSubjects.size) { index ->
            if (useIntention) {
                if (newSubjects[index].firstLevelSubjectId != interestSubjects[index].firstLevelSubjectId ||
                    newSubjects[index].subjectId != interestSubjects[index].subjectId ||
                    newSubjects[index].examAreaId != interestSubjects[index].examAreaId
                ) {
                    interestSubjects = newSubjects
                    return true
                }
            } else {
                if (newSubjects[index].subjectId != interestSubjects[index].subjectId) {
                    interestSubjects = newSubjects
                    return true
                }
            }
        }
        return false
    }

    fun addSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        binding.subjectTab.addOnTabSelectedListener(listener)
    }

    private fun updateSubjectButtonVisibility() {
        val display = Storage.commonPrefs.getBoolean("display_subject_button", false)
        binding.circularView.visibility = if (!display) View.GONE else View.VISIBLE
    }

    //强制刷新，直接全量更新，包含Tab和VP数据
    private fun refreshSubjects(force: Boolean) {
        // The tab strip is hidden on every call, whether or not a rebuild follows.
        binding.subjectTab.gone()
        // Compares the shown subjects with preSubjects by size and by subjectId at each shared
        // index. For example, subjects [1, 2] against preSubjects [1] differ in size and trigger a
        // rebuild. A rebuild then shows preSubjects alone.
        var merge = subjects.size != preSubjects.size
        subjects.forEachIndexed { index, subject ->
            preSubjects.getOrNull(index)?.let {
                if (subject.subjectId != it.subjectId) {
                    merge = true
                }
            }
        }
        if (merge || force) {
            updateSubjects(preSubjects)
        }
    }

    private fun updateSubjects(mergedSubjects: List<Subject>) {
        subjects = mergedSubjects
        // On the home page a new adapter replaces the old one, so pages are recreated rather than
        // reused. Other page types keep the adapter created in bindFragment.
        if (pageInfo.type == PageType.HOME_PAGE.type) {
            providePageFragment?.let {
                subjectPageAdapter = createSubjectPageAdapter(it)
                binding.subjectPagerView.adapter = subjectPageAdapter
            }
        }
        // subjectPageAdapter is lateinit, so this throws if bindFragment has not run yet.
        subjectPageAdapter.updateData(
            mergedSubjects,
            preSubjects
        )
        // initTabs must come after this call. The mediator refills its strip with plain tabs when
        // the adapter it observes reports a change, which would discard the custom tab views.
        subjectPageAdapter.notifyDataSetChanged()
        // 刷新tab
        initTabs(mergedSubjects)
        // first() throws on an empty list. The catch lets an empty update finish without a crash
        // after the adapter and tabs have already been emptied.
        try {
            binding.subjectPagerView.setCurrentItem(0, false)
            SubjectInterestedManager.recordSubject(
                pageInfo.type,
                mergedSubjects.first().subjectId.toString(),
                mergedSubjects.first().examAreaId
            )
            Log.e("swc123","updateSubjects: ${mergedSubjects.map { it.examAreaId }}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * 提供了三个可以定制的参数
     * userInputEnabled：支持手势滑动
     * pageInfo：当前页面的类型，用于上报埋点位置来源
     * providePageFragment：根据学科，位置，学科id列表提供子fragment
     */
    fun bindFragment(
        fragment: Fragment,
        userInputEnabled: Boolean = true,
        preSubjects: List<Subject> = emptyList(),
        pageInfo: PageInfo = PageInfo(),
        providePageFragment: (subject: Subject, subjectIndex: Int, subjectIds: List<Int>) -> Fragment
    ) {
        // The fragment must be set before the adapter is created and before getSubjects runs,
        // because both read it.
        this.fragment = fragment
        this.preSubjects = preSubjects
        this.pageInfo = pageInfo
        // EventBus throws if the same subscriber registers twice, so this method must not run
        // again while the layout is still registered.
        EventBus.getDefault().register(this)
        this.providePageFragment = providePageFragment
        subjectPageAdapter = createSubjectPageAdapter(providePageFragment)
        binding.picSubjectIv.setOnClickListener {
            openInterests()
        }
        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // throws when the ViewPager2 has no adapter.
        binding.subjectPagerView.adapter = subjectPageAdapter
        binding.subjectPagerView.offscreenPageLimit = 1
        binding.subjectPagerView.isUserInputEnabled = userInputEnabled
        // The configuration callback is left empty because tab views are supplied by initTabs.
        tabLayoutMediator = TabLayoutMediator(
            binding.subjectTab, binding.subjectPagerView
        ) { _, _ ->
        }
        tabLayoutMediator!!.attach()
        registerPageChangeCallback()
        getSubjects()
        // The position is 0 here, so this records preSubjects[0] if there is one, otherwise
        // interestSubjects[0], or the -2 placeholder when neither list has entries.
        SubjectInterestedManager.recordSubject(pageInfo.type, currentSubject.subjectId.toString(), currentSubject.examAreaId)
        if (pageInfo.type == PageType.HOME_PAGE.type) {
            loadSubjectButtonIcon()
        }
    }

    fun getSubjects() {
        val fragment = this.fragment
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // viewLifecycleOwner throws if the fragment's view does not exist yet. repeatOnLifecycle
        // reruns the block each time the view reaches STARTED and cancels it when the view drops
        // below that state. The AB request, the init request and the collection therefore restart
        // each time the view reaches STARTED again.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                //获取学科前，先同步请求AB实验结果
                val subjectListChanged = TutuSubjectTabABTestManger.syncRequestABTest()
                SubjectInterestedManager.requestApiIfInit()
                SubjectInterestedManager.interested.collect { list ->
                    trackSubject("collect:${list}")
                    // On the K12 home page the first emitted entry acts as the grade: it goes to
                    // the grade listener, and its subSubjects become the tabs. An empty list
                    // yields no tabs.
                    val subjects = if (IAppContext.get().isK12HomePage()) {
                        onGradeChangeListener?.let {
                            if (list.isNotEmpty()) {
                                it.invoke(list[0])
                            }
                        }
                        if (list.isEmpty()) emptyList() else list[0].subSubjects ?: emptyList()
                    } else {
                        when (useIntention) {
                            true -> {
                                if (useCategory) {
                                    groupByFirstLevelSubject(list)
                                } else {
                                    buildDisplayNames(list)
                                }
                            }
                            false -> {
                                list
                            }
                        }
                    }
                    // 兔兔AB分流逻辑
                    if (IAppContext.get().getAppLabel() == "tutu") {
                        // Branch for the first app label checked. When the AB request reported a
                        // changed subject list, the tabs and button are hidden and pages are
                        // rebuilt through refreshSubjects. Otherwise both are shown and the usual
                        // change check applies.
                        if (subjectListChanged) {
                            // 1.隐藏tab和切换学科按钮
                            binding.subjectTab.gone()
                            // INVISIBLE keeps the button's layout space, unlike gone() on the
                            // tabs.
                            binding.picSubjectIv.visibility = View.INVISIBLE
                            //2.重置所有fragment
                            refreshSubjects(TutuSubjectTabABTestManger.subjectListChanged(subjects))
                        } else {
                            binding.subjectTab.visibility = View.VISIBLE
                            binding.picSubjectIv.visibility = View.VISIBLE
                            //学科有变化或AB状态有变化时，刷新学科Tab和页面
                            if (hasSubjectsChanged(subjects) || TutuSubjectTabABTestManger.stateChanged()) {
                                // Reached when hasSubjectsChanged is true, or, only when it is
                                // false, when stateChanged is true; short-circuit evaluation skips
                                // stateChanged after a subject change.
                                updateSubjects(mergeWithPreSubjects(subjects))
                            }
                        }
                    } else if (IAppContext.get().getAppLabel() == "ketang") { //课堂逻辑
                        // The second app label always hides the tabs and button and goes through
                        // refreshSubjects.
                        binding.subjectTab.gone()
                        binding.picSubjectIv.visibility = View.INVISIBLE
                        //重置所有fragment
                        refreshSubjects(TutuSubjectTabABTestManger.subjectListChanged(subjects))
                    } else {    //其它APP逻辑
                        if (hideSubjectTab()) {  // 如果要隐藏学科Tab
                            // With the tab hidden, only a difference from preSubjects triggers a
                            // rebuild, and the rebuild shows preSubjects alone.
                            refreshSubjects(false)
                        } else {
                            if (hasSubjectsChanged(subjects)) {
                                if (IAppContext.get().getAppLabel() == "gongkao") {
                                    SubjectInterestedManager.requestGongKaoJiaoYanSubjectList()
                                }
                                updateSubjects(mergeWithPreSubjects(subjects))
                            }
                        }
                    }
                    // Called after every emission, whether or not anything was rebuilt.
                    onSubjectChangeHandled?.invoke()
                }
            }
        }
    }

    //处理页面resume，通知当前页的子fragment
    fun handlePageResume() {
        // Only a current page fragment that implements ISubjectInnerPageLife is notified; any
        // other result is ignored.
        when (val findTargetFragment = subjectPageAdapter.findTargetFragment(binding.subjectPagerView.currentItem)) {
            is ISubjectInnerPageLife -> {
                findTargetFragment.onPageResume()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the listener again after a detach removed it, and refreshes the button in case
        // the preference changed while the view was detached.
        updateSubjectButtonVisibility()
        Storage.commonPrefs.registerOnSharedPreferenceChangeListener(spListener)
    }

    override fun onDetachedFromWindow() {
        // PrefsStorage has no unregister, so the listener is removed from its preferences file.
        context.getSharedPreferences(Storage.COMMON_PREFS_NAME, Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(spListener)
        super.onDetachedFromWindow()
        // EventBus registration happens only in bindFragment, so after a detach no
        // OpenSubjectPageEvent is handled until bindFragment runs again.
        EventBus.getDefault().unregister(this)
        tabLayoutMediator?.detach()
    }

    // Delivered on the poster's thread. Subject IDs of 0 or less are ignored, and if several
    // entries match, the last one wins.
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OpenSubjectPageEvent) {
        if (event.subjectId > 0) {
            interestSubjects.forEachIndexed { index, subject ->
                if (subject.subjectId == event.subjectId) {
                    // The offset skips the pre pages. For example, with one pre subject, a match
                    // at interestSubjects index 2 selects page 3 with a smooth scroll.
                    binding.subjectPagerView.setCurrentItem(index + preSubjects.size)
                }
            }
        }
    }

    fun openInterests() {
        // Clears the stored flag that controls circularView's visibility.
        Storage.commonPrefs.putBoolean("display_subject_button", false)
        if (IAppContext.get().isK12HomePage()) {
            UploadHubbleStatistical.getInstance()
                .put("page", "首页")
                .put("page_id", "5311152778602496")
                .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
                .commit(context, "8680517690943488")

            // Toggles the dialog: a showing dialog is dismissed, a created but hidden one is
            // shown, and with no dialog yet control falls through to the plain show below.
            allSubjectDialog.dialog?.let {
                if (it.isShowing) {
                    allSubjectDialog.dismiss()
                } else {
                    allSubjectDialog.show(context, subjects, currentSubjectPosition)
                }
                return
            }
            allSubjectDialog.show(context, subjects, currentSubjectPosition)

        } else {
            // Outside the K12 home page, intention mode opens the intention guide with a bottom
            // slide-in. Otherwise the pick-subjects screen receives pageInfo and the opening is
            // reported.
            if (useIntention) {
                ARouter.getInstance().build("/guide/intention")
                    .withTransition(R.anim.slide_in_from_bottom_to_top, 0)
                    .navigation(context)
            } else {
                ARouter.getInstance().build("/subject/PickSubjectsActivity")
                    .withParcelable(
                        "page_type", pageInfo
                    )
                    .navigation(context)
                eventOpenPickSubject(pageInfo)
            }
        }
    }

    fun removeViewPagerMargin() {
        binding.subjectPagerView.updateMargin(null, 0)
    }

    fun selectFirstTab() {
        // Does nothing while the pager has no child views.
        if (binding.subjectPagerView.childCount > 0) {
            binding.subjectPagerView.setCurrentItem(0, false)
        }
    }

    fun setAllSubjectName(gradeName: String) {
        // Accessing allSubjectDialog creates it on first use, so the name can be set before the
        // dialog is ever shown.
        allSubjectDialog.setDialogName(gradeName)
    }

    fun updateFirstTabName(firstSubjectName: String) {
        (binding.subjectTab.getTabAt(0)?.customView as? CustomHomeTabView)?.apply {
            // Does nothing when there is no first tab or its view is not a CustomHomeTabView.
            updateTabName(firstSubjectName)
        }
    }
}

/*
 * Drives a three-step picker in which the user chooses a district, then a school in that district,
 * then a grade offered by that school, each shown in its own indexed list. Taps on list items move
 * the picker forward one level, while taps on the title bar move between levels through
 * switchLevel. currentLevel records which list is on screen and decides how the lists move.
 * District and school lists are read from SchoolSelectListCacheManager first, and the repository
 * fills or refreshes that cache, keyed by province plus city and by district, city and selectType
 * ordinal. Chosen district, school and grade live in SchoolSelectInfoManager, which this view
 * reads to restore earlier picks and writes as the user chooses, while callers set the callbacks
 * and selectType and then call updateView to start loading.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valdenix.course.api.SchoolSelectRepository
import com.valdenix.course.data.City
import com.valdenix.course.data.District
import com.valdenix.course.data.DistrictListData
import com.valdenix.course.data.Province
import com.valdenix.course.data.School
import com.valdenix.course.data.SchoolSelectCascadeItemUiState
import com.valdenix.course.data.generateGradeList
import com.valdenix.course.data.getIndexList
import com.valdenix.course.data.toUiState
import com.valdenix.course.databinding.ViewSchoolSelectCascadeBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.logic.SchoolSelectListCacheManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.getGradeString
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 当前学校地址选择级联视图
 * 包含区县、学校、年级三级级联选择功能
 */
class CurSchoolSelectCascadeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Levels of the picker; UNDEFINED falls through to the grade list in getListViewForLevel but
     * yields null in getCurrentListView.
     */
    enum class CurSchoolCascadeLevel(private val value: Int) {
        UNDEFINED(-1),
        DISTRICT(0),
        SCHOOL(1),
        GRADE(2);

        /**
         * Returns the integer given to the constant, e.g. 2 for GRADE, which differs from its
         * ordinal (3 for GRADE, since UNDEFINED is declared first).
         */
        fun getValue(): Int {
            return value
        }
    }

    // ViewBinding
    private val binding = ViewSchoolSelectCascadeBinding.inflate(LayoutInflater.from(context), this, true)
    
    // 数据仓库
    private val repository = SchoolSelectRepository()
    
    // 日志标签
    private val TAG = "SchoolSelectCascadeView"
    
    // 选择类型，默认未定义
    private var selectType = ViewType.UNDEFINED
    
    // 当前级联层级
    private var currentLevel = CurSchoolCascadeLevel.DISTRICT
    
    // 学校列表数据
    private var schoolList: List<School> = emptyList()
    
    // 异步加载Job
    private var districtLoadJob: Job? = null
    /**
     * Each job is cancelled before its loader starts a new one and again on detach, so only the
     * latest request per list is tracked.
     */
    private var schoolLoadJob: Job? = null
    
    // 回调接口
    private var errorCallback: ((() -> Unit) -> Unit)? = null
    /**
     * Fired only after a grade is tapped, once that grade has been written to
     * SchoolSelectInfoManager.
     */
    private var selectCompleteCallback: (() -> Unit)? = null
    /**
     * Receives the province and city names from each successful district fetch that had no usable
     * cache.
     */
    private var updateProvinceCityCallback: ((String, String) -> Unit)? = null

    /**
     * 初始化方法
     */
    init {
        // Only wires listeners; no data loads until updateView or loadDistrictList is called.
        init()
    }

    /**
     * 初始化视图组件
     */
    private fun init() {
        initRecyclerView()
        initTitleClickCallbacks()
    }

    /**
     * 初始化RecyclerView点击回调
     */
    private fun initRecyclerView() {
        // 区县列表点击监听 - 更新区县显示文本，并跳转到学校列表页
        binding.listDistrict.setRecyclerViewItemClick { _, data ->
            onDistrictItemClick(data)
        }
        
        // 学校列表点击监听 - 筛选学校并跳转到年级列表页
        binding.listSchool.setRecyclerViewItemClick { _, data ->
            onSchoolItemClick(data)
        }
        
        // 年级列表点击监听 - 筛选年级
        binding.listGrade.setRecyclerViewItemClick { _, data ->
            onGradeItemClick(data)
        }
    }

    /**
     * 初始化标题点击回调
     */
    private fun initTitleClickCallbacks() {
        // Title taps only change which list is shown; they neither reload data nor change the
        // stored selection.
        binding.addressTitleView.apply {
            setDistrictClick {
                switchLevel(CurSchoolCascadeLevel.DISTRICT)
            }
            setSchoolClick {
                switchLevel(CurSchoolCascadeLevel.SCHOOL)
            }
            setGradeClick {
                switchLevel(CurSchoolCascadeLevel.GRADE)
            }
        }
    }

    /**
     * 切换级联层级
     * @param targetLevel 目标层级
     */
    private fun switchLevel(targetLevel: CurSchoolCascadeLevel) {
        // Ignores taps on the level already shown and taps that
        // CommonDataUtils.isNotFastClick(300) rejects.
        if (currentLevel == targetLevel || !CommonDataUtils.isNotFastClick(300)) {
            return
        }
        val fromView = getListViewForLevel(currentLevel)
        val toView = getListViewForLevel(targetLevel)
        // Leaving DISTRICT animates and SCHOOL to GRADE animates, while SCHOOL to DISTRICT and any
        // move away from GRADE switch at once; e.g. GRADE to DISTRICT calls rvTranslate(false,
        // false) on listGrade and rvTranslate(true, false) on listDistrict.
        when (currentLevel) {
            CurSchoolCascadeLevel.DISTRICT -> animateListSwitch(fromView, toView)
            CurSchoolCascadeLevel.SCHOOL -> {
                when (targetLevel) {
                    CurSchoolCascadeLevel.DISTRICT -> switchListWithoutAnimation(fromView, toView)
                    CurSchoolCascadeLevel.GRADE -> animateListSwitch(fromView, toView)
                    else -> {}
                }
            }
            else -> switchListWithoutAnimation(fromView, toView)
        }
        // Recorded only after the move, because the old level had to be read above to find the
        // outgoing list.
        currentLevel = targetLevel
    }

    /**
     * 获取指定层级的列表视图
     * @param targetLevel 目标层级
     * @return 对应的列表视图
     */
    private fun getListViewForLevel(targetLevel: CurSchoolCascadeLevel): AcronymIndexListView {
        // UNDEFINED has no list of its own and shares the grade list with GRADE.
        return when (targetLevel) {
            CurSchoolCascadeLevel.DISTRICT -> binding.listDistrict
            CurSchoolCascadeLevel.SCHOOL -> binding.listSchool
            else -> binding.listGrade
        }
    }

    /**
     * 处理区县项点击事件
     * @param data 点击的区县数据
     */
    private fun onDistrictItemClick(data: SchoolSelectCascadeItemUiState) {
        // 更新区县显示文本
        binding.addressTitleView.setDistrictText(data.name)
        // 加载对应区县下的学校列表
        loadSchoolList(data.id, showBackGrade = true)
        // 左边的View向左移动
        binding.listDistrict.rvTranslate(false, true)
        // 右边的View向左移动
        binding.listSchool.rvTranslate(true, true)
        // 标记当前位于学校列表
        currentLevel = CurSchoolCascadeLevel.SCHOOL
    }

    /**
     * 处理学校项点击事件
     * @param data 点击的学校数据
     */
    private fun onSchoolItemClick(data: SchoolSelectCascadeItemUiState) {
        // 更新学校显示文本
        binding.addressTitleView.setSchoolText(data.name, selectType == ViewType.CURRENT_SCHOOL)
        // 如果学校变了，就清除已选年级Id
        if (data.id != SchoolSelectInfoManager.curSchoolSelectedCache.schoolId) {
            // This comparison must run before updateCurSchoolSelectedCache overwrites the
            // schoolId, and updateGradeList below then reads the cleared grade to set the grade
            // title.
            SchoolSelectInfoManager.clearCurGradeSelectedCache()
        }
        // 缓存已选学校
        SchoolSelectInfoManager.updateCurSchoolSelectedCache(School(data.id, data.name))
        // 根据选中的学校更新年级列表
        updateGradeList(data.id)
        // 左边的View继续向左移动
        binding.listSchool.rvTranslate(false, true)
        // 右边的View也继续向左移动
        binding.listGrade.rvTranslate(true, true)
        // 标记当前位于年级列表
        currentLevel = CurSchoolCascadeLevel.GRADE
        // 允许点击年级
        binding.addressTitleView.setGradeClickable(true)
    }

    /**
     * 处理年级项点击事件
     * @param data 点击的年级数据
     */
    private fun onGradeItemClick(data: SchoolSelectCascadeItemUiState) {
        // 更新年级显示文本
        binding.addressTitleView.setGradeText(data.name, true)
        // Item ids are strings; a non-numeric id is stored as grade -1, e.g. "7" becomes 7 and "x"
        // becomes -1.
        val gradeId = data.id.toIntOrNull()
        SchoolSelectInfoManager.updateCurGradeSelectedCache(gradeId ?: -1)
        // This is the only place the completion callback fires; search picks and title taps never
        // complete the picker.
        selectCompleteCallback?.invoke()
    }

    /**
     * 更新区县列表数据
     * @param showBackSchool 是否回显已选区县及学校
     */
    internal fun loadDistrictList(showBackSchool: Boolean) {
        // Cancelling first means the earlier district job is not left running alongside the new
        // one.
        districtLoadJob?.cancel()
        // 隐藏之前显示的空布局页
        binding.listDistrict.showEmptyView(false)
        // Plain string concatenation, e.g. province "11" and city "0101" give "110101"; it is a
        // var because the uncached branch recomputes it from the ids in the server reply.
        var key = SchoolSelectInfoManager.provinceInfo.provinceId + SchoolSelectInfoManager.cityInfo.cityId
        val cacheDistrictList = SchoolSelectListCacheManager.getDistrictList(key)
        // 如果本地缓存存在
        if (SchoolSelectInfoManager.provinceInfo.provinceId.isNotEmpty() && !cacheDistrictList.isNullOrEmpty()) {
            binding.listDistrict.updateListData(cacheDistrictList.toUiState())
            binding.listDistrict.updateLetterList(cacheDistrictList.toUiState().getIndexList())
            // 需要展示已选区县
            if (showBackSchool) {
                showBackDistrict(cacheDistrictList)
            }
            // 并请求后台
            districtLoadJob = MainScope().launch(Dispatchers.IO) {
                when (val result = repository.requestDistrictList(
                    SchoolSelectInfoManager.provinceInfo.provinceId, SchoolSelectInfoManager.cityInfo.cityId
                )) {
                    is Success -> {
                        result.data?.districtList?.let { 
                            SchoolSelectListCacheManager.addDistrictList(key, it) 
                        }
                    }
                    is Failure -> {}
                }
            }
            // 如果本地没缓存
        } else {
            // MainScope runs on the main dispatcher, so the view is updated directly before and
            // after the suspending request.
            districtLoadJob = MainScope().launch {
                // 显示加载状态
                binding.listDistrict.displayLoading(true)
                val result = repository.requestDistrictList(
                    SchoolSelectInfoManager.provinceInfo.provinceId, SchoolSelectInfoManager.cityInfo.cityId
                )
                // Loading is hidden before the result is examined, so both success and failure
                // leave it off.
                binding.listDistrict.displayLoading(false)
                when (result) {
                    is Success -> {
                        val data = result.data as DistrictListData
                        // 区县
                        if (data.districtList.isNotEmpty()) {
                            binding.listDistrict.updateListData(data.districtList.toUiState())
                            binding.listDistrict.updateLetterList(data.districtList.toUiState().getIndexList())
                            // The server's districtId becomes the stored district only when no
                            // district name is stored yet, with its name looked up in the returned
                            // list or left empty if absent.
                            if (data.districtId.isNotEmpty()) {
                                if (SchoolSelectInfoManager.districtInfo.districtName.isEmpty()) SchoolSelectInfoManager.updateDistrict(
                                    District(
                                        data.districtId, data.districtList.firstOrNull {
                                            it.districtId == data.districtId
                                        }?.districtName ?: ""
                                    )
                                )
                            } else Tracker.w("CurSchoolSelectCascadeView.updateDistrictListData(): res.data.districtId is empty.")
                            // Restoration uses the list from the reply and runs only when that
                            // list is non-empty.
                            if (showBackSchool) showBackDistrict(data.districtList)
                        }
                        // 省市
                        if (SchoolSelectInfoManager.userSelectInfo.province.provinceName.isEmpty()) {
                            SchoolSelectInfoManager.updateProvince(Province(data.provinceId, data.provinceName))
                            SchoolSelectInfoManager.updateCity(City(data.cityId, data.cityName))
                        }
                        updateProvinceCityCallback?.invoke(data.provinceName, data.cityName)
                        // Storing under the reply's ids lets a later call with those ids hit the
                        // cache, even when this request began with an empty province.
                        key = data.provinceId + data.cityId
                        SchoolSelectListCacheManager.addDistrictList(key, data.districtList)
                    }
                    is Failure -> {
                        // The outer error callback is handed a retry only when no province is
                        // known; the list's own error view gets a retry in every failure.
                        if (SchoolSelectInfoManager.provinceInfo.provinceId.isEmpty()) {
                            errorCallback?.invoke {
                                loadDistrictList(showBackSchool)
                            }
                        }
                        binding.listDistrict.showErrorView(true) { loadDistrictList(showBackSchool) }
                        // An empty list clears the letter index left from any earlier district
                        // list.
                        binding.listDistrict.updateLetterList(mutableListOf())
                    }
                }
            }
        }
    }

    /**
     * 展示已选区县
     * @param districtList 区县列表
     */
    private fun showBackDistrict(districtList: List<District>) {
        // Restores only when a district name is stored and its id is in the given list; otherwise
        // it just logs a warning and stays on the district list.
        if (SchoolSelectInfoManager.districtInfo.districtName.isNotEmpty()) {
            val targetDistrict = districtList.firstOrNull { it.districtId == SchoolSelectInfoManager.districtInfo.districtId }
            if (targetDistrict != null) {
                // 显示之前选中的区县文字
                binding.addressTitleView.setDistrictText(SchoolSelectInfoManager.districtInfo.districtName)
                binding.listDistrict.selectItemIfExists(SchoolSelectInfoManager.districtInfo.districtId)
                // 滑到学校列表
                binding.listDistrict.post {
                    slideToSchoolLevel(binding)
                }
                // 标记当前位于学校列表
                currentLevel = CurSchoolCascadeLevel.SCHOOL
                // 加载对应区县下的学校列表
                loadSchoolList(SchoolSelectInfoManager.districtInfo.districtId, showBackGrade = true)
                // Returning skips the warning below, which covers both the empty-name and the
                // not-found case.
                return
            }
        }
        Tracker.w("CurSchoolSelectCascadeView.showBackDistrict(): SchoolSelectInfoManager.getDistrictInfo(): districtName is empty or cannot find show back district.")
    }

    /**
     * 让学校列表滑入屏幕
     * @param binding 视图绑定
     */
    private fun slideToSchoolLevel(binding: ViewSchoolSelectCascadeBinding) {
        // 左边的View移动，出去
        binding.listDistrict.rvTranslate(false, true)
        // 右边的View移动，进入
        binding.listSchool.rvTranslate(true, true)
    }

    /**
     * 更新学校列表数据
     * @param districtId 区级id
     * @param cityId 市级id
     * @param showBackGrade 是否回显年级
     */
    internal fun loadSchoolList(districtId: String = "", cityId: String = "", showBackGrade: Boolean = false) {
        // Cancelling and clearing first keeps the previous district's schools off screen while
        // loading; the empty showSchools call also clears the grade title because no school can
        // match.
        schoolLoadJob?.cancel()
        showSchools(emptyList(), false)
        // 隐藏之前显示的空布局页与加载状态
        binding.listSchool.showEmptyView(false)
        // The school title becomes tappable as soon as any school load starts, before results
        // arrive.
        binding.addressTitleView.setSchoolClickable(true)
        binding.listSchool.displayLoading(false)
        // Key joins district, city and the selectType ordinal, e.g. district "330106", empty city
        // and ordinal 1 give "3301061", so each select type caches its own lists.
        val key = districtId + cityId + selectType.ordinal
        val cacheSchoolList = SchoolSelectListCacheManager.getSchoolList(key)
        if (!cacheSchoolList.isNullOrEmpty()) {
            // Cached schools are shown at once; the request below only refreshes the cache for the
            // next load.
            showSchools(cacheSchoolList, showBackGrade)
            // 先使用本地缓存
            // 再获取最新数据
            schoolLoadJob = MainScope().launch(Dispatchers.IO) {
                when (val result = repository.requestSchoolSearchList(
                    cityId = cityId, districtId = districtId, type = selectType.ordinal
                )) {
                    is Success -> result.data?.schools?.let { SchoolSelectListCacheManager.addSchoolList(key, it) }
                    is Failure -> {}
                }
            }
        } else schoolLoadJob = MainScope().launch {
            binding.listSchool.displayLoading(true)
            val result = repository.requestSchoolSearchList(
                cityId = cityId, districtId = districtId, type = selectType.ordinal
            )
            // ensureActive throws if the job was cancelled while the request was pending, so
            // results for a district already left are dropped before touching the view.
            ensureActive()
            binding.listSchool.displayLoading(false)
            when (result) {
                is Success -> {
                    val data = result.data.schools
                    // Empty results are not cached, so the next load for this key asks the server
                    // again.
                    if (data.isNotEmpty()) {
                        showSchools(data, showBackGrade)
                        // 缓存学校数据
                        SchoolSelectListCacheManager.addSchoolList(key, data)
                    } else {
                        // An empty result still goes through showSchools to reset the stored
                        // schoolList and the grade title.
                        showSchools(emptyList(), showBackGrade)
                        binding.listSchool.showEmptyView(true)
                    }
                }
                is Failure -> {
                    binding.listSchool.showErrorView(true) {
                        // Retry repeats the same district, city and restore flag.
                        loadSchoolList(districtId, cityId, showBackGrade)
                    }
                    binding.listSchool.updateLetterList(mutableListOf())
                }
            }
        }
    }

    /**
     * 更新学校列表视图
     * @param schoolData 学校数据列表
     * @param showBackGrade 是否恢复之前选中的年级数据
     */
    private fun showSchools(schoolData: List<School>, showBackGrade: Boolean) {
        // 设置学校数据
        schoolList = schoolData
        // 转化为显示数据
        val uiStateList = schoolData.toUiState()
        // 更新学校列表
        binding.listSchool.updateListData(uiStateList)
        // The letter index is built on a later main-thread pass; then the cached school is looked
        // up in the new list, and a match restores its selection while no match clears the grade
        // title.
        binding.listSchool.post { updateSchoolLetterList(uiStateList) }
        // 如果曾经选中过，就找到曾经选中的学校
        schoolList.firstOrNull { it.schoolId == SchoolSelectInfoManager.curSchoolSelectedCache.schoolId }?.let { restoreSchoolSelection(it, showBackGrade) } ?: binding.addressTitleView.setGradeText("")
    }

    /**
     * 学校数据变化的时候更新学校索引列表
     * @param schoolList 学校数据列表
     */
    private fun updateSchoolLetterList(schoolList: List<SchoolSelectCascadeItemUiState>) {
        // The index comes from the display items through getIndexList, the same helper used for
        // districts.
        binding.listSchool.updateLetterList(schoolList.getIndexList())
    }

    /**
     * 更新年级数据
     * @param schoolId 选中的学校的id
     */
    private fun updateGradeList(schoolId: String) {
        // 找到该学校的年级数据并展示
        val gradeIdList = schoolList.firstOrNull { it.schoolId == schoolId }?.gradeIdList
        // Nothing changes when the school is not in schoolList or has no grades, so the grade list
        // keeps its previous entries.
        gradeIdList?.let {
            if (it.isNotEmpty()) {
                val gradeStateList = generateGradeList(it)
                // Read after onSchoolItemClick may have cleared it, so a newly chosen school
                // starts from the cleared grade.
                val curGradeInt = SchoolSelectInfoManager.curGradeSelectedCache
                binding.listGrade.updateListData(gradeStateList)
                // Title falls back to "年级" when getGradeString returns empty; the cached grade is
                // then selected by its string form, e.g. 7 as "7".
                binding.addressTitleView.setGradeText(getGradeString(curGradeInt).ifEmpty { "年级" }, true)
                // 选中之前选过的年级
                binding.listGrade.selectItemIfExists(curGradeInt.toString())
            }
        }
    }

    /**
     * 显示年级列表
     * @param gradeIdxList 年级索引列表
     * @param selectCached 是否选中之前选中的年级
     */
    private fun showGradeList(gradeIdxList: List<Int>, selectCached: Boolean = false) {
        // An empty grade list leaves the grade list as it was.
        if (gradeIdxList.isNotEmpty()) {
            binding.listGrade.updateListData(generateGradeList(gradeIdxList))
            // Only restoration passes true; search picks show the grades without preselecting one.
            if (selectCached) {
                val curGradeInt = SchoolSelectInfoManager.curGradeSelectedCache
                binding.listGrade.selectItemIfExists(curGradeInt.toString())
            }
        }
    }

    /**
     * 恢复之前选中学校的数据
     * @param selectCacheSchool 之前选中的学校数据
     * @param showBackGrade 是否展示年级
     */
    private fun restoreSchoolSelection(selectCacheSchool: School, showBackGrade: Boolean) {
        // Selects by id only if the school is in the loaded list; the title uses the cached name
        // rather than the fetched record's name.
        binding.listSchool.selectItemIfExists(selectCacheSchool.schoolId)
        // 回显该学校的名字
        binding.addressTitleView.setSchoolText(SchoolSelectInfoManager.curSchoolSelectedCache.schoolName, showBackGrade)
        binding.addressTitleView.setSchoolTextSelected()
        // 需要回显年级的话
        if (showBackGrade) {
            // Grades come from the fetched school record, and the title is reset from the cached
            // grade with the "年级" fallback.
            showGradeList(selectCacheSchool.gradeIdList, true)
            // 回显已选年级
            binding.addressTitleView.setGradeText(getGradeString(SchoolSelectInfoManager.curGradeSelectedCache).ifEmpty { "年级" })
            // 年级文本设为可点击
            binding.addressTitleView.setGradeClickable(true)
        }
    }

    /**
     * 以动画形式切换两个列表
     * @param origin 初始View
     * @param target 目标View
     */
    private fun animateListSwitch(origin: AcronymIndexListView, target: AcronymIndexListView) {
        // First argument false moves the outgoing list and true the incoming one; this method
        // passes true as the second argument where switchListWithoutAnimation passes false.
        origin.rvTranslate(false, true)
        target.rvTranslate(true, true)
    }

    /**
     * 以无动画形式切换两个列表
     * @param origin 初始View
     * @param target 目标View
     */
    private fun switchListWithoutAnimation(origin: AcronymIndexListView, target: AcronymIndexListView) {
        // Same moves as animateListSwitch, with false as the second argument.
        origin.rvTranslate(false, false)
        target.rvTranslate(true, false)
    }

    /**
     * 获取当前的选择列表
     * @return 当前的选择列表
     */
    fun getCurrentListView(): AcronymIndexListView? {
        // Unlike getListViewForLevel, UNDEFINED yields null here, which onSearchItemClick skips
        // through its safe call.
        return when (currentLevel) {
            CurSchoolCascadeLevel.DISTRICT -> binding.listDistrict
            CurSchoolCascadeLevel.SCHOOL -> binding.listSchool
            CurSchoolCascadeLevel.GRADE -> binding.listGrade
            else -> null
        }
    }

    /**
     * 处理搜索结果项点击事件
     * @param school 搜索结果中点击的学校
     */
    fun onSearchItemClick(school: School) {
        // 第一步：更新学校显示
        binding.addressTitleView.setSchoolText(school.schoolName, selectType == ViewType.CURRENT_SCHOOL)
        // Highlights the school only if it is in the loaded school list; the grades shown next
        // come from the search result itself.
        binding.listSchool.selectItemIfExists(school.schoolId)
        // 第二步：更新当前年级列表
        showGradeList(school.gradeIdList)
        // 第三步：处理滑动动画
        if (currentLevel != CurSchoolCascadeLevel.GRADE) {
            // 当前不在年级列表 → 滑动到年级列表
            getCurrentListView()?.rvTranslate(false, true) // 当前列表左移
            // The current list, district or school, slides out, so a search can jump straight past
            // the school list.
            binding.listGrade.rvTranslate(true, true) // 年级列表滑入
        }
        // 第四步：更新状态
        if (school.schoolId != SchoolSelectInfoManager.curSchoolSelectedCache.schoolId) {
            // Compared before the cache update below; the grade is cleared and its title reset
            // only for a different school, so picking the same school keeps its grade.
            SchoolSelectInfoManager.clearCurGradeSelectedCache()
            binding.addressTitleView.setGradeText(getGradeString(SchoolSelectInfoManager.curGradeSelectedCache).ifEmpty { "年级" }, true)
        }
        SchoolSelectInfoManager.updateCurSchoolSelectedCache(School(school.schoolId, school.schoolName))
        // Set last, because getCurrentListView above needed the old level to pick the outgoing
        // list.
        currentLevel = CurSchoolCascadeLevel.GRADE
    }

    /**
     * 更新视图数据
     * @param showBackSchool 是否回显已选区县及学校
     */
    fun updateView(showBackSchool: Boolean = false) {
        // Districts load first, and when showBackSchool is true a restored district goes on to
        // load its schools and then restore the school and grade.
        loadDistrictList(showBackSchool)
    }

    /**
     * Cancelling both jobs stops pending loads from updating the view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        districtLoadJob?.cancel()
        schoolLoadJob?.cancel()
    }

    /**
     * 设置错误回调
     * @param callback 错误回调函数
     */
    fun setOnErrorCallback(callback: (() -> Unit) -> Unit) {
        // The callback receives a retry function that reruns loadDistrictList with the same flag;
        // it is invoked only on a district fetch failure while no province is known.
        errorCallback = callback
    }

    /**
     * 设置选择完成回调
     * @param callback 选择完成回调函数
     */
    fun setOnSelectCompleteCallback(callback: () -> Unit) {
        selectCompleteCallback = callback
    }

    /**
     * 设置选择类型
     * @param viewType 选择类型
     */
    fun setSelectType(viewType: ViewType) {
        // Set this before loading, since the ordinal goes into both the school cache key and the
        // request type.
        selectType = viewType
    }

    /**
     * 设置省市更新回调
     * @param callback 省市更新回调函数
     */
    fun setUpdateProvinceCityCallback(callback: (String, String) -> Unit) {
        updateProvinceCityCallback = callback
    }
}

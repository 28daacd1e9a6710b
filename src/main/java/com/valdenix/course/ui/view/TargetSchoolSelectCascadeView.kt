/*
 * Shows a two-step picker, district list first and then school list, for choosing up to four
 * target schools, with an alternate path that skips districts and lists every school in the city.
 * Callers use updateView to pick the path from the current grade's section id. One path loads
 * districts and then loads a district's schools when one is tapped. The other requests province
 * and city data and then loads schools by city id. Province, city, district, grade and the chosen
 * schools all live in the shared SchoolSelectInfoManager. Loaded lists are kept in
 * SchoolSelectListCacheManager under keys built by joining ids. Callbacks and setSelectType must
 * be set before updateView, because the select type feeds both the school cache key and the
 * request.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.SchoolSelectRepository
import com.valdenix.course.data.City
import com.valdenix.course.data.District
import com.valdenix.course.data.DistrictListData
import com.valdenix.course.data.Province
import com.valdenix.course.data.School
import com.valdenix.course.data.SchoolSearchData
import com.valdenix.course.data.SchoolSelectCascadeItemUiState
import com.valdenix.course.data.getIndexList
import com.valdenix.course.data.toUiState
import com.valdenix.course.databinding.ViewSchoolSelectCascadeBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.logic.SchoolSelectInfoManager.cityInfo
import com.valdenix.course.logic.SchoolSelectInfoManager.curGradeSelectedCache
import com.valdenix.course.logic.SchoolSelectInfoManager.districtInfo
import com.valdenix.course.logic.SchoolSelectInfoManager.provinceInfo
import com.valdenix.course.logic.SchoolSelectInfoManager.targetSchoolSelectedCache
import com.valdenix.course.logic.SchoolSelectInfoManager.userSelectInfo
import com.valdenix.course.logic.SchoolSelectListCacheManager
import com.valdenix.course.ui.adapter.SchoolSelectCascadeItemAdapter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.account.getSectionIdByGrade
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class TargetSchoolSelectCascadeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 区县-学校级联等级
     */
    enum class TargetSchoolCascadeLevel(val value: Int) {
        /**
         * switchLevel and getListByLevel both treat UNDEFINED like the school side, because their
         * fall-through branches catch it.
         */
        UNDEFINED(-1), DISTRICT(0), SCHOOL(1)
    }

    /**
     * The ordinal of this value is appended to the school cache key and sent as the request type,
     * so views left at UNDEFINED share cache entries with each other.
     */
    private var selectType: ViewType = ViewType.UNDEFINED
    /**
     * Tracks which list is currently slid into view, so switchLevel knows which list has to move
     * out.
     */
    private var cascadeLevel: TargetSchoolCascadeLevel = TargetSchoolCascadeLevel.DISTRICT

    private val binding = ViewSchoolSelectCascadeBinding.inflate(LayoutInflater.from(context), this, true)
    private val schoolRepository = SchoolSelectRepository()
    private val viewTag = "SchoolSelectCascadeView"

    private var confirmBtnEnableCallback: ((targetBtnEnable: Boolean) -> Unit)? = null
    private var schoolItemClickCallback: ((schoolData: SchoolSelectCascadeItemUiState) -> Unit)? =
        null
    private var updateProvinceCityCallback: ((provinceName: String, cityName: String) -> Unit)? =
        null

    /**
     * Each loader cancels its own previous job before launching, so only the newest request of
     * each kind can update the lists; each launch uses a fresh MainScope, and the Job is the only
     * handle to it.
     */
    private var districtLoadJob: Job? = null
    private var schoolLoadJob: Job? = null
    private var provinceCityJob: Job? = null
    /**
     * Set only when a detach interrupts the province-city request, so that the request runs again
     * on the next attach.
     */
    private var provinceCityPending = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is cleared before the restart, so the province-city request is re-sent only
        // once per reattach.
        if (provinceCityPending) {
            provinceCityPending = false
            updateProvinceCity()
        }
    }

    override fun onDetachedFromWindow() {
        // Only the province-city request is marked for resuming; district and school loads are
        // cancelled and are not restarted on reattach.
        if (provinceCityJob?.isActive == true) {
            provinceCityPending = true
            provinceCityJob?.cancel()
        }
        districtLoadJob?.cancel()
        schoolLoadJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * This init block comes after the binding property initializer, so binding is already inflated
     * when initView runs; moving the block above the binding would touch an uninitialized
     * property.
     */
    init {
        initView()
    }

    private fun initView() {
        initRecyclerView()
        initTitleClickCallbacks()
    }

    /**
     * districtTitleTv点击事件的设置
     * schoolTitleTv点击事件的设置
     */
    private fun initTitleClickCallbacks() {
        binding.addressTitleView.apply {
            setDistrictClick { switchLevel(TargetSchoolCascadeLevel.DISTRICT) }
            setSchoolClick { switchLevel(TargetSchoolCascadeLevel.SCHOOL) }
        }
    }

    /**
     * 区县-学校列表切换_标题点击事件
     */
    private fun switchLevel(targetLevel: TargetSchoolCascadeLevel) {
        // 等级变化 && 触发间隔控制
        if (cascadeLevel != targetLevel && CommonDataUtils.isNotFastClick(300)) {
            // 获取origin和target
            val origin = getListByLevel(cascadeLevel)
            val target = getListByLevel(targetLevel)

            // From DISTRICT both lists slide with animation; from SCHOOL only a return to DISTRICT
            // moves them, instantly; cascadeLevel is updated afterwards in every case that passed
            // the guard.
            when (cascadeLevel) {
                TargetSchoolCascadeLevel.DISTRICT -> {
                    // 仅有到学校的移动
                    animateListTranslate(origin, target)
                }

                TargetSchoolCascadeLevel.SCHOOL -> {
                    // origin与target均更新
                    if (targetLevel == TargetSchoolCascadeLevel.DISTRICT) {
                        instantListTranslate(origin, target)
                    }
                }

                else -> {
                    instantListTranslate(origin, target)
                }
            }
            cascadeLevel = targetLevel
        }
    }

    /***
     * 区县-学校列表切换_rv动画移动
     */
    private fun animateListTranslate(
        origin: AcronymIndexListView,
        target: AcronymIndexListView,
    ) {
        // In the calls in this file, the first flag is false for the list moving out and true for
        // the list coming in, and the second flag chooses animated or instant.
        origin.rvTranslate(false, true)
        target.rvTranslate(true, true)
    }

    /***
     * 区县-学校列表切换_rv即时移动
     */
    private fun instantListTranslate(
        origin: AcronymIndexListView,
        target: AcronymIndexListView,
    ) {
        origin.rvTranslate(false, false)
        target.rvTranslate(true, false)
    }

    private fun getListByLevel(targetLevel: TargetSchoolCascadeLevel): AcronymIndexListView {
        return when (targetLevel) {
            // Any level other than DISTRICT, UNDEFINED included, resolves to the school list.
            TargetSchoolCascadeLevel.DISTRICT -> binding.listDistrict
            else -> binding.listSchool
        }
    }

    private fun initRecyclerView() {
        binding.listDistrict.apply {
            // Tapping a district drills down into that district's schools instead of keeping a
            // district selection.
            this.setRecyclerViewItemClick { _, data ->
                onDistrictItemClick(data)
            }
        }
        binding.listSchool.apply {
            this.setRecyclerViewItemClick { _, data ->
                toggleSchoolSelection(data)
            }
            // Multi-select with unselect enabled lets a second tap on a checked school reach
            // toggleSchoolSelection, which then removes it.
            this.setListSelectType(SchoolSelectCascadeItemAdapter.SelectType.MULTI)
            this.enableUnselect(true)
        }
    }

    /**
     * (区县列表)点击事件处理
     */
    private fun onDistrictItemClick(data: SchoolSelectCascadeItemUiState) {
        // Schools are requested by district id alone, with cityId left empty, so the cache key is
        // district id, grade and select type joined.
        binding.addressTitleView.setDistrictText(data.name)
        // 加载该区县的学校列表
        updateSchoolListData(
            districtId = data.id,
            gradeId = curGradeSelectedCache.toString(),
            showBackGrade = false
        )
        // rv平移(区县列表->学校列表)
        binding.listDistrict.rvTranslate(false, true)
        binding.listSchool.rvTranslate(true, true)
        // 等级变化
        cascadeLevel = TargetSchoolCascadeLevel.SCHOOL
        // Grade changes are locked once the user is inside a district's school list.
        binding.addressTitleView.setGradeClickable(false)
    }

    /**
     * (学校列表)点击事件处理
     */
    private fun toggleSchoolSelection(data: SchoolSelectCascadeItemUiState) {
        val schoolId = data.id
        //判断userSelectInfo 心愿学校缓存中是否有重复
        val selectedTargetSchoolList = targetSchoolSelectedCache
        // A school that is already chosen is removed, and the item callback fires with the same
        // data as for an add, so the host must check the cache to tell the two apart.
        if (schoolId in selectedTargetSchoolList.map { it.schoolId }) {
            SchoolSelectInfoManager.removeTargetSchoolFromCache(School(data.id, data.name))
            //更新心愿学校布局
            schoolItemClickCallback?.invoke(data)
            //校验按钮是否可点击
            if (targetSchoolSelectedCache.isEmpty()) {
                confirmBtnEnableCallback?.invoke(false)
            }
            return
        }
        //支持心愿列表超过上限校验
        if (selectedTargetSchoolList.size == 4) {
            GTUIToastManager.showToast(
                context.getString(R.string.target_school_max_select_tip)
            )
            return
        }
        // 将学校写入心愿学校缓存
        SchoolSelectInfoManager.addTargetSchoolSelectedCache(School(data.id, data.name))
        //更新心愿学校布局
        schoolItemClickCallback?.invoke(data)
        //校验按钮是否可点击
        confirmBtnEnableCallback?.invoke(true)
    }

    /**
     * 区县列表展示逻辑
     */
    internal fun updateDistrictListData(showBackSchool: Boolean) {
        districtLoadJob?.cancel()
        binding.listDistrict.showEmptyView(false)
        // 请求的key: provinceId + cityId
        var districtInfoKey: String = provinceInfo.provinceId + cityInfo.cityId
        val cacheDistrictList = SchoolSelectListCacheManager.getDistrictList(districtInfoKey)
        // 有缓存：直接展示并在后台刷新缓存
        if (provinceInfo.provinceId.isNotEmpty() && !cacheDistrictList.isNullOrEmpty()) {
            binding.listDistrict.updateListData(cacheDistrictList.toUiState())
            binding.listDistrict.updateLetterList(cacheDistrictList.toUiState().getIndexList())
            if (showBackSchool) {
                restoreDistrictSelection(cacheDistrictList)
            }
            // The background refresh on IO only rewrites the cache; the list already on screen
            // keeps the cached data until the next call.
            districtLoadJob = MainScope().launch(Dispatchers.IO) {
                val result = schoolRepository.requestDistrictList(
                    provinceId = provinceInfo.provinceId, cityId = cityInfo.cityId
                )
                if (result is Success<*>) {
                    (result.data as DistrictListData?)?.districtList?.let {
                        SchoolSelectListCacheManager.addDistrictList(districtInfoKey, it)
                    }
                }
            }
        } else {
            districtLoadJob = MainScope().launch {
                // Loading is shown only for this network branch, and it is hidden before the
                // result is handled, whether it succeeded or failed.
                binding.listDistrict.displayLoading(true)
                val result = schoolRepository.requestDistrictList(
                    provinceId = provinceInfo.provinceId, cityId = cityInfo.cityId
                )
                binding.listDistrict.displayLoading(false)
                if (result is Success<*>) {
                    val districtListData = result.data as DistrictListData
                    if (districtListData.districtList.isNotEmpty()) {
                        binding.listDistrict.updateListData(districtListData.districtList.toUiState())
                        // 字母索引条信息更新
                        binding.listDistrict.updateLetterList(districtListData.districtList.toUiState().getIndexList())
                        // 区县缓存信息补全
                        if (districtInfo.districtName.isEmpty()) {
                            SchoolSelectInfoManager.updateDistrict(
                                District(districtId = districtListData.districtId, districtName = districtListData.districtName)
                            )
                        }
                        if (showBackSchool) {
                            restoreDistrictSelection(districtListData.districtList)
                        }
                    }
                    // （省、市）省市缓存信息补全
                    if (userSelectInfo.province.provinceName.isEmpty()) {
                        SchoolSelectInfoManager.updateProvince(
                            Province(provinceId = districtListData.provinceId, provinceName = districtListData.provinceName)
                        )
                        SchoolSelectInfoManager.updateCity(
                            City(cityId = districtListData.cityId, cityName = districtListData.cityName)
                        )
                    }
                    // 省市地址句柄反馈更新
                    updateProvinceCityCallback?.invoke(
                        districtListData.provinceName, districtListData.cityName
                    )
                    // 将已缓存的区县列表写入
                    districtInfoKey = districtListData.provinceId + districtListData.cityId
                    SchoolSelectListCacheManager.addDistrictList(
                        districtInfoKey, districtListData.districtList
                    )
                } else if (result is Failure) {
                    // The host's error callback gets a retry block only when no province id is
                    // known; the inline error view with the same retry is shown on every failure.
                    if (provinceInfo.provinceId.isEmpty()) {
                        onErrorCallback?.invoke {
                            updateDistrictListData(showBackSchool)
                        }
                    }
                    binding.listDistrict.showErrorView(true) {
                        updateDistrictListData(showBackSchool)
                    }
                    binding.listDistrict.updateLetterList(ArrayList())
                }
            }
        }
    }

    /**
     * *寻找上一次有选择的district(无则不作选择)
     */
    private fun restoreDistrictSelection(data: List<District>) {

        // Restoring happens only when a district was saved and that district id is still in the
        // new list; otherwise the district list stays as it is.
        if (!districtInfo.districtName.isNullOrEmpty()) {
            val savedSelectedDistrict = data.find { it.districtId == districtInfo.districtId }
            if (savedSelectedDistrict != null) {
                binding.addressTitleView.setDistrictText((districtInfo.districtName))

                binding.listDistrict.selectItemIfExists(districtInfo.districtId)
                // post defers the slide until the queued work on the list has run, after it has
                // taken the new data and the selection.
                binding.listDistrict.post {
                    resetListTranslate()
                }
                // 切换到学校列表并加载该区县的学校
                cascadeLevel = TargetSchoolCascadeLevel.SCHOOL
                updateSchoolListData(
                    districtId = districtInfo.districtId,
                    gradeId = curGradeSelectedCache.toString(),
                    showBackGrade = true
                )
            }
        }
    }

    private fun resetListTranslate() {
        binding.listDistrict.rvTranslate(
            false, true
        )
        binding.listSchool.rvTranslate(
            true, true
        )
    }

    /**
     * 请求区县信息补全省市区缓存，并按城市加载学校列表
     */
    internal fun updateProvinceCity() {
        // Used by the section-120 path: the district request is made only to fill the saved
        // location and report names, and schools are then loaded by city id with districtId left
        // empty.
        provinceCityJob?.cancel()
        provinceCityJob = MainScope().launch {
            val result = schoolRepository.requestDistrictList(
                provinceId = provinceInfo.provinceId, cityId = cityInfo.cityId
            )
            // Returns if the job was cancelled, for example by a detach, so a late response cannot
            // touch the views or the saved selection.
            ensureActive()
            if (result is Success<*>) {
                val districtListData = result.data as DistrictListData
                // 区县缓存信息补全
                if (districtListData.districtList.isNotEmpty()) {
                    // Unlike updateDistrictListData, this overwrites the saved district whenever
                    // the response list is non-empty.
                    SchoolSelectInfoManager.updateDistrict(
                        District(districtId = districtListData.districtId, districtName = districtListData.districtName)
                    )
                }
                // （省、市）省市缓存信息补全
                if (userSelectInfo.province.provinceName.isEmpty()) {
                    SchoolSelectInfoManager.updateProvince(
                        Province(provinceId = districtListData.provinceId, provinceName = districtListData.provinceName)
                    )
                    SchoolSelectInfoManager.updateCity(
                        City(cityId = districtListData.cityId, cityName = districtListData.cityName)
                    )
                }
                // 省市地址句柄反馈更新
                updateProvinceCityCallback?.invoke(
                    districtListData.provinceName,
                    districtListData.cityName
                )
                updateSchoolListData(
                    cityId = cityInfo.cityId,
                    gradeId = curGradeSelectedCache.toString(),
                    showBackGrade = false
                )
            } else if (result is Failure) {
                binding.listSchool.showErrorView(true) {
                    updateProvinceCity()
                }
                binding.listSchool.updateLetterList(ArrayList())
            }
        }
    }

    /**
     * 学校列表展示逻辑
     */
    internal fun updateSchoolListData(
        districtId: String = "",
        cityId: String = "",
        gradeId: String = "",
        showBackGrade: Boolean = false
    ) {
        // The list is cleared and loading is turned off before the cache is checked, so schools
        // from the previous district or city never stay on screen while the new list loads.
        schoolLoadJob?.cancel()
        binding.addressTitleView.setSchoolClickable(true)
        binding.listSchool.showEmptyView(false)
        binding.listSchool.updateListData(listOf())
        binding.listSchool.updateLetterList(ArrayList())
        binding.listSchool.displayLoading(false)
        // 请求的key: districtId + cityId + gradeId + selectType;
        val schoolInfoKey: String = districtId + cityId + gradeId + selectType.ordinal
        val cacheSchoolList = SchoolSelectListCacheManager.getSchoolList(schoolInfoKey)
        // 有缓存直接写入（重复的）并请求最新数据覆盖缓存
        if (!cacheSchoolList.isNullOrEmpty()) {
            binding.listSchool.updateListData(cacheSchoolList.toUiState())
            // 字母索引条信息更新
            binding.listSchool.updateLetterList(cacheSchoolList.toUiState().getIndexList())
            binding.listSchool.refreshList()

            // As with districts, the refresh only updates the cache and does not redraw the list.
            schoolLoadJob = MainScope().launch(Dispatchers.IO) {
                val result = schoolRepository.requestSchoolSearchList(
                    cityId = cityId,
                    districtId = districtId,
                    gradeId = gradeId,
                    type = selectType.ordinal
                )
                if (result is Success<*>) {
                    (result.data as SchoolSearchData?)?.schools?.let {
                        SchoolSelectListCacheManager.addSchoolList(schoolInfoKey, it)
                    }
                }
            }
        } else {
            schoolLoadJob = MainScope().launch {
                binding.listSchool.displayLoading(true)
                val result = schoolRepository.requestSchoolSearchList(
                    cityId = cityId,
                    districtId = districtId,
                    gradeId = gradeId,
                    type = selectType.ordinal
                )
                // A newer updateSchoolListData call cancels this job, and this check stops the
                // stale result from overwriting the newer list.
                ensureActive()
                binding.listSchool.displayLoading(false)
                if (result is Success<*>) {
                    val schoolListData = result.data as SchoolSearchData
                    if (schoolListData.schools.isNotEmpty()) {
                        binding.listSchool.updateListData(schoolListData.schools.toUiState())
                        // 字母索引条信息更新
                        binding.listSchool.updateLetterList(
                            schoolListData.schools.toUiState().getIndexList()
                        )
                        binding.listSchool.refreshList()
                    } else {
                        binding.listSchool.updateListData(listOf())
                        binding.listSchool.updateLetterList(ArrayList())
                        binding.listSchool.showEmptyView(true)
                    }
                    SchoolSelectListCacheManager.addSchoolList(schoolInfoKey, schoolListData.schools)
                } else if (result is Failure) {
                    // The retry repeats the same call with the same ids, so a retry after a
                    // failure targets the list the user asked for.
                    binding.listSchool.showErrorView(true) {
                        updateSchoolListData(
                            districtId = districtId,
                            cityId = cityId,
                            gradeId = gradeId,
                            showBackGrade
                        )
                    }
                    binding.listSchool.updateLetterList(ArrayList())
                }
            }
        }
    }

    /**
     * 学校列表对应状态更新
     *         param showBackSchool 是否回退学校
     */
    fun updateView(showBackSchool: Boolean = false) {
        // 学段为120时不展示区县列表，直接加载学校列表
        if (getSectionIdByGrade(curGradeSelectedCache) == 120) {
            binding.addressTitleView.setDistrictTextAndSelected("学校")
            binding.addressTitleView.setDistrictTextClickable(false)
            binding.listDistrict.gone()
            binding.listSchool.visible()
            updateProvinceCity()
        } else {
            // showBackSchool is only passed on; it matters only when a saved district is present
            // in the loaded list.
            updateDistrictListData(showBackSchool)
        }
    }

    /**
     * 删除item
     */
    fun onSchoolItemDelete() {
        // The host calls this after removing a school elsewhere; the refresh clears that school's
        // check mark, and confirm is disabled only when no school remains.
        binding.listSchool.refreshList()
        if (targetSchoolSelectedCache.isEmpty()) {
            confirmBtnEnableCallback?.invoke(false)
        }
    }

    /**
     * 支持搜索窗口响应item
     */
    fun onSearchItemClick(school: School) {
        val selectedTargetSchoolList = targetSchoolSelectedCache
        //判断心愿学校缓存中是否有重复
        if (school.schoolId in selectedTargetSchoolList.map { it.schoolId }) return
        //支持学校超过上限校验
        if (selectedTargetSchoolList.size == 4) {
            GTUIToastManager.showToast(
                context.getString(R.string.target_school_max_select_tip)
            )
            return
        }
        //将学校写入心愿学校缓存
        SchoolSelectInfoManager.addTargetSchoolSelectedCache(school)
        //label布局中更新此次点击选择
        binding.listSchool.refreshList()
        //更新心愿学校布局
        schoolItemClickCallback?.invoke(
            SchoolSelectCascadeItemUiState(
                id = school.schoolId, name = school.schoolName
            )
        )
        //校验按钮是否可点击
        confirmBtnEnableCallback?.invoke(true)
    }

    fun setConfirmBtnEnableCallback(callback: (targetBtnEnable: Boolean) -> Unit) {
        confirmBtnEnableCallback = callback
    }

    /**
     * Invoked only by a failed district load while the province id is empty; the block it receives
     * retries that district load.
     */
    private var onErrorCallback: ((reloadSchoolBlock: () -> Unit) -> Unit)? = null

    fun setOnErrorCallback(callback: (reloadSchoolBlock: () -> Unit) -> Unit) {
        onErrorCallback = callback
    }

    /**
     * 心愿学校选择
     */
    fun setSchoolItemClickCallback(callback: (schoolData: SchoolSelectCascadeItemUiState) -> Unit) {
        schoolItemClickCallback = callback
    }

    /**
     * 设置对应搜索场景
     */
    fun setSelectType(viewType: ViewType) {
        // This does not reload anything; the new type applies to the next school request and cache
        // key.
        selectType = viewType
    }

    /**
     * 省市地址名反馈
     */
    fun setUpdateProvinceCityCallback(callback: (provinceName: String, cityName: String) -> Unit) {
        // Receives the province and city names from each successful district response, on both
        // loading paths.
        updateProvinceCityCallback = callback
    }
}

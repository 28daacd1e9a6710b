/*
 * Caches the area tree returned by the address API and derives three mutable lists of item UI
 * states that the picker reads and mutates: provinces, cities and communities. requestAreaList
 * fills addressDaos and the province list. updateSelectCityPosition rebuilds the city list for one
 * province, and requestDistrictList rebuilds the community list from a city id. Each builder skips
 * names that are already present and then marks which items show an index header. Selection flags
 * live on these shared state objects, and the obtain methods return the live lists, so every
 * caller sees any change made through them.
 */
package com.callaria.superclass.common.address.logic

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.address.api.AddressApiService
import com.callaria.superclass.common.address.bean.AddressDao
import com.callaria.superclass.common.address.bean.District
import com.callaria.superclass.common.address.bean.SubCity
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import io.reactivex.schedulers.Schedulers

object AddressManager {
    private val provinceStates = mutableListOf<AddressItemUiState>()
    private val cityStates = mutableListOf<AddressItemUiState>()
    private val communityStates = mutableListOf<AddressItemUiState>()
    private val addressDaos = mutableListOf<AddressDao>()

    /**
     * provinceStates is never cleared here, so a repeated request only appends provinces whose
     * name is not yet listed.
     */
    private fun buildProvinceStates(data: List<AddressDao>): List<AddressItemUiState> {
        data.forEach {
            val provinceName = it.provinceName
            if (!containsName(provinceName, provinceStates)) {
                AddressItemUiState(
                    it.index,
                    provinceName,
                    it.provinceCode,
                    it.provinceId,
                    isMunicipality = it.isMunicipality
                ).also { p ->
                    provinceStates.add(p)
                }
            }
        }
        updateDisplayIndex(provinceStates)
        return obtainAddressUiStateList(AddressLevel.PROVINCE)
    }

    /**
     * Cleared first, so the community list always reflects only the most recent city request.
     */
    private fun buildCommunityStates(list: List<District>): List<AddressItemUiState> {
        communityStates.clear()
        list.forEach { dist ->
            val districtName = dist.districtName
            if (!containsName(districtName, communityStates)) {
                communityStates.add(
                    AddressItemUiState(
                        dist.index,
                        districtName,
                        id = dist.districtId
                    )
                )
            }
        }
        updateDisplayIndex(communityStates)
        return obtainAddressUiStateList(
            name = AddressLevel.COMMUNITY
        )
    }

    /**
     * Linear scan by name, which makes every builder quadratic in the number of items.
     */
    private fun containsName(name: String?, data: List<AddressItemUiState>): Boolean {
        data.forEach {
            if (it.name == name) return true
        }
        return false
    }

    /**
     * 更新列表中索引的显示状态，同一索引只在第一项显示
     */
    private fun updateDisplayIndex(list: MutableList<AddressItemUiState>) {
        if (list.isEmpty()) return
        var nextIndex = list[0].index
        for (i in list.indices) {
            if (i == 0) {
                list[i].displayIndex = true
            } else {
                val currentIndex = list[i].index
                if (nextIndex == currentIndex) {
                    list[i].displayIndex = false
                } else {
                    list[i].displayIndex = true
                    nextIndex = currentIndex
                }
            }
        }
    }

    /**
     * 缓存一份地址列表，可以提前请求
     */
    fun cacheAreaList() {
        // With a null callback the result only fills the cache and is never reported.
        requestAreaList(null)
    }

    /**
     * 初始化社区的选中状态
     *
     * @param communityName
     */
    fun initSelectCommunityCity(communityName: String) {
        communityStates.forEach {
            it.isSelected = communityName == it.name
        }
    }

    /**
     * When the two names are equal, the city list is not rebuilt and keeps its current contents.
     * If either name is blank, every province and city is deselected instead.
     */
    fun initSelectedProvinceAndCity(
        provinceName: String,
        cityName: String,
    ) {
        if (provinceName.isNotBlank() && cityName.isNotBlank()) {
            if (provinceName != cityName) {
                updateSelectCityPosition(provinceName)
            }
            provinceStates.forEach {
                it.isSelected = provinceName == it.name
            }
            cityStates.forEach {
                it.isSelected = cityName == it.name
            }
        } else {
            provinceStates.forEach {
                it.isSelected = false
            }
            cityStates.forEach {
                it.isSelected = false
            }
        }
    }

    fun obtainAddressDaoList(): List<AddressDao> {
        return addressDaos
    }

    /**
     * Distinct index strings in lexicographic order, taken from the live list for the given level.
     */
    fun obtainAddressIndexList(name: AddressLevel): List<String> {
        val list = mutableListOf<String>()
        obtainAddressUiStateList(name).forEach {
            if (!list.contains(it.index)) list.add(it.index)
        }
        list.sort()
        return list
    }

    /**
     * 获取地址数据
     * @param name 地址类型
     */
    fun obtainAddressUiStateList(name: AddressLevel): List<AddressItemUiState> {
        // Returns the backing mutable lists themselves, not copies.
        return when (name) {
            AddressLevel.PROVINCE -> provinceStates
            AddressLevel.CITY -> cityStates
            AddressLevel.COMMUNITY -> communityStates
        }
    }

    /**
     * Uses the first subcity of the first municipality with a matching name. Returns null if that
     * province has no subcities or if nothing matches.
     */
    fun obtainCityStateByMunicipality(provinceName: String): AddressItemUiState? {
        addressDaos.forEach {
            if (it.provinceName == provinceName && it.isMunicipality) {
                val subCityList = it.subCityList
                if (subCityList.isNullOrEmpty()) return null
                subCityList[0].let { city ->
                    return AddressItemUiState(
                        city.index,
                        city.cityName,
                        city.cityCode,
                        city.cityId
                    )
                }
            }
        }
        return null
    }

    /**
     * Stops at the first province with a matching name. If its subcity list is empty, the result
     * is null even when a later entry with the same name would match.
     */
    fun obtainCityStateByName(provinceName: String, cityName: String): AddressItemUiState? {
        addressDaos.forEach { province ->
            if (province.provinceName == provinceName) {
                val subCityList = province.subCityList
                if (subCityList.isNullOrEmpty()) return null
                subCityList.forEach { city ->
                    if (city.cityName == cityName) return AddressItemUiState(
                        city.index,
                        city.cityName,
                        city.cityCode,
                        city.cityId
                    )
                }
            }
        }
        return null
    }

    /**
     * Only header items count, so the result is the first position of that index's run, or -1 if
     * the index is absent.
     */
    fun obtainIndexPosition(name: AddressLevel, index: String): Int {
        val list = obtainAddressUiStateList(name)
        for (i in list.indices) {
            if (list[i].displayIndex && list[i].index == index) return i
        }
        return -1
    }

    fun obtainProvinceStateByProvinceName(provinceName: String): AddressItemUiState? {
        provinceStates.forEach {
            if (provinceName == it.name) return it
        }
        return null
    }

    /**
     * The request is subscribed on the io scheduler. A failure or a null body reports false and
     * leaves the previous cache untouched.
     */
    fun requestAreaList(successStatus: ((Boolean) -> Unit)?) {
        APIFactory.getApiService(AddressApiService::class.java)
            .getAddressAreaList()
            .subscribeOn(Schedulers.io())
            .compose(TransformHelper.observableIO2Main(IAppContext.application))
            .subscribe(object : BaseObserver<List<AddressDao>>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    successStatus?.invoke(false)
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: List<AddressDao>?) {
                    super.onSuccess(data)
                    if (data != null) {
                        // The raw tree is replaced entirely, whereas buildProvinceStates only
                        // appends to the province list.
                        addressDaos.clear()
                        addressDaos.addAll(data)
                        buildProvinceStates(data)
                        successStatus?.invoke(true)
                    } else {
                        successStatus?.invoke(false)
                    }
                }
            })
    }

    /**
     * 请求城市的全部区域
     * @param cityId 城市 id
     * @param successStatus 数据回调
     */
    fun requestDistrictList(
        cityId: Int?,
        successStatus: ((List<AddressItemUiState>?) -> Unit)?
    ) {
        // A null id reports null at once and sends no request.
        if (cityId == null) {
            successStatus?.invoke(null)
            return
        }
        val params = mutableMapOf<String, Any>()
        params["id"] = cityId
        APIFactory.getApiService(AddressApiService::class.java)
            .getDistrictsByCityId(params)
            .subscribeOn(Schedulers.io())
            .compose(TransformHelper.observableIO2Main(IAppContext.application))
            .subscribe(object : BaseObserver<List<District>>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    successStatus?.invoke(null)
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: List<District>?) {
                    super.onSuccess(data)
                    if (data != null) {
                        successStatus?.invoke(buildCommunityStates(data))
                    } else {
                        successStatus?.invoke(null)
                    }
                }
            })
    }

    fun resetProvinceList() {
        if (provinceStates.isNotEmpty()) {
            for (state in provinceStates) {
                state.isSelected = false
            }
        }
    }

    /**
     * 更新城市数据
     *
     * @param provinceName 省份名称
     */
    fun updateSelectCityPosition(provinceName: String) {
        // No break is used, so if several provinces share the name the last one wins. If none
        // matches, the city list ends up empty.
        var subCityList: List<SubCity>? = null
        addressDaos.forEach {
            if (provinceName == it.provinceName) subCityList = it.subCityList
        }
        cityStates.clear()
        subCityList?.forEach {
            it.let {
                val cityName = it.cityName
                if (!containsName(cityName, cityStates)) {
                    AddressItemUiState(
                        it.index,
                        cityName,
                        it.cityCode,
                        it.cityId
                    ).also { state ->
                        cityStates.add(state)
                    }
                }
            }
        }
        updateDisplayIndex(cityStates)
    }

    /**
     * 点击事件后选中状态更新
     *
     * @param uiState
     * @param level
     */
    fun updateStateByClick(uiState: AddressItemUiState, level: AddressLevel) {
        // Selection is by name equality, and the builders keep names unique, so at most one item
        // per level ends up selected.
        obtainAddressUiStateList(level).forEach {
            it.isSelected = it.name == uiState.name
        }
    }
}

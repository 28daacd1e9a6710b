/*
 * A custom RelativeLayout that lets the user pick a province, a city and, when enabled, a district
 * from three sliding lists, or fill the choice from the device location. Construction reads styled
 * attributes, then loads area data through AddressManager if the province index is empty, and only
 * after that wires up the lists, the title tabs and the auto-location button. Taps on each list
 * store the chosen item in provinceState, cityState or communityState, move currentAddressLevel
 * forward and slide the next list in. addressNotify then updates the summary text and passes the
 * resolved ProvinceInfo and CityInfo to the callback set with setAddressExecute.
 * initDefaultAddress preselects a given province and city, and it serves both stored local values
 * and location results.
 */
package com.callaria.superclass.common.address.ui.view

import android.Manifest
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.permission.RuntimePermissionUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.R
import com.callaria.superclass.common.account.localCityName
import com.callaria.superclass.common.account.localProvinceName
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.logic.AddressLevel
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.common.address.logic.LocationCallback
import com.callaria.superclass.common.address.statistic.addressShow
import com.callaria.superclass.common.address.statistic.autoButtonClick
import com.callaria.superclass.common.address.statistic.permissionClick
import com.callaria.superclass.common.address.statistic.selectCity
import com.callaria.superclass.common.address.statistic.selectFinish
import com.callaria.superclass.common.address.statistic.selectProvince
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.address.utils.getAutoDisplayText
import com.callaria.superclass.common.address.utils.getCityIdByName
import com.callaria.superclass.common.address.utils.getCityInfoByAddressItemUiState
import com.callaria.superclass.common.address.utils.getCityInfoByName
import com.callaria.superclass.common.address.utils.getFilterCityName
import com.callaria.superclass.common.address.utils.getFilterProvinceName
import com.callaria.superclass.common.address.utils.getProvinceInfoByAddressItemUiState
import com.callaria.superclass.common.address.utils.getProvinceInfoByName
import com.callaria.superclass.common.databinding.ViewAddressIndexLayoutBinding
import com.callaria.superclass.common.location.LocationFactory
import com.callaria.superclass.common.location.LocationHolder
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ui.toast.ToastManager

class AddressIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as parent attaches the layout at once, so every binding child is
     * already in the view hierarchy when init runs.
     */
    private val binding = ViewAddressIndexLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These defaults apply only when no attributes are given; otherwise initAttr overwrites them.
     */
    private var displayHeader = true
    private var displayAutoButton = true
    private val tag = "AddressIndexView"
    /**
     * The sentinel lets initAttr skip the addressShow event when no page id was configured.
     * setPageId sends the event on every call.
     */
    private val notInit = "not init"
    private var pageId = notInit

    /**
     * When false, only the province and city levels are used, and the district list gets no click
     * handler until setDisplayCommunity runs.
     */
    private var displayCommunity = false

    /**
     * Shown in the summary in place of the province when either the province name or the city name
     * is blank.
     */
    private val noChoiceText = "请选择"

    /**
     * Tells which list is showing. recyclerViewChangeByTitleClick compares against it to choose
     * the slide direction.
     */
    private var currentAddressLevel = AddressLevel.PROVINCE
    /**
     * These hold the last tapped item at each level. A province tap clears the two lower ones.
     */
    private var provinceState: AddressItemUiState? = null
    private var cityState: AddressItemUiState? = null
    private var communityState: AddressItemUiState? = null

    // 直辖市进行单列表展示市时的标定
    private var municipalityAndCommunity = false

    /**
     * This is computed before the request so that the grant callback can tell a fresh grant from
     * one already held. An already held grant logs "auto_agree" and skips the "agree" event.
     */
    private var alreadyPermission = false
    /**
     * When true, initView preselects the stored local province and city.
     */
    private var useLocalAddress = false

    /**
     * Invoked only after a location result has been applied by displayAutoText.
     */
    private var autoClickSuccessListener: (() -> Unit)? = null

    // 省市区选中后回调
    private var addressExecute: ((ProvinceInfo?, ProvinceInfo.CityInfo?, AddressItemUiState?) -> Unit)? = null
    /**
     * Kept so onDetachedFromWindow can recycle the pending request.
     */
    private var permissionManager: RuntimePermissionManager? = null

    init {
        // initAttr ends by calling initData, so area data loading starts during construction.
        initAttr(context, attrs)
    }

    private fun addressNotify(
        province: AddressItemUiState?,
        city: AddressItemUiState?,
        community: AddressItemUiState?
    ) {
        // Example: after a non-municipal province tap, city is null, so cityInfo is null, the
        // summary text is left unchanged and the callback receives only the province.
        val provinceInfo = getProvinceInfoByAddressItemUiState(province)
        val cityInfo = getCityInfoByAddressItemUiState(city)

        // Without the community level, a province plus city is a finished choice. With it, a
        // district must also be chosen before the finish event and text update, unless the
        // tapped city has no districts.
        val communityValid =
            !displayCommunity || community != null || currentAddressLevel == AddressLevel.CITY

        if (communityValid) {
            if (cityInfo != null && provinceInfo != null) {
                // The finish event is logged only when both the province and the city resolve.
                context.selectFinish(cityInfo.cityId, provinceInfo.provinceId, pageId)

                val pName = provinceInfo.provinceName
                val cName = cityInfo.cityName

                binding.tvAddress.text = getAutoDisplayText(pName, cName)
            }
        }

        // This runs even when the choice is incomplete, so the caller sees partial selections with
        // null fields.
        addressExecute?.invoke(provinceInfo, cityInfo, community)
    }

    private fun cityItemClick(uiState: AddressItemUiState) {
        with(binding) {
            // A municipality already shows its districts in the city list, so no third level opens
            // for it. A null provinceState also yields false here.
            val validCommunityDistrict = provinceState?.isMunicipality == false && displayCommunity

            addressTitleView.setCityText(uiState.name, validCommunityDistrict)

            if (validCommunityDistrict) {
                // The district list loads asynchronously, and the lambda receives the loaded list.
                AddressManager.requestDistrictList(uiState.id) {
                    if (it.isNullOrEmpty()) {
                        // A city with no districts is a finished choice. currentAddressLevel is
                        // CITY at this point, so addressNotify treats it as complete.
                        addressNotify(provinceState, cityState, null)
                    } else {
                        // Slides the city list out and the district list in, the same moves as
                        // translateLeft.
                        listCity.rvTranslate(false, true)
                        listCommunity.rvTranslate(true, true)
                        listCommunity.updateLetterList()

                        currentAddressLevel = AddressLevel.COMMUNITY

                        // Clears any earlier district so a stale one from another city is not
                        // reported.
                        communityState = null
                        listCommunity.updateListData()
                    }
                }
            } else {
                // In municipality mode the tapped item is a district, passed as the community
                // argument. cityState stays the municipality's implied city set in
                // provinceItemClick.
                addressNotify(provinceState, cityState, uiState)
            }

            // Refreshes the city list right away, possibly before the district request above
            // returns.
            listCity.updateListData()
        }
    }

    /**
     * Requests fine and coarse location with request code 100, marked not necessary. A grant
     * starts a location fix; a denial logs "reject" and shows a toast.
     */
    private fun clickAutoLocationButton(locationCallback: LocationCallback) {
        context.autoButtonClick(pageId)

        val permissionBuild = PermissionsEntity.PermissionBuild(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            100
        ).necessary(false)
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    if (!alreadyPermission) {
                        context.permissionClick(pageId, "agree")
                    }

                    startLocation(context, locationCallback)
                }

                override fun onPermissionGainedFailed(requestCode: Int) {
                    context.permissionClick(pageId, "reject")
                    ToastManager.getInstance().showToastCenter(context, "权限开启失败")
                }
            })
            .build()

        // When the permissions are already granted, "auto_agree" is logged here and the later
        // grant callback skips its "agree" event.
        alreadyPermission = RuntimePermissionUtils.isPermissionsGranted(
            context,
            permissionBuild.permissions
        ).also {
            if (it) {
                context.permissionClick(pageId, "auto_agree")
            }
        }

        // The request is made against the current activity, and the manager is stored for cleanup
        // on detach.
        permissionManager = RuntimePermissionManager.requestPermission(
            permissionBuild,
            Env.getCurrentActivity()
        )
    }

    /**
     * communityState was already set by the list handler in setDisplayCommunity before this runs.
     */
    private fun communityItemClick(uiState: AddressItemUiState) {
        with(binding) {
            addressTitleView.setCommunityText(uiState.name)
            listCommunity.updateListData()

            addressNotify(provinceState, cityState, communityState)
        }
    }

    /**
     * Converts a location fix into a selection: the filtered names preselect the lists through
     * initDefaultAddress, then the callback receives the looked-up info with no district.
     */
    private fun displayAutoText(location: LocationHolder) {
        val autoAddressText = getAutoDisplayText(location)

        val provinceName = getFilterProvinceName(location.province)
        val cityName = getFilterCityName(location.city)

        binding.tvAddress.text = autoAddressText
        initDefaultAddress(provinceName, cityName)

        MyLogger.d(tag, "displayAutoText  $autoAddressText")

        ToastManager.getInstance().showToastCenter(context, "获取定位成功")

        addressExecute?.invoke(
            getProvinceInfoByName(provinceName),
            getCityInfoByName(provinceName, cityName),
            null
        )

        autoClickSuccessListener?.invoke()
    }

    /**
     * Any level other than PROVINCE and CITY maps to the district list.
     */
    private fun getTargetRecyclerView(targetLevel: AddressLevel): AddressBottomListView {
        return when (targetLevel) {
            AddressLevel.PROVINCE -> binding.listProvince
            AddressLevel.CITY -> binding.listCity
            else -> binding.listCommunity
        }
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // With null attrs, as for a view built in code, all defaults stay.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.AddressIndexView).run {
                displayHeader =
                    getBoolean(R.styleable.AddressIndexView_displayHeader, true)

                pageId =
                    getString(R.styleable.AddressIndexView_pageId) ?: notInit

                displayAutoButton =
                    getBoolean(R.styleable.AddressIndexView_displayAutoButton, true)

                useLocalAddress =
                    getBoolean(R.styleable.AddressIndexView_useLocalAddress, false)

                displayCommunity = getBoolean(R.styleable.AddressIndexView_displayCommunity, false)
                // The TypedArray must be recycled after reading.
                recycle()
            }
        }

        if (pageId != notInit) {
            context.addressShow(pageId)
        }

        // Runs after the attributes are read so that initView sees the configured flags.
        initData()
    }

    /**
     * Debounces the auto-location button to one accepted click per 600 ms, using a timestamp
     * stored in the view tag.
     */
    private fun initAutoAddressClick() {
        with(binding) {
            autoAddressContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
                    // The first click has no tag, so 0L makes the elapsed difference large and the
                    // click is accepted.
                    val lastClickTime = (v.getTag(fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        clickAutoLocationButton(object : LocationCallback() {
                            // onStart shows the loading text; both success and failure restore the
                            // button text.
                            override fun onStart() {
                                super.onStart()
                                tvAuto.text = "获取中..."
                            }

                            override fun onLocationSuccess(callBackLocation: LocationHolder?) {
                                super.onLocationSuccess(callBackLocation)
                                tvAuto.text = "自动获取"
                                if (callBackLocation != null) {
                                    this@AddressIndexView.displayAutoText(callBackLocation)
                                }
                            }

                            override fun onLocationFailure(error: String?) {
                                super.onLocationFailure(error)
                                tvAuto.text = "自动获取"
                                ToastManager.getInstance().showToastCenter(context, "获取定位失败")
                            }
                        })
                        // The timestamp is stored only for accepted clicks, so a click within 600
                        // ms of the last accepted click is ignored.
                        v.setTag(fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }

    /**
     * For a municipality with a known district, the districts of its single city load into the
     * city list at COMMUNITY level, and the list scrolls to that district. The flag makes later
     * city-list taps leave cityState alone.
     */
    private fun initDefaultAddressByMunicipality(
        pName: String,
        cityName: String,
        cName: String
    ) {
        municipalityAndCommunity = true

        with(binding) {
            AddressManager.requestDistrictList(getCityIdByName(pName, cityName)) {
                AddressManager.initSelectCommunityCity(cName)

                listCity.setCurrentLevel(AddressLevel.COMMUNITY)

                listCity.updateListData()
                listCity.updateLetterList()

                // Posting defers the scroll until the list has laid out the data from
                // updateListData.
                listCity.post {
                    listCity.scrollItemToTop(cName)
                }
            }
        }
    }

    /**
     * Scrolls the city list to the city, and loads and scrolls the district list only when a
     * district name is given.
     */
    private fun initDefaultAddressByNotMunicipality(
        pName: String,
        cityName: String,
        cName: String,
        communityName: String?
    ) {

        with(binding) {
            listCity.updateListData()
            listCity.updateLetterList()

            listCity.post {
                listCity.scrollItemToTop(cName)
            }

            if (!communityName.isNullOrEmpty()) {
                AddressManager.requestDistrictList(getCityIdByName(pName, cityName)) {
                    AddressManager.initSelectCommunityCity(communityName)

                    listCommunity.post {
                        listCommunity.scrollItemToTop(communityName)
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        with(binding) {
            listProvince.setRecyclerViewItemClick { _, uiState ->
                provinceState = uiState
                cityState = null
                communityState = null

                currentAddressLevel = AddressLevel.PROVINCE
                AddressManager.updateStateByClick(uiState, currentAddressLevel)
                AddressManager.updateSelectCityPosition(uiState.name)

                listProvince.context.selectProvince(uiState.id, pageId)

                provinceItemClick(uiState)
            }

            listProvince.updateListData()

            listCity.setRecyclerViewItemClick { _, uiState ->
                if (!municipalityAndCommunity) {
                    cityState = uiState
                    listCity.context.selectCity(uiState.id, pageId)
                }

                currentAddressLevel = AddressLevel.CITY

                AddressManager.updateStateByClick(uiState, currentAddressLevel)
                cityItemClick(uiState)
            }
            listCity.updateListData()

            // Installs the district click handler when the attribute enabled the district level.
            if (displayCommunity) {
                setDisplayCommunity()
            }
        }
    }

    private fun initTitleClick() {
        with(binding.addressTitleView) {
            setProvinceClick {
                recyclerViewChangeByTitleClick(AddressLevel.PROVINCE)
            }

            setCityClick {
                recyclerViewChangeByTitleClick(AddressLevel.CITY)
            }

            setCommunityClick {
                recyclerViewChangeByTitleClick(AddressLevel.COMMUNITY)
            }
        }
    }

    /**
     * Applies visibility flags and the optional local preselection before wiring the lists, tabs
     * and button.
     */
    private fun initView() {
        if (displayHeader) {
            binding.llHead.visible()
        } else {
            binding.llHead.gone()
        }

        if (displayAutoButton) {
            binding.autoAddressContainer.visible()
        } else {
            binding.autoAddressContainer.gone()
        }

        if (useLocalAddress) {
            useLocalAddress()
        }

        initRecyclerView()
        initTitleClick()
        initAutoAddressClick()
    }

    /**
     * Shows the city list by sliding the province list out, and marks CITY as the current level.
     */
    private fun listCityNotify() {
        with(binding) {
            listCity.updateLetterList()

            listCity.updateListData()

            listProvince.rvTranslate(false, true)
            listCity.rvTranslate(true, true)

            currentAddressLevel = AddressLevel.CITY
        }
    }

    private fun provinceItemClick(uiState: AddressItemUiState) {
        municipalityAndCommunity = false

        with(binding) {
            addressTitleView.setProvinceText(uiState.name, uiState.isMunicipality, displayCommunity)

            // For a non-municipal province the city list is reset to CITY level, since a
            // municipality may have switched it to COMMUNITY. The province alone is reported.
            if (!uiState.isMunicipality) {
                if (displayCommunity) {
                    listCity.setCurrentLevel(AddressLevel.CITY)
                }

                listCityNotify()

                addressNotify(provinceState, null, null)
            } else {
                // A municipality has one implied city, obtained by its name.
                cityState = AddressManager.obtainCityStateByMunicipality(uiState.name)

                if (displayCommunity) {
                    // If the implied city has no name, nothing further happens.
                    cityState?.name?.apply {
                        municipalityAndCommunity = true

                        AddressManager.requestDistrictList(
                            getCityIdByName(
                                uiState.name,
                                this
                            )
                        ) {
                            // The city list then shows the municipality's districts.
                            listCity.setCurrentLevel(AddressLevel.COMMUNITY)
                            listCityNotify()
                        }
                    }
                } else {
                    // Without a district level, a municipality is a complete choice on its own:
                    // the title's city text is cleared and the province is reported with its
                    // implied city.
                    addressTitleView.setCityTextEmpty()

                    addressNotify(provinceState, cityState, null)
                }
            }

            listProvince.updateListData()
        }
    }

    /**
     * Ignores a tap on the current level and taps within 300 ms. From PROVINCE the slide always
     * uses translateLeft, and from COMMUNITY it always uses translateRight. From CITY it uses
     * translateRight toward PROVINCE and translateLeft toward COMMUNITY.
     */
    private fun recyclerViewChangeByTitleClick(targetLevel: AddressLevel) {
        if (currentAddressLevel != targetLevel) {
            if (CommonDataUtils.isNotFastClick(300)) {
                val originView = getTargetRecyclerView(currentAddressLevel)
                val targetView = getTargetRecyclerView(targetLevel)

                // The target list is refreshed before it slides in, so it shows current selection
                // state.
                targetView.updateLetterList()

                targetView.updateListData()

                when (currentAddressLevel) {
                    AddressLevel.PROVINCE -> {
                        translateLeft(originView, targetView)
                    }
                    AddressLevel.CITY -> {
                        if (targetLevel == AddressLevel.PROVINCE) {
                            translateRight(originView, targetView)
                        } else if (targetLevel == AddressLevel.COMMUNITY) {
                            translateLeft(originView, targetView)
                        }
                    }
                    else -> {
                        translateRight(originView, targetView)
                    }
                }

                // The level changes only when a switch actually happened.
                currentAddressLevel = targetLevel
            }
        }
    }

    /**
     * Creates a locator from LocationFactory, initializes it with the context and starts one
     * request that reports to the callback.
     */
    private fun startLocation(context: Context, locationCallback: LocationCallback) {
        val amapLocation = LocationFactory.createAMapMap()
        amapLocation.init(context)

        amapLocation.location(locationCallback, false)
    }

    private fun translateLeft(origin: AddressBottomListView, target: AddressBottomListView) {
        origin.rvTranslate(false, true)
        target.rvTranslate(true, true)
    }

    private fun translateRight(origin: AddressBottomListView, target: AddressBottomListView) {
        origin.rvTranslate(false, false)
        target.rvTranslate(true, false)
    }

    /**
     * Forces all three lists to refresh, including hidden ones.
     */
    fun forceRefresh() {
        with(binding) {
            listProvince.forceRefresh()
            listCity.forceRefresh()
            listCommunity.forceRefresh()
        }
    }

    fun hideAutoButton() {
        binding.autoAddressContainer.gone()
    }

    /**
     * When the province index is empty, area data is requested first, and the views are wired only
     * on success. On failure a toast appears and the lists stay unwired. When data is already
     * cached, wiring happens at once.
     */
    fun initData() {
        if (AddressManager.obtainAddressIndexList(AddressLevel.PROVINCE).isEmpty()) {
            AddressManager.requestAreaList {
                if (it) {
                    initView()
                } else {
                    ToastManager.getInstance().showToastCenter(context, "数据异常，请稍后重试")
                }
            }
        } else {
            initView()
        }
    }

    /**
     * Preselects a province and city, plus an optional district, and writes the summary. Names are
     * filtered first and handed to AddressManager.
     */
    fun initDefaultAddress(provinceName: String, cityName: String, communityName: String? = null) {
        with(binding) {
            var pName = getFilterProvinceName(provinceName)
            var cName = getFilterCityName(cityName)
            var cCommunityName = communityName

            AddressManager.initSelectedProvinceAndCity(pName, cName)

            MyLogger.d(
                tag,
                "initDefaultAddress provinceName = $pName cityName = $cName communityName = $cCommunityName"
            )

            val addressName: String
            if (!pName.isNullOrBlank() && !cName.isNullOrBlank()) {
                provinceState = AddressManager.obtainProvinceStateByProvinceName(pName)

                cityState = AddressManager.obtainCityStateByName(pName, cName)

                if (provinceState != null) {
                    // Example for a municipality P with city C and district D: cName becomes D and
                    // the district is cleared, so the summary reads "P D" and the city list shows
                    // D's districts. With no district, cName is empty.
                    if (provinceState?.isMunicipality!!) {
                        // 直辖市：区县作为市一级展示
                        val filteredCityName = cName
                        cName = ""
                        if (!cCommunityName.isNullOrEmpty()) {
                            cName = cCommunityName
                            cCommunityName = ""
                            initDefaultAddressByMunicipality(pName, filteredCityName, cName)
                        }
                    } else {
                        // The non-municipal path passes the filtered city name both as the city
                        // used for the lookup and as the name to scroll to.
                        initDefaultAddressByNotMunicipality(
                            pName,
                            cName,
                            cName,
                            communityName
                        )
                    }
                } else {
                    // If the province does not resolve, the method returns early, leaving the
                    // summary and titles unchanged.
                    return
                }

                listProvince.updateListData()
                val selectedProvinceName = pName
                listProvince.post {
                    listProvince.scrollItemToTop(selectedProvinceName)
                }
            } else {
                // If either name is blank, the province part of the summary becomes the no-choice
                // text and no list is preselected.
                pName = noChoiceText
            }

            addressName = if (TextUtils.isEmpty(cCommunityName)) {
                "$pName $cName"
            } else {
                "$pName $cName $cCommunityName"
            }

            MyLogger.d(tag, "initDefaultAddress addressName = $addressName")
            binding.tvAddress.text = addressName

            // Posted so the title view has been laid out before its text is set.
            addressTitleView.post { addressTitleView.initTitle(pName, cName, cCommunityName) }
            // Returns to the province list. This does nothing if that list is already current or
            // the last tab switch was under 300 ms ago.
            recyclerViewChangeByTitleClick(AddressLevel.PROVINCE)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the permission request when the view leaves the window.
        permissionManager?.recycle(context)
    }

    fun setAddressExecute(addressExecute: ((ProvinceInfo?, ProvinceInfo.CityInfo?, AddressItemUiState?) -> Unit)?) {
        this.addressExecute = addressExecute
    }

    fun setAutoClickSuccessListener(autoClickSuccessListener: () -> Unit) {
        this.autoClickSuccessListener = autoClickSuccessListener
    }

    /**
     * Turns on the district level and installs its click handler. It can be called after
     * construction as well as from initRecyclerView.
     */
    fun setDisplayCommunity() {
        displayCommunity = true
        with(binding) {
            listCommunity.setRecyclerViewItemClick { _, uiState ->
                communityState = uiState

                // The district state and level are set before communityItemClick, which reports
                // communityState.
                currentAddressLevel = AddressLevel.COMMUNITY
                AddressManager.updateStateByClick(uiState, currentAddressLevel)
                communityItemClick(uiState)
            }

            listCommunity.updateListData()
        }
    }

    fun setPageId(pageId: String) {
        this.pageId = pageId
        // Unlike initAttr, this sends the show event every time it is called.
        context.addressShow(pageId)
    }

    fun useLocalAddress() {
        // Uses the stored account province and city, with no district.
        initDefaultAddress(localProvinceName, localCityName)
    }

}

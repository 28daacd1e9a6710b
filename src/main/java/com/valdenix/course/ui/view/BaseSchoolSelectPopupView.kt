/*
 * Base popup for choosing a school. It inflates a shared layout, wires the close, search, region
 * and confirm controls, and leaves onConfirm and onSearchItemClick for subclasses to override. The
 * chosen province, city and district live in SchoolSelectInfoManager. Picking a region opens the
 * address dialog and closes this popup. After a pick or a close, SchoolSelectPopupManager shows a
 * popup again with the same viewType and selectCompleteCallback. The two cascade views send
 * province and city changes back to refresh the label, and send load errors to a shared retry
 * view.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.City
import com.valdenix.course.data.District
import com.valdenix.course.data.Province
import com.valdenix.course.data.School
import com.valdenix.course.data.UserSelectInfo
import com.valdenix.course.databinding.SchoolSelectPopupLayoutBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.logic.SchoolSelectPopupManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.account.getSectionIdByGrade
import com.callaria.superclass.common.address.logic.AddressDialogManager
import com.callaria.superclass.ktx.R

/**
 * 弹层-基类
 */
open class BaseSchoolSelectPopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Subclasses set this. It is passed on when the popup is reopened, and it decides whether the
     * community row is shown.
     */
    protected open var viewType: ViewType = ViewType.UNDEFINED

    /**
     * Inflated on first access, which happens inside initView during construction, and attached to
     * this view.
     */
    protected open val binding: SchoolSelectPopupLayoutBinding by lazy {
        SchoolSelectPopupLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Handed to the reopened popup, so the final selection still reaches the same receiver after a
     * region change.
     */
    open var selectCompleteCallback: ((info: UserSelectInfo) -> Unit)? = null
    open var closeCallback: (() -> Unit)? = null

    /**
     * Listeners are wired while the view is built, so none depend on bind having been called.
     */
    init {
        initView()
    }

    /**
     * The base version only refreshes the region label from the values stored in the manager.
     */
    open fun bind(showBackSchool: Boolean) {
        with(SchoolSelectInfoManager) {
            updateProvinceCity(provinceInfo.provinceName, cityInfo.cityName)
        }
    }

    // IP获取数据出错
    protected fun showIpErrorView(retry: () -> Unit) {
        // Shown on top of the popup until the user triggers the retry action.
        binding.ipErrorView.visible()
        binding.ipErrorView.state(1005) {
            // Hidden before the retry runs, so a new failure can show it again.
            binding.ipErrorView.gone()
            retry.invoke()
        }
    }

    /**
     * 初始化
     */
    protected fun initView() {
        // 600ms 内的重复点击不响应
        binding.ivClose.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // Debounce: the tag holds the time of the last accepted click, and a missing tag
            // counts as 0. For example, a click accepted at 10,000 ms blocks a tap at 10,400 (400
            // ≤ 600), but one at 10,700 passes. Only accepted clicks update the tag, so ignored
            // taps do not extend the window.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeCallback?.invoke()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // A chosen search result goes to the overridable handler.
        binding.searchView.setOnItemClick { school ->
            onSearchItemClick(school)
        }
        binding.apply {
            // The label and the edit icon open the same dialog, but each keeps its own debounce
            // tag.
            listOf(tvProvinceCity, iconModifyProvince).forEach {
                it.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        // 打开 省市区弹窗
                        val provinceAddress = AddressDialogManager.initDefaultAddress(
                            SchoolSelectInfoManager.provinceInfo.provinceName,
                            SchoolSelectInfoManager.cityInfo.cityName,
                            SchoolSelectInfoManager.districtInfo.districtName
                        )
                            .display(context) { provinceInfo, cityInfo, districtInfo ->
                                run {
                                    // A missing or empty id falls back to "1" and a missing name
                                    // to "北京", so a null province becomes Province("1", "北京"). The
                                    // district has no fallback and may be empty.
                                    val proId = provinceInfo?.provinceId?.toString().orEmpty().ifEmpty { "1" }
                                    val proName = provinceInfo?.provinceName ?: "北京"
                                    val provinceInfo = Province(proId, proName)

                                    val ciId = cityInfo?.cityId?.toString().orEmpty().ifEmpty { "1" }
                                    val ciName = cityInfo?.cityName ?: "北京"
                                    val cityInfo = City(ciId, ciName)

                                    val disId = districtInfo?.id?.toString().orEmpty()
                                    val disName = districtInfo?.name ?: ""
                                    val districtInfo = District(disId, disName)

                                    // The region is stored before the popup is reopened, so the
                                    // new popup reads the updated values.
                                    SchoolSelectInfoManager.updateProvince(provinceInfo)
                                    SchoolSelectInfoManager.updateCity(cityInfo)
                                    SchoolSelectInfoManager.updateDistrict(districtInfo)

                                    // 跳转
                                    SchoolSelectPopupManager.show(
                                        Env.getCurrentActivity(),
                                        this@BaseSchoolSelectPopupView.viewType,
                                        true,
                                        this@BaseSchoolSelectPopupView.selectCompleteCallback
                                    )
                                }
                            }

                        // 目标学校且学段为120时不展示小区
                        if (!(this@BaseSchoolSelectPopupView.viewType == ViewType.TARGET_SCHOOL && getSectionIdByGrade(
                                SchoolSelectInfoManager.curGradeSelectedCache
                            ) == 120)
                        ) {
                            // The community row is shown unless this is the target-school popup
                            // and the cached grade maps to section 120.
                            provinceAddress?.displayCommunity()
                        }

                        // Closing the dialog without a pick still reopens the popup with the
                        // previously stored region.
                        provinceAddress?.setOnCloseClickCallback {
                            // 跳转
                            SchoolSelectPopupManager.show(
                                Env.getCurrentActivity(),
                                this@BaseSchoolSelectPopupView.viewType,
                                true,
                                this@BaseSchoolSelectPopupView.selectCompleteCallback
                            )
                        }
                        //去掉一键定位
                        provinceAddress?.hideAutoPositionButton()
                        // 关闭当前弹窗
                        closeCallback?.invoke()
                        // This popup was closed just above, and the address dialog stands in for
                        // it until a pick or a close.
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }

            btnConfirm.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // The debounce stamp below is set even when the button is disabled, so a
                    // second tap within 600 ms is ignored either way.
                    if (btnConfirm.checkEnable()) {
                        onConfirm()
                    }
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            //省市回调 更新文案
            curSchoolCascadeView.setUpdateProvinceCityCallback { province, city ->
                updateProvinceCity(PROVINCE = province, CITY = city)
            }
            // Both cascade views share one error view, and each supplies its own retry action.
            curSchoolCascadeView.setOnErrorCallback {
                showIpErrorView(it)
            }
            targetSchoolCascadeView.setUpdateProvinceCityCallback { province, city ->
                updateProvinceCity(PROVINCE = province, CITY = city)
            }
            targetSchoolCascadeView.setOnErrorCallback {
                showIpErrorView(it)
            }
        }
    }

    fun onDismiss() {
        // Lets the search view clean up when the popup is dismissed.
        binding.searchView.onDismiss()
    }

    /**
     * 更新省市文案
     */
    private fun updateProvinceCity(PROVINCE: String, CITY: String) {
        val provinceCities = listOf("北京", "上海", "天津", "重庆")
        // For these four names only the city is shown, e.g. "上海". Any other pair goes through the
        // province_city string, such as province "浙江" with city "杭州".
        if (provinceCities.contains(CITY)) {
            binding.tvProvinceCity.text = CITY
        } else {
            binding.tvProvinceCity.text = context.getString(com.valdenix.course.R.string.province_city, PROVINCE, CITY)
        }
    }

    /**
     * Does nothing by default.
     */
    open fun onSearchItemClick(school: School) {}

    // 点击确认：子类去实现
    protected open fun onConfirm() {}

    /**
     * Subclasses toggle the button, and taps reach onConfirm only when btnConfirm.checkEnable()
     * returns true.
     */
    protected fun setConfirmBtnEnable(enable: Boolean) {
        binding.btnConfirm.setEnable(enable)
    }
}

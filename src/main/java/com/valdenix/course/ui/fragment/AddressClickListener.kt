/*
 * Adapts a province and city selection callback onto NewHomeFragment, so address picks reach
 * addressClickResponse.
 */
package com.valdenix.course.ui.fragment

import com.callaria.superclass.common.address.bean.ProvinceInfo

class AddressClickListener(
    private val fragment: NewHomeFragment,
) : (ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit {
    override fun invoke(provinceInfo: ProvinceInfo?, cityInfo: ProvinceInfo.CityInfo?) {
        // Either value may be null and is passed through without checks.
        fragment.addressClickResponse(provinceInfo, cityInfo)
    }
}

/*
 * Shows province or city names in rows inflated from view_address_district_item_layout, each row's
 * single TextView kept in ViewCache and filled by the BaseAdapterX hooks below from an item's name
 * and selection flag.
 */
package com.valdenix.guide.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valdenix.guide.R
import com.callaria.superclass.common.address.BaseAdapterX
import com.callaria.superclass.common.address.bean.ProvinceInfo

class AddressViewAdapter(context: Context?, data: List<Any?>?) :
    BaseAdapterX<Any?, AddressViewAdapter.ViewCache, Void?>(context, data) {
    constructor(context: Context) : this(context, null) {}

    override fun createViewCache(): ViewCache {
        return ViewCache()
    }

    override fun findView(viewCache: ViewCache, itemView: View) {
        // The cast gives null when the id is missing, which the safe calls in onBindView tolerate;
        // a view that is not a TextView would throw here.
        viewCache.areaName = itemView.findViewById<View>(R.id.address_district_name) as TextView?
    }

    /**
     * Null items and items of any type other than ProvinceInfo or ProvinceInfo.CityInfo leave the
     * row untouched.
     */
    override fun onBindView(viewCache: ViewCache, itemData: Any?) {
        if (itemData == null) return
        if (itemData is ProvinceInfo) {
            viewCache.areaName?.text = itemData.provinceName
            viewCache.areaName?.isSelected = itemData.isSelect
        } else if (itemData is ProvinceInfo.CityInfo) {
            viewCache.areaName?.text = itemData.cityName
            viewCache.areaName?.isSelected = itemData.isSelect
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.view_address_district_item_layout
    }

    class ViewCache {
        var areaName: TextView? = null
    }
}

/*
 * Callback contract for picking an address district at four levels, province, city, area and town,
 * each method receiving the chosen AddressDistricts.AddressDistrict for its level.
 */
package com.callaria.superclass.common.address.ui;

import com.callaria.superclass.common.address.bean.AddressDistricts;

public interface IAddressDistrictSelectedListener {

    /**
     * 选中省级地址
     */
    void onSelectedProvince(AddressDistricts.AddressDistrict provinceDistrict);

    /**
     * 选中市级地址
     */
    void onSelectedCity(AddressDistricts.AddressDistrict cityDistrict);

    /**
     * 选中区级地址
     */
    void onSelectedArea(AddressDistricts.AddressDistrict areaDistrict);

    /**
     * 选中镇级地址
     */
    void onSelectedTown(AddressDistricts.AddressDistrict townDistrict);

}

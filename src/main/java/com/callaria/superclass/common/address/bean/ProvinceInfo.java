/*
 * Province and city tree for the area list. With no SerializedName, the JSON keys must match the
 * field names. The isSelect flags carry selection state.
 */
package com.callaria.superclass.common.address.bean;

import java.util.List;

public class ProvinceInfo {
    public boolean isSelect;
    public int provinceId;
    public String provinceName;
    public int provinceCode;
    public List<CityInfo> subCityList;

    public static class CityInfo {
        public boolean isSelect;
        public int cityId;
        public String cityName;
        public int cityCode;
    }
}

/*
 * Converts AMap SDK objects into the app's LocationHolder and PoiHolder types. A location fix
 * becomes a LocationHolder and a search hit becomes a PoiHolder. A LocationHolder can also be
 * turned into a PoiHolder, which heads the POI list as the search center. Each method builds a new
 * object and copies fields one by one, without checking its argument for null.
 */
package com.callaria.superclass.common.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;

public class AMapLocationUtils {


    /**
     * Builds the center entry. The building id becomes the id, the AOI name becomes the name and
     * the district becomes adName. Type, tel and type code are set to empty strings, while
     * direction, distance and selected keep their defaults. Because PoiHolder equality uses only
     * id, this entry equals any other holder with the same building id.
     */
    public static PoiHolder createLocationHolder2PoiHolder(LocationHolder locationHolder) {
        PoiHolder poiHolder = new PoiHolder();
        poiHolder.setId(locationHolder.getBuildingId());
        poiHolder.setType("");
        poiHolder.setAddress(locationHolder.getAddress());
        poiHolder.setAdName(locationHolder.getDistrict());
        poiHolder.setCity(locationHolder.getCity());
        poiHolder.setLatitude(locationHolder.getLatitude());
        poiHolder.setLongitude(locationHolder.getLongitude());
        poiHolder.setName(locationHolder.getAoiName());
        poiHolder.setProvince(locationHolder.getProvince());
        poiHolder.setTel("");
        poiHolder.setTypeCode("");
        return poiHolder;
    }


    /**
     * 高德定位结果转换为 LocationHolder
     *
     * @param amapLocation 高德定位类
     * @return
     */
    public static LocationHolder createAMapLocation2LocationHolder(AMapLocation amapLocation) {
        // 地理位置高德地图数据封装
        LocationHolder locationHolder = new LocationHolder();
        // 精度
        locationHolder.setAccuracy(amapLocation.getAccuracy());
        // 区域码
        locationHolder.setAdCode(amapLocation.getAdCode());
        // 地址字符串描述
        locationHolder.setAddress(amapLocation.getAddress());
        // 海拔
        locationHolder.setAltitude(amapLocation.getAltitude());
        // 方向
        locationHolder.setBearing(amapLocation.getBearing());
        // 城市
        locationHolder.setCity(amapLocation.getCity());
        // 城市编码
        locationHolder.setCityCode(amapLocation.getCityCode());
        // 区域
        locationHolder.setDistrict(amapLocation.getDistrict());
        // 位置方法
        locationHolder.setProvider(amapLocation.getProvider());
        // 省份
        locationHolder.setProvince(amapLocation.getProvince());
        // 速度
        locationHolder.setSpeed(amapLocation.getSpeed());
        // 街
        locationHolder.setStreet(amapLocation.getStreet());
        // 街号
        locationHolder.setStreetNo(amapLocation.getStreetNum());
        // 感兴趣区域名称
        locationHolder.setAoiName(amapLocation.getAoiName());
        // 建筑物id
        locationHolder.setBuildingId(amapLocation.getBuildingId());
        // 坐标系类型
        locationHolder.setCoordType(amapLocation.getCoordType());
        // 国家
        locationHolder.setCountry(amapLocation.getCountry());
        // 描述
        locationHolder.setDescription(amapLocation.getDescription());
        // 错误码
        locationHolder.setErrorCode(amapLocation.getErrorCode());
        // 错误信息
        locationHolder.setErrorInfo(amapLocation.getErrorInfo());
        // 楼层
        locationHolder.setFloor(amapLocation.getFloor());
        // 纬度
        locationHolder.setLatitude(amapLocation.getLatitude());
        // 定位详情
        locationHolder.setLocationDetail(amapLocation.getLocationDetail());
        // 经度
        locationHolder.setLongitude(amapLocation.getLongitude());
        // 详细
        locationHolder.setMessage(amapLocation.toStr());
        // Every field is copied as reported, including errorCode and errorInfo for a failed fix.
        // The street number comes from getStreetNum, and message comes from the SDK object's toStr
        // text.
        return locationHolder;
    }

    /**
     * 高德 Poi 对象 转换 自定义 Poi 对象
     *
     * @param poi 高德 Poi 对象
     * @return poi 信息
     */
    public static PoiHolder createAMapPoi2PoiHolder(PoiItem poi) {
        // The snippet becomes the address and the title becomes the name. Coordinates are read
        // through getLatLonPoint. Direction and distance are left unset.
        PoiHolder poiHolder = new PoiHolder();
        // id
        poiHolder.setId(poi.getPoiId());
        // 类型描述
        poiHolder.setType(poi.getTypeDes());
        // 地址
        poiHolder.setAddress(poi.getSnippet());
        // 区域名称
        poiHolder.setAdName(poi.getAdName());
        // 城市名称
        poiHolder.setCity(poi.getCityName());
        // 纬度
        poiHolder.setLatitude(poi.getLatLonPoint().getLatitude());
        // 经度
        poiHolder.setLongitude(poi.getLatLonPoint().getLongitude());
        // 名称
        poiHolder.setName(poi.getTitle());
        // 省
        poiHolder.setProvince(poi.getProvinceName());
        // 电话
        poiHolder.setTel(poi.getTel());
        // 类型编码
        poiHolder.setTypeCode(poi.getTypeCode());
        return poiHolder;
    }
}

/*
 * Plain mutable holder for one location fix, filled field by field by AMapLocationUtils from the
 * SDK result. findPoi centers its search on latitude and longitude, and several fields are reused
 * for the center PoiHolder. It does not override equals or hashCode, so two holders compare by
 * identity. Unset numeric fields read as 0 and unset strings as null.
 */
package com.callaria.superclass.common.location;

public class LocationHolder {
    /**
     * 纬度：0.0到90.0之间的数值，南纬为负数
     */
    private double latitude;
    /**
     * 经度：0.0到180.0之间的数值，西经为负数
     */
    private double longitude;
    /**
     * 海拔高度，默认是0.0f
     */
    private double altitude;
    /**
     * 提供者
     */
    private String provider;
    /**
     * 速度，单位:m/s
     */
    private float speed;
    /**
     * 角度，0至360的角度，正北为0度
     */
    private float bearing;
    /**
     * 定位精度，默认值为0.0f
     */
    private float accuracy;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorInfo;
    /**
     * 地址，如果option中设置isNeedAddress为false，则没有此结果
     */
    private String address;
    /**
     * 国家信息
     */
    private String country;
    /**
     * 省信息
     */
    private String province;
    /**
     * 城市信息
     */
    private String city;
    /**
     * 城区信息
     */
    private String district;
    /**
     * 街道信息
     */
    private String street;
    /**
     * 街道门牌号信息
     */
    private String streetNo;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 地区编码
     */
    private String adCode;
    /**
     * 获取当前定位点的AOI信息
     */
    private String aoiName;
    /**
     * 获取当前室内定位的建筑物Id,字符串类型,非室内时为null
     */
    private String buildingId;
    /**
     * 获取当前室内定位的楼层,字符串类型,室内默认值""
     */
    private String floor;
    /**
     * 获取当前定位结果的来源，用以判断匹配算法
     */
    private String description;
    /**
     * 用以标识当前返回位置的坐标系类型
     */
    private String coordType;
    /**
     * 当前坐标点的详细信息
     */
    private String locationDetail;
    /**
     * 详细信息
     */
    private String message;

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * Copied into the center PoiHolder's address.
     */
    public String getAddress() {
        return address;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Becomes the center PoiHolder's name.
     */
    public String getAoiName() {
        return aoiName;
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Becomes the center PoiHolder's id, so it decides how that entry compares for equality.
     */
    public String getBuildingId() {
        return buildingId;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCoordType() {
        return coordType;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Copied into the center PoiHolder as adName.
     */
    public String getDistrict() {
        return district;
    }

    /**
     * Copied from the SDK object, where 0 marks a successful fix, as AMapLocationCallback checks.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getFloor() {
        return floor;
    }

    /**
     * Used with getLongitude as the center of the 1000 m POI search and copied into the center
     * PoiHolder.
     */
    public double getLatitude() {
        return latitude;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Holds the SDK object's toStr text.
     */
    public String getMessage() {
        return message;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvince() {
        return province;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * No range check is made: whatever the SDK reports is stored, so the bounds in the field
     * comments are not enforced here.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Filled from the SDK's getStreetNum, which uses a different name.
     */
    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }
}

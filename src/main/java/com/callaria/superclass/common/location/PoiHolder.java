package com.callaria.superclass.common.location;

/**
 * Mutable holder for one point of interest, built by AMapLocationUtils from an SDK search hit or
 * from the search center's LocationHolder. equals and hashCode rest on id alone. The converters
 * shown set neither direction, distance nor selected, so these stay at null, 0 and false unless a
 * caller sets them.
 */
public class PoiHolder {
    /**
     * id
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 区域名称
     */
    private String adName;
    /**
     * 地址
     */
    private String address;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 与中心点的方位
     */
    private String direction;
    /**
     * 离中心点的距离
     */
    private double distance;
    /**
     * 类型
     */
    private String type;
    /**
     * 类型编码
     */
    private String typeCode;
    /**
     * 电话
     */
    private String tel;
    /**
     * 是否选中
     */
    private boolean selected;

    public String getAdName() {
        return adName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDirection() {
        return direction;
    }

    public double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * selected is not part of equality, so toggling it does not change how the holder matches in
     * sets or lists.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain PoiHolder.
        if (o == null || getClass() != o.getClass()) return false;

        PoiHolder p = (PoiHolder) o;
        // Only id is compared, so two holders with the same id are equal even with different names
        // or coordinates. Two null ids are also equal, so a center entry without a building id
        // equals any other entry whose id is null.
        return id != null ? id.equals(p.id) : p.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which is consistent with equals treating all null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}

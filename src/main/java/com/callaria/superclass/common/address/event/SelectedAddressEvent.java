/*
 * Describes a picked address through public fields; each static factory fills a different subset
 * and leaves the rest at false or null. The order-detail factories chain onto the one-argument
 * build, while the other builds start from a fresh instance.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.AddressDistricts;
import com.callaria.superclass.common.address.bean.MyAddressInfo;

public class SelectedAddressEvent extends BaseEvent {

    public boolean isDirectOrder = false;
    public boolean isPositioningByGps;
    public boolean isForOrderDetail;
    public boolean isAddForOrderDetail;
    public boolean displayAddressDialog = false;
    public MyAddressInfo addressInfo;
    public AddressDistricts.AddressDistrict province;
    public AddressDistricts.AddressDistrict city;

    /**
     * Sets only addressInfo, so isDirectOrder, the order-detail flags and displayAddressDialog
     * stay false, and province and city stay null.
     */
    public static SelectedAddressEvent build(MyAddressInfo addressInfo) {
        SelectedAddressEvent event = new SelectedAddressEvent();
        event.addressInfo = addressInfo;
        return event;
    }

    /**
     * Reuses the one-argument build and then sets isAddForOrderDetail to true, leaving
     * isDirectOrder false.
     */
    public static SelectedAddressEvent buildForOrderDetail(MyAddressInfo addressInfo, boolean forOrderDetail) {
        SelectedAddressEvent event = SelectedAddressEvent.build(addressInfo);
        event.isAddForOrderDetail = true;
        return event;
    }

    /**
     * Chains to the two-argument buildForOrderDetail, so isAddForOrderDetail is also true, then
     * sets displayAddressDialog to the passed value.
     */
    public static SelectedAddressEvent buildForOrderDetail(MyAddressInfo addressInfo, boolean forOrderDetail, boolean displayAddressDialog) {
        SelectedAddressEvent event = SelectedAddressEvent.buildForOrderDetail(addressInfo, forOrderDetail);
        event.displayAddressDialog = displayAddressDialog;
        return event;
    }

    /**
     * 直接从详情里面返回的地址
     */
    public static SelectedAddressEvent build(MyAddressInfo addressInfo, boolean isOrderDetail) {
        SelectedAddressEvent event = new SelectedAddressEvent();
        event.addressInfo = addressInfo;
        event.isDirectOrder = isOrderDetail;
        return event;
    }

    /**
     * 直接从详情里面返回的GPS地址数据
     *
     * @param addressInfo         地址数据
     * @param isSelectFromAddress true=从地址列表进入测试选择模式，false=从支付页面进入测试选择模式
     * @param province            省的选中数据
     * @param city                市的选中数据
     * @param isPositioningByGps  是否是自动定位
     */
    public static SelectedAddressEvent build(MyAddressInfo addressInfo, boolean isSelectFromAddress, AddressDistricts.AddressDistrict province, AddressDistricts.AddressDistrict city, boolean isPositioningByGps) {
        SelectedAddressEvent event = new SelectedAddressEvent();
        event.addressInfo = addressInfo;
        // The isSelectFromAddress argument lands in isDirectOrder; the event has no separate field
        // for it.
        event.isDirectOrder = isSelectFromAddress;
        event.province = province;
        event.city = city;
        event.isPositioningByGps = isPositioningByGps;
        return event;
    }

    // 从地址列表里面返回的地址
    public static SelectedAddressEvent build(MyAddressInfo addressInfo, OperateAddressType optionType) {
        // Sets only addressInfo, giving the same result as the one-argument build.
        SelectedAddressEvent event = new SelectedAddressEvent();
        event.addressInfo = addressInfo;
        return event;
    }
}

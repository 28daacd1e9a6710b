/*
 * Carries a ProvinceInfo and a ProvinceInfo.CityInfo; the two-argument constructor sets both,
 * while the empty one leaves them null for later assignment.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.ProvinceInfo;

public class SelectAreaCompleteEvent extends BaseEvent {

    public ProvinceInfo provinceInfo;
    public ProvinceInfo.CityInfo cityInfo;

    public SelectAreaCompleteEvent() {

    }

    public SelectAreaCompleteEvent(ProvinceInfo province, ProvinceInfo.CityInfo city) {
        this.provinceInfo = province;
        this.cityInfo = city;
    }
}

/*
 * Mutable bag of room options that enterRoom passes to LiveRoomImpl.setRoomParam; its fields have
 * only Java defaults.
 */
package com.zenberix.livecore;

public class WZLRoomParam {

    public String liveExtInfo;

    /**
     * 大组号
     */

    public String bigRoomNumber;

    /**
     * 小组号
     */

    public String subGroupId;

    public String iLiveFeature;

    public boolean videoQosState;

    /**
     * 灰度开关标识
     */
    public boolean flexiblySwitchGreyFlag;
}

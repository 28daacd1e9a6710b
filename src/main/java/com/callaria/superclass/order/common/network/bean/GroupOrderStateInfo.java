/*
 * Holds a list of group-order entries, each with an integer state, a countdown time string, a
 * group number and an order pay number.
 */
package com.callaria.superclass.order.common.network.bean;

import java.util.List;

public class GroupOrderStateInfo {
    public List<GrouponInfo> grouponInfoDtoList;
    public static class GrouponInfo {
        public int state;
        public String countDownTime;
        public String grouponNumber;
        public String orderPayNumber;
    }

}

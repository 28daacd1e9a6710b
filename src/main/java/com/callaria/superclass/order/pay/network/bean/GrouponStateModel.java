/*
 * Holds a group-buy state and group number; state is read against the four constants, from 0 for
 * not joined to 3 for a cancelled group.
 */
package com.callaria.superclass.order.pay.network.bean;

/*拼团信息*/
public class GrouponStateModel {
    //0 未参团 1参团成功 2 拼团成功 3 拼团取消
    public static final int WAIT_JOIN_GROUP = 0;
    public static final int JOIN_GROUP_SUCCESS = 1;
    public static final int GROUP_SUCCESS = 2;
    public static final int GROUP_CANCEL = 3;

    public int state;

    public String grouponNumber;//团编号
}

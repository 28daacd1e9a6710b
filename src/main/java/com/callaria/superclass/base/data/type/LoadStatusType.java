/*
 * Lists the possible states and outcomes of a data load.
 */
package com.callaria.superclass.base.data.type;

public enum LoadStatusType {
    SUCCESS,
    NO_NETWORK,
    ERROR,
    LOADING,
    NOT_LOGIN,
    NO_COURSE,
    NO_DATA,
    NO_FILTER_RES, //筛选条件下无数据
    BANNER,
}

/*
 * Wraps a list read by Gson from the key list, where each element is a whole TransferClassList
 * with its own classes and activity.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 转'行际'时课程列表
 */
public class TransferCrissClassList implements Serializable {

    @SerializedName("list")
    private List<TransferClassList> list;

    public List<TransferClassList> getList() {
        return list;
    }
}

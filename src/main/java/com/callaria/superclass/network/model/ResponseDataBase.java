/*
 * Adds a typed payload, read from the JSON "data" field, to the status and error fields inherited
 * from ContractBase.
 */
package com.callaria.superclass.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 返回结果的基类
 */
public class ResponseDataBase<D> extends ContractBase implements Serializable {
    @SerializedName("data")
    public D data;
}

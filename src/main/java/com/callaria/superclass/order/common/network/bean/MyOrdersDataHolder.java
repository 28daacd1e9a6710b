/*
 * Fixes ResponseDataBase's type argument to MyOrdersData, so the page type is recorded in this
 * class's generic superclass.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ResponseDataBase;

import java.io.Serializable;

public class MyOrdersDataHolder extends ResponseDataBase<MyOrdersData> implements Serializable {

}

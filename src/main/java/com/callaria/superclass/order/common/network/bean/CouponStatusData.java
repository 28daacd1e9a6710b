/*
 * Carries a button image string and a background image string on top of ContractBase, and is
 * Serializable.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.io.Serializable;

public class CouponStatusData extends ContractBase implements Serializable {
    public String button_image;
    public String bg_image;
}

/*
 * Serializable holder for one purchase tip text, read from the JSON key tip.
 */
package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;

public class PurchaseTip implements Serializable{
    public String tip;
}

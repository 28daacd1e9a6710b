/*
 * Serializable class with no fields beyond its fixed serialVersionUID.
 */
package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;

public final class MultiRefund implements Serializable {

    private static final long serialVersionUID = -4883125226790154785L;
}

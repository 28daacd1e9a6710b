/*
 * Serializable class with no fields, only a fixed serialVersionUID.
 */
package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;

public final class Empty implements Serializable {

    private static final long serialVersionUID = 3464634393197662962L;
}

/*
 * Red packet amount, stored as text, and its source.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.io.Serializable;

public class RedPacketData implements Serializable {
    private String money;

    private String source;

    /**
     * Parses the amount on each call; null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    public double getMoney() {
        return Double.parseDouble(money);
    }

    public String getSource() {
        return source;
    }
}

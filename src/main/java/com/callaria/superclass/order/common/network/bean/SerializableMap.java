package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A request body map that can travel in a Bundle: the coupon dialog hands its discount request's
 * parameters to its fragment this way.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}

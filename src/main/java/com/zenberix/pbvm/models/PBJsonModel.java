package com.zenberix.pbvm.models;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A room message of a playback whose payload is kept untyped: data is the raw JsonObject.
 */
public class PBJsonModel extends LPResRoomModel implements Serializable {

    public JsonObject data;
}

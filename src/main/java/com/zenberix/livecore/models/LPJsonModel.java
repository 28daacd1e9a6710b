/*
 * Extends LPDataModel with a raw Gson JsonObject payload and signal and cache flags.
 */
package com.zenberix.livecore.models;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class LPJsonModel extends LPDataModel implements Serializable {

    public JsonObject data;

    public boolean outSignal;

    public boolean isCache;

}

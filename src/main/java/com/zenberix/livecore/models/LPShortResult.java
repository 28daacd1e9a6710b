package com.zenberix.livecore.models;

import com.google.gson.JsonElement;

/**
 * The web api's reply: errNo 0 is success, message says why not. data stays a JSON tree, which callers cast
 * or parse into the model they expect (T names it).
 */
public class LPShortResult<T> extends LPDataModel {

    public int errNo;

    public String message;

    public JsonElement data;
}

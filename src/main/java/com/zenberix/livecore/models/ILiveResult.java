package com.zenberix.livecore.models;

import com.google.gson.JsonElement;

/**
 * The live kit's web api reply: code 0 is success, error_info says why not; errNo/message as in LPShortResult.
 * data stays a JSON tree for the caller to parse.
 */
public class ILiveResult extends LPDataModel {

    public int code;

    public String error_info;

    public int errNo;

    public String message;

    public JsonElement data;
}

package com.valravia.hubble.utils;

/**
 * Message codes and keys between HubbleIDHelper and IDService.
 */
public class Constant {
    /** client to service: get the ids */
    public static final int GET_ID = 1;
    /** service to client: the ids, in the keys below */
    public static final int REPLY_ID = 2;

    public static final String KEY_DID = "did";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_IS_Support = "isSupport";
}

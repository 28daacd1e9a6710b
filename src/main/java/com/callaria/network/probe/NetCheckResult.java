package com.callaria.network.probe;

/**
 * The weak-network check's result: the error codes and the messages, each a JSON text.
 */
public class NetCheckResult {
    public String resultCode;
    public String resultInfo;
}

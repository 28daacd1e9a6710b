package com.baijiahulian.common.networkv2;

/**
 * The common head of the server's JSON answers: {"code": 0, "message": "..."}.
 */
public class NetMonitorModel {
    public int code;
    public String message;
}

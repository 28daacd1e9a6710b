package com.valravia.xg.push.model;

/**
 * The delivery report of a push message: its callback code and the push channel (vendor) that delivered it.
 */
public class ReportMessage {

    private String callbackCode;
    private int vendor;

    public void setCallbackCode(String callbackCode) {
        this.callbackCode = callbackCode;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }
}

package com.valravia.xg.push.model;

/**
 * The custom content of a push message (JSON): cc is the callback code that the delivery report sends back.
 */
public class CustomContent {

    private String cc;

    public String getCc() {
        return cc;
    }
}

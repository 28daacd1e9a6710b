/*
 * Implements the Hubble SDK LoggerPrinter with an empty print method, so log lines passed to this
 * printer are dropped.
 */
package com.callaria.superclass.base.statistical;

import com.valravia.hubble.sdk.model.LogLevel;
import com.valravia.hubble.sdk.utils.LoggerPrinter;

public class HubbleLoganPrinter implements LoggerPrinter {

    @Override
    public void print(LogLevel logLevel, String TAG, String msg) {
        // hubble 日志不做转发
    }
}

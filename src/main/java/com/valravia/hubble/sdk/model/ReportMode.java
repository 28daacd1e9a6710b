package com.valravia.hubble.sdk.model;

/**
 * When messages are uploaded: at once, at once only on Wi-Fi, or in timed batches.
 */
public enum ReportMode {
    realTime,
    wifiRealTime,
    delay
}

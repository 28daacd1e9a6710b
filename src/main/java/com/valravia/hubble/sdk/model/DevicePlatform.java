package com.valravia.hubble.sdk.model;

/**
 * The device_platform value sent with each event.
 */
public enum DevicePlatform {
    AndroidPhone("android_phone"),
    AndroidPad("android_pad"),
    AndroidTV("android_tv");

    private final String value;

    DevicePlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

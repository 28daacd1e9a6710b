// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_LOADING_TIMEOUT(0x20010000),
    ERROR_NETWORK_UNKNOWN(0x20030000);

    private final int value;

    ErrorCode(int value) { this.value = value; }

    public int getValue() { return value; }
}

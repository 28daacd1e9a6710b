package com.valravia.hubble.listener;

/**
 * Lets the app reject device ids it knows to be shared by many devices.
 */
public interface IDidCheckInject {
    boolean isDidIllegal(String did);
}

/*
 * Copies every field of a Message, trace included, onto a new RealTimeMessage so it can be stored
 * in the real-time table.
 */
package com.valravia.hubble.sdk.realtime;

import com.valravia.hubble.sdk.model.Message;

/**
 * The real-time-channel copy of a message (a new row of the real-time table).
 */
public class RealTimeMessageWrapper extends RealTimeMessage {

    /**
     * id is never set and stays null, so the copy has no row key until it is stored.
     */
    public RealTimeMessageWrapper(Message message) {
        setMTime(message.getMTime());
        setMHaboTime(message.getMHaboTime());
        setMEventType(message.getMEventType());
        setMCustomParam(message.getMCustomParam());
        setMAppVersion(message.getMAppVersion());
        setMAppChannel(message.getMAppChannel());
        setMUseerId(message.getMUseerId());
        setMUserCityId(message.getMUserCityId());
        setMUserLongitude(message.getMUserLongitude());
        setMUserLatitude(message.getMUserLatitude());
        setMUserRole(message.getMUserRole());
        setMAppType(message.getMAppType());
        setMDevicePlatform(message.getMDevicePlatform());
        setMEnvironment(message.getMEnvironment());
        setMRetry(message.getMRetry());
        setMExtraParam(message.getMExtraParam());
        setMIdx(message.getMIdx());
        // The trace carries over, so steps taken before the copy stay in the chain.
        setTrace(message.getTrace());
        setEventId(message.getEventId());
        setBizName(message.getBizName());
    }
}

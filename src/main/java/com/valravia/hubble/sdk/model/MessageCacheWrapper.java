/*
 * Turns a live Message into a MessageCache row by copying each event, app, user and device field
 * through the setters, then tagging the row with the caller's channel type.
 */
package com.valravia.hubble.sdk.model;


/**
 * A message kept in the cache table until the hubble process can take it; type is one of MessageCache.TYPE_*.
 */
public class MessageCacheWrapper extends MessageCache {

    public MessageCacheWrapper(Message message, String type) {
        setTime(message.getMTime());
        setHubbleTime(message.getMHaboTime());
        setEventType(message.getMEventType());
        setCustomParam(message.getMCustomParam());
        setAppVersion(message.getMAppVersion());
        setAppChannel(message.getMAppChannel());
        // Message's getter is spelled getMUseerId; it supplies userId here.
        setUserId(message.getMUseerId());
        setUserCityId(message.getMUserCityId());
        setUserLongitude(message.getMUserLongitude());
        setUserLatitude(message.getMUserLatitude());
        setUserRole(message.getMUserRole());
        setAppType(message.getMAppType());
        setDevicePlatform(message.getMDevicePlatform());
        setEnvironment(message.getMEnvironment());
        setRetry(message.getMRetry());
        setExtraParam(message.getMExtraParam());
        setIdx(message.getMIdx());
        setEventId(message.getEventId());
        setBizName(message.getBizName());
        // The type is stored as given, without a check; the class comment expects one of
        // MessageCache.TYPE_*.
        setType(type);
    }
}

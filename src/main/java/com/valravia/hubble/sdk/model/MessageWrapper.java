package com.valravia.hubble.sdk.model;


/**
 * A message rebuilt from a row of the cache table, to be sent on to the hubble process (as a new row there).
 */
public class MessageWrapper extends Message {

    public MessageWrapper(MessageCache cache) {
        setMTime(cache.getTime());
        setMHaboTime(cache.getHubbleTime());
        setMEventType(cache.getEventType());
        setMCustomParam(cache.getCustomParam());
        setMAppVersion(cache.getAppVersion());
        setMAppChannel(cache.getAppChannel());
        setMUseerId(cache.getUserId());
        setMUserCityId(cache.getUserCityId());
        setMUserLongitude(cache.getUserLongitude());
        setMUserLatitude(cache.getUserLatitude());
        setMUserRole(cache.getUserRole());
        setMAppType(cache.getAppType());
        setMDevicePlatform(cache.getDevicePlatform());
        setMEnvironment(cache.getEnvironment());
        setMRetry(cache.getRetry());
        setMExtraParam(cache.getExtraParam());
        setMIdx(cache.getIdx());
        setEventId(cache.getEventId());
        setBizName(cache.getBizName());
    }
}

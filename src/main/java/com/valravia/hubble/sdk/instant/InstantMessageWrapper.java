/*
 * Copies an ordinary-channel Message field by field into an InstantMessage, so the same event can
 * also go out through the instant channel. The database id is not copied, so the copy starts
 * without the source row's key.
 */
package com.valravia.hubble.sdk.instant;

import com.valravia.hubble.sdk.model.Message;

/**
 * The instant-channel copy of a message (a new row of the instant table).
 */
public class InstantMessageWrapper extends InstantMessage {

    public InstantMessageWrapper(Message message) {
        setTime(message.getMTime());
        setHubbleTime(message.getMHaboTime());
        setEventType(message.getMEventType());
        setCustomParam(message.getMCustomParam());
        setAppVersion(message.getMAppVersion());
        setAppChannel(message.getMAppChannel());
        setUserId(message.getMUseerId());
        setUserCityId(message.getMUserCityId());
        setUserLongitude(message.getMUserLongitude());
        setUserLatitude(message.getMUserLatitude());
        setUserRole(message.getMUserRole());
        setAppType(message.getMAppType());
        setDevicePlatform(message.getMDevicePlatform());
        setEnvironment(message.getMEnvironment());
        // Retry count and running number carry over unchanged; this constructor draws no new
        // req_idx from NetNumberManager's instant sequence.
        setRetry(message.getMRetry());
        setExtraParam(message.getMExtraParam());
        setIdx(message.getMIdx());
        setTrace(message.getTrace());
        setEventId(message.getEventId());
        setBizName(message.getBizName());
    }
}

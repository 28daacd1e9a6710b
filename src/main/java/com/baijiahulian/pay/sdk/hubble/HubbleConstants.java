/*
 * Holds the event type and the event id strings that the pay pages send to the hubble analytics
 * SDK.
 */
package com.baijiahulian.pay.sdk.hubble;

import com.valravia.hubble.sdk.model.EventType;

/**
 * Event type and ids the pay pages report.
 */
public class HubbleConstants {
    /**
     * The type is read from the SDK's EventType.CLICK when the class loads, so it always matches
     * that SDK's value.
     */
    public static final String EVENT_TYPE_CLICK = EventType.CLICK.getType();

    /**
     * The ids are sent as they are, so renaming one changes which event gets reported.
     */
    public static final String BJP_PAY_SDK_Event_PAY_PAGE_VIEW = "bjp_pay_sdk_pay_page_view";
    public static final String BJP_PAY_SDK_Event_PAY_AT_NOW = "bjp_pay_sdk_pay_at_now";
    public static final String BJP_PAY_SDK_Event_CHOOSE_ALI = "bjp_pay_sdk_choose_ali";
    public static final String BJP_PAY_SDK_Event_CHOOSE_WEIXIN = "bjp_pay_sdk_choose_weixin";
    public static final String BJP_PAY_SDK_Event_CHOOSE_FRIEND = "bjp_pay_sdk_choose_friend";
}

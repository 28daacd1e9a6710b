/*
 * Event ID strings that are passed to the statistics reporter for a payment failure and for an
 * order-creation failure.
 */
package com.callaria.superclass.order.common.hubble;

public class HubbleConstants {

    public static final String PAY_FAIL_EVENT_ID = "7105177587181568";

    public static final String CREATE_ORDER_FAIL_EVENT_ID = "7105173750638592";
}

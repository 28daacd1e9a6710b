package com.callaria.superclass.order.refund.ui.adapter;

/**
 * Empty class with no members or behaviour.
 */
public final class RefundAdapterPlaceholder {
}

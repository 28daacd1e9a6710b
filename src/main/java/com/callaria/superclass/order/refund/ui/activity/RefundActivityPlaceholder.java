/*
 * Empty final class with no fields or methods, declared in the refund activity package.
 */
package com.callaria.superclass.order.refund.ui.activity;

public final class RefundActivityPlaceholder {
}

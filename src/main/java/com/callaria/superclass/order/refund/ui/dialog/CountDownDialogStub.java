/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.order.refund.ui.dialog;

public final class CountDownDialogStub {
}

/*
 * Declares an empty final class with no members or behavior.
 */
package com.callaria.superclass.order.pay.ui.activity;

public final class PayActivityStub {}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.callaria.superclass.order.pay.network.api;

public class API {
}

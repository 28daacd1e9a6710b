/*
 * Callback with one method, cartsViewUpdate, which takes a string naming where the update came
 * from.
 */
package com.callaria.superclass.router.callback;

public interface CartsViewUpdateCallback {
    void cartsViewUpdate(String from);
}

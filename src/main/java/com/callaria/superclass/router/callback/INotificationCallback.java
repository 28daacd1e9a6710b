/*
 * Callback that receives a boolean telling whether notifications were found to be enabled.
 */
package com.callaria.superclass.router.callback;

public interface INotificationCallback {
    void onFetchedStatus(boolean enable);
}

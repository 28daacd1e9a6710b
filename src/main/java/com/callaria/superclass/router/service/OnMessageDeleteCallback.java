/*
 * A plain callback, not an ARouter provider, that signals a message deletion without arguments.
 */
package com.callaria.superclass.router.service;

public interface OnMessageDeleteCallback {
    void onMessageDelete();
}

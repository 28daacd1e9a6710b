/*
 * Listener with one no-argument notification, notifyMessageReceived, signalled when a message
 * arrives.
 */
package com.callaria.superclass.router.callback;

public interface IMessageCallback {
    void notifyMessageReceived();
}

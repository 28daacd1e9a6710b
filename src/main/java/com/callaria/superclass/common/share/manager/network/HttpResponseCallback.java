/*
 * Takes a connection; declaring Throwable forces callers to handle any failure.
 */
package com.callaria.superclass.common.share.manager.network;

public interface HttpResponseCallback {
    void onResponse(HttpConnection httpConnection) throws Throwable;
}

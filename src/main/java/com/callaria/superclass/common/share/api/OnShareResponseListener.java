/*
 * Callback pair for ShareRequestHelper: parsed ShareData on success, the raw Throwable on failure.
 */
package com.callaria.superclass.common.share.api;

import com.callaria.superclass.common.share.bean.ShareData;

public interface OnShareResponseListener {

    void onResponse(ShareData data);

    void onErrorResponse(Throwable error);
}

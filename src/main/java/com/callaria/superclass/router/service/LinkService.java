/*
 * Declares an ARouter provider with one call that requests live status, with a flag for whether to
 * finish the activity.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LinkService extends IProvider {
    void requestLiveStatus(Context context, boolean finishActivity);
}

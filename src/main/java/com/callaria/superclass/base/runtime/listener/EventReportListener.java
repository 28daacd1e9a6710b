package com.callaria.superclass.base.runtime.listener;

import android.content.Context;

import java.util.HashMap;

/**
 * Lets the runtime report statistics events and errors without depending on the reporting SDKs;
 * the app supplies it to Env.init.
 */
public interface EventReportListener {

    void onEvent(Context context, String statistic, HashMap<String, String> param);

    void postError(Throwable error);

    void postCatchedException(Exception e);
}

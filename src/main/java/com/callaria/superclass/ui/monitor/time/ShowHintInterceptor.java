/*
 * Interceptor that asks the monitor to show its used-time hint on resume, unless the resumed
 * context's class is listed in a string-array resource. It always continues to the next
 * interceptor, or returns the current time as the start time.
 */
package com.callaria.superclass.ui.monitor.time;

import android.content.Context;

import com.callaria.superclass.monitor.R;

import java.util.Arrays;
import java.util.List;

public class ShowHintInterceptor implements IInterceptor {

    private IInterceptor next;
    private List<String> hintIgnoreList;

    /**
     * The list is read from resources on the first call and cached. Later calls reuse it and
     * ignore the resources of the context passed in.
     */
    private List<String> getHintIgnoreList(Context context) {
        if (hintIgnoreList == null) {
            hintIgnoreList = Arrays.asList(context.getResources().getStringArray(R.array.list_app_used_time_ignore_hint));
        }
        return hintIgnoreList;
    }

    @Override
    public long handle(Context context, IUsedTimeMonitor monitor) {
        // Matches the fully qualified class name of the context, which is the resumed Activity
        // when called from the monitor.
        if (!getHintIgnoreList(context).contains(context.getClass().getName())) {
            monitor.showHint(context);
        }
        if (null != next) {
            return next.handle(context, monitor);
        }
        return System.currentTimeMillis();
    }

    @Override
    public void setNext(IInterceptor interceptor) {
        next = interceptor;
    }
}

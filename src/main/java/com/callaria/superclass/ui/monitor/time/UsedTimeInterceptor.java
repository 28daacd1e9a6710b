/*
 * Excludes activities listed in a string-array resource from used-time counting. For those
 * activities, it resets the monitor's counter and returns 0. Because it returns early, any
 * interceptor after it is skipped too. For other activities it passes on to the next interceptor
 * or returns the current time.
 */
package com.callaria.superclass.ui.monitor.time;

import android.content.Context;

import com.callaria.superclass.monitor.R;

import java.util.Arrays;
import java.util.List;

public class UsedTimeInterceptor implements IInterceptor {

    private IInterceptor next;
    private List<String> calculateIgnoreList;

    private List<String> getCalculateIgnoreList(Context context) {
        if (calculateIgnoreList == null) {
            calculateIgnoreList = Arrays.asList(context.getResources().getStringArray(R.array.list_app_used_time_ignore_calculate));
        }
        return calculateIgnoreList;
    }

    @Override
    public long handle(Context context, IUsedTimeMonitor monitor) {
        // Lookup is by exact fully qualified class name; an activity subclass with a different
        // name is not matched.
        if (getCalculateIgnoreList(context).contains(context.getClass().getName())) {
            monitor.resetTime();
            return 0;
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

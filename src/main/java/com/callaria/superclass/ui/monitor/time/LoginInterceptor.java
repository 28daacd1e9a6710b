/*
 * First gate in the used-time chain. When no user is signed in, it resets the monitor's counter
 * and returns 0, so the resumed activity is not timed and no later interceptor runs. Otherwise it
 * defers to the next interceptor, or returns the current time if there is none.
 */
package com.callaria.superclass.ui.monitor.time;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;

public class LoginInterceptor implements IInterceptor {

    private IInterceptor next;

    @Override
    public long handle(Context context, IUsedTimeMonitor monitor) {
        if (!SignInUser.getInstance().isSignIn()) {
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

/*
 * Sets its static flag on the first doJob and does no other work, so later calls return at the
 * guard. Nothing beyond this flag bookkeeping happens in the task.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

public class ShareTask extends BaseTask {
    private static boolean hasInited;

    public ShareTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
    }
}

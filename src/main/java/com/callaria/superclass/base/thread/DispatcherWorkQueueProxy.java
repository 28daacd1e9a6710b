/*
 * Queue of CustomFutureTask whose offer first removes and cancels the first queued task equal to
 * the new one (same priority id and tag), then appends the new task at the tail.
 */
package com.callaria.superclass.base.thread;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

public class DispatcherWorkQueueProxy extends LinkedBlockingQueue<ThreadManager.CustomFutureTask> {

    @Override
    public boolean offer(@NonNull ThreadManager.CustomFutureTask task) {
        for (ThreadManager.CustomFutureTask queued : this) {
            if (queued.equals(task) && remove(queued)) {
                queued.cancel(false);
                Log.i("lq", "Work queue has changed" + task.toString());
                break;
            }
        }
        return super.offer(task);
    }
}

/*
 * Wraps the system JobScheduler to run JobSchedulerService as a single job with fixed id 0. The
 * job runs no sooner than 30 seconds after scheduling, needs any network, needs the device to be
 * charging, and retries with a 30-second linear backoff. Start first cancels the job if the
 * service reports itself alive, then schedules it again. Stop cancels the job by the same id. If
 * the scheduler service is unavailable, both do nothing.
 */
package com.valravia.hubble.sdk.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.valravia.hubble.sdk.service.JobSchedulerService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerUtil {
    private final String TAG =  JobSchedulerUtil.class.getSimpleName();

    /**
     * Start and stop share one id, so they always act on the same job.
     */
    private final int JOB_ID = 0;
    private Context context;
    private static volatile JobSchedulerUtil jobSchedulerUtil = null;
    private JobScheduler mJobScheduler;
    private long DEFAULT_INITIAL_BACKOFF_MILLIS = 30000L;

    /**
     * Double-checked locking on a volatile field creates a single instance. Only the context from
     * the first call is kept, and contexts passed later are ignored.
     */
    public static JobSchedulerUtil getInstance(Context context){
        if (jobSchedulerUtil == null){
            synchronized (JobSchedulerUtil.class){
                if (jobSchedulerUtil == null){
                    jobSchedulerUtil = new JobSchedulerUtil(context);
                }
            }
        }
        return jobSchedulerUtil;
    }

    private JobSchedulerUtil(Context context){
        this.context = context;
        // If the system returns no scheduler, this field stays null and both start and stop return
        // early.
        mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public void startJobScheduler(){
        if (mJobScheduler == null){
            return;
        }
        // The cancel happens only when the service reports that it is running.
        if (JobSchedulerService.isJobServiceAlive){
            stopJobScheduler();
        }
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID , new ComponentName(context, JobSchedulerService.class) );
        builder.setMinimumLatency(DEFAULT_INITIAL_BACKOFF_MILLIS);
        //恢复策略
        builder.setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_LINEAR);
        //设置成任意网络条件
        //list of supported network conditions: NETWORK_TYPE_NONE，NETWORK_TYPE_ANY，NETWORK_TYPE_UNMETERED，NETWORK_TYPE_NOT_ROAMING，NETWORK_TYPE_CELLULAR
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //设置是否充电
        builder.setRequiresCharging(true);
        JobInfo job = builder.build();
        // Scheduling again with the same id replaces any pending job that has that id.
        mJobScheduler.schedule(job);
    }

    public void stopJobScheduler(){
        if (mJobScheduler == null){
            return;
        }
        mJobScheduler.cancel(JOB_ID);
    }

}

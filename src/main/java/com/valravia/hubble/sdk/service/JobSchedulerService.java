/*
 * Keeps the process checked under the name "hubble" running by means of scheduled jobs. When the
 * system starts the job, the work is posted to a Handler. The Handler restarts that process
 * through ProcessManager if JobProcessExist reports it missing, then submits the schedule again
 * and finishes the job. The static isJobServiceAlive flag records whether a job was last started
 * or stopped.
 */
package com.valravia.hubble.sdk.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.valravia.hubble.sdk.mananger.ProcessManager;
import com.valravia.hubble.sdk.utils.JobProcessExist;
import com.valravia.hubble.sdk.utils.JobSchedulerUtil;
import com.valravia.hubble.sdk.utils.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private final String TAG = JobSchedulerService.class.getSimpleName();
    private final int JOB_TASK = 1001;

    public static boolean isJobServiceAlive = false;
    /**
     * Built without a Looper argument, so it runs on the thread that created the service;
     * onStartJob therefore returns before doJob runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            doJob();
            JobParameters jobParameters = (JobParameters) msg.obj;
            //执行完后再次提交任务
            try {
                JobSchedulerUtil.getInstance(JobSchedulerService.this).startJobScheduler();
                // Passing true asks the system to reschedule; this call is required because
                // onStartJob returned true.
                jobFinished(jobParameters, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
    });

    private void doJob() {
        if (!JobProcessExist.isProcessExist(this, "hubble")) {
            //如果进程没有在，重启他
            ProcessManager.getInstance().restartHubbleProcess();
            Logger.d(TAG, "Job service 重新启动进hubble程");
        }
    }

    public JobSchedulerService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = JOB_TASK;
        handler.sendMessage(msg);
        isJobServiceAlive = true;
        // True tells the system the work goes on after return, so the job is held until
        // jobFinished runs.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Drops a posted job message that has not run yet, so doJob is skipped; returning false
        // asks for no reschedule.
        handler.removeMessages(JOB_TASK);
        isJobServiceAlive = false;
        return false;
    }
}

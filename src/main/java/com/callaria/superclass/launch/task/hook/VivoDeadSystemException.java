/*
 * On vivo devices up to API level 30, replaces AsyncTask's serial executor with one that reports
 * and swallows DeadSystemException failures. initVivoCrashDeadSystem installs the replacement by
 * reflection and records the outcome through Tracker; on other devices it only records the miss.
 * The replacement runs queued tasks one at a time on AsyncTask.THREAD_POOL_EXECUTOR, and rethrows
 * any other RuntimeException.
 */
package com.callaria.superclass.launch.task.hook;

import android.os.AsyncTask;
import android.os.Build;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.Reflection;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.manufacturer.ManufacturerEnum;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class VivoDeadSystemException {

  private static final String HOOK_EXCEPTION_KEY = "DeadSystemException";

  /**
   * @param e RuntimeException
   * @return 是DeadSystemException时返回true
   */
  static boolean isDeadSystemException(RuntimeException e) {
    return isMatchException(e);
  }

  public static void initVivoCrashDeadSystem() {
    try {
      if (!isMatchVivo()) {
        Tracker.d("VivoDeadSystemException-未命中").withString("isMatchVivo", "false").trackToBizTable();
        return;
      }
      // SERIAL_EXECUTOR is static final, so it is rewritten by reflection; sDefaultExecutor keeps
      // the old executor until it is reassigned below, and that happens only if this write
      // succeeds.
      boolean flagFinal = Reflection.setFinalStaticFile(AsyncTask.class, "SERIAL_EXECUTOR",
          new SafeSerialExecutor());
      if (flagFinal) {
        // 更改AsyncTask.execute里sDefaultExecutor的值
        Reflection.setStaticFile(AsyncTask.class, "sDefaultExecutor", AsyncTask.SERIAL_EXECUTOR);
        Tracker.d("VivoDeadSystemException-替换成功").trackToBizTable();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Tracker.d("VivoDeadSystemException-替换失败").withString("error_msg", e.toString()).trackToBizTable();
    }
  }

  /**
   * 模式参考AsyncTask.SerialExecutor
   */
  private static class SafeSerialExecutor implements Executor {
    final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
    Runnable mActive;

    public synchronized void execute(final Runnable r) {
      mTasks.offer(new Runnable() {
        public void run() {
          try {
            r.run();
          } catch (RuntimeException e) {
            if (isDeadSystemException(e)) {
              BuglyUtil.postCatchedException(e);
              Tracker.e(new Throwable("VivoDeadSystemException-捕获到DeadSystemException异常" + e.getMessage())).trackToBizTable();
            } else {
              Tracker.d("VivoDeadSystemException-捕获到其他异常").withString("exception_msg", e.toString()).trackToBizTable();
              throw e;
            }
          } finally {
            // Runs even when the task threw or was rethrown, so one failing task never stalls the
            // queue.
            scheduleNext();
          }
        }
      });
      // A null mActive means no task is running, so the new one starts at once; otherwise it waits
      // for the running task's finally block.
      if (mActive == null) {
        scheduleNext();
      }
    }

    protected synchronized void scheduleNext() {
      if ((mActive = mTasks.poll()) != null) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(mActive);
      }
    }
  }

  private static boolean isMatchException(RuntimeException e) {
    // Matches on the cause's text, which includes its class name; a RuntimeException without a
    // cause never matches.
    return e.getCause() != null && e.getCause().toString().contains(HOOK_EXCEPTION_KEY);
  }

  private static boolean isMatchVivo() {
    return ManufacturerEnum.MANUFACTURER_VIVO.matchName() && Build.VERSION.SDK_INT <= 30;
  }
}

package com.callaria.superclass.base.thread;

import java.util.concurrent.TimeUnit;

/**
 * One kind of thread (UI, DB, IO, ...) that ThreadManager posts its tasks to.
 */
public interface IExecutor {

    void execute(Runnable runnable);

    void schedule(Runnable runnable, long delay, TimeUnit timeUnit);

    void cancelExecute(Runnable runnable);

    // 当前线程是否就是该执行器的线程
    boolean isCurrentThread();
}

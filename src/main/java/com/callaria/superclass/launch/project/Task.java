/*
 * Node of the launch task graph: each task keeps the tasks it still waits for and the tasks
 * waiting on it. run reports the start, runs doJob, then reports the finish and notifies every
 * successor in GTLaunchRuntime.compareTask order. A notified successor drops the finished task
 * from its waiting set and hands itself to GTLaunchRuntime.runTask once that set is empty, so each
 * finishing task drives the rest of the graph.
 */
package com.callaria.superclass.launch.project;

import androidx.annotation.NonNull;

import com.callaria.superclass.launch.listener.OnTaskListener;
import com.callaria.superclass.launch.utils.GTLaunchRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动过程中的一个任务
 */
public abstract class Task implements Runnable, Comparable<Task> {
    /**
     * name of task
     */
    protected String id;
    // 优先级
    protected int priority;
    //是否异步
    protected boolean isAsync;
    //依赖哪些task
    protected HashSet<Task> depends;
    //我是哪些task 的依赖
    protected List<Task> succeeds;

    /**
     * Wall-clock milliseconds set by notifyStart and notifyFinish; both stay 0 until the task
     * runs.
     */
    private long startTime;

    private long finishTime;

    private OnTaskListener taskListener;

    /**
     * 有参构造函数
     *
     * @param id      任务id
     * @param isAsync 是否在线程中执行任务
     */
    public Task(@NonNull String id, boolean isAsync) {
        this(id, isAsync, 0);
    }

    /**
     * succeeds is copy-on-write so that it can be read while successors are added. depends is
     * guarded by its own lock in onDependFinished.
     */
    public Task(@NonNull String id, boolean isAsync, int priority) {
        this.id = id;
        this.isAsync = isAsync;
        this.priority = priority;
        this.depends = new HashSet<>();
        this.succeeds = new CopyOnWriteArrayList<Task>();
        startTime = 0;
        finishTime = 0;
    }

    /**
     * 获取Task的Id
     *
     * @return 返回Task的Id
     */
    public String getId() {
        return id;
    }

    /**
     * 该方法在线程中被调用，用以实现task须执行的任务
     */
    public abstract void doJob();

    /**
     * 设置子任务的监听器
     *
     * @param listener 监听器，参见 {@link OnTaskListener}
     */
    public void setTaskListener(OnTaskListener listener) {
        taskListener = listener;
    }

    /**
     * 设置当前任务优先级
     *
     * @param priority 优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 获取任务优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取Task是否是异步任务
     */
    public boolean isAsync() {
        return isAsync;
    }

    /**
     * 指明当前Task依赖哪些Task
     *
     * @param task 依赖的Task
     */
    public void depend(Task task) {
        // A self-dependency is ignored. Both sides of the link are set here so that depends and
        // succeeds stay in step, and a repeated link counts once.
        if (task != this) {
            depends.add(task);
            task.succeed(this);
        }
    }

    /**
     * 指定当前Task的后置任务
     *
     * @param task 被依赖的Task
     */
    public void succeed(Task task) {
        if (task != this) {
            if (!succeeds.contains(task)) {
                succeeds.add(task);
            }
        }
    }

    private void notifyStart() {
        startTime = System.currentTimeMillis();
        GTLaunchRuntime.logd("Task=" + id + " start=" + startTime);
        if (taskListener != null) {
            taskListener.onTaskStart(id, null);
        }
    }

    private void notifyFinish() {
        finishTime = System.currentTimeMillis();
        // A task taking 500 ms or more gets the over-threshold marker; for example, a 480 ms task
        // logs a plain cost=480.
        if (finishTime - startTime >= 500L) {
            GTLaunchRuntime.loge("Task=" + id + " done, cost=" + (finishTime - startTime) + " !!!任务执行超过阈值!!!");
        } else {
            GTLaunchRuntime.loge("Task=" + id + " done, cost=" + (finishTime - startTime));
        }
        if (taskListener != null) {
            taskListener.onTaskFinished(id, null);
        }
        // Successors are notified from a sorted copy and the list is cleared afterwards. Each
        // successor is therefore notified once, and successors added later are never notified.
        ArrayList<Task> zombieTasks = new ArrayList<>(succeeds);
        Collections.sort(zombieTasks, new Comparator<Task>() {
            @Override
            public int compare(Task o1, Task o2) {
                return GTLaunchRuntime.compareTask(o1, o2);
            }
        });
        for (Task depend : zombieTasks) {
            depend.onDependFinished(this);
        }
        zombieTasks.clear();
        succeeds.clear();
    }

    /**
     * 依赖的Task执行完毕，通知当前Task数据的变化
     *
     * @param task 已执行完毕的Task
     */
    public void onDependFinished(Task task) {
        boolean ready;
        // The removal and the size check share one lock, so when two dependencies finish on
        // different threads, only the one that empties the set sees it empty.
        synchronized (depends) {
            depends.remove(task);
            // Readiness comes from the size after removal, so any call that finds the set empty
            // schedules this task, including a call for a task that was not in the set.
            ready = depends.size() <= 0;
        }
        if (ready) {
            try {
                // Runs outside the lock; an exception from scheduling is printed and is not passed
                // back to the finishing task.
                GTLaunchRuntime.runTask(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes only this task's waiting set; the other task's successor list still holds this task.
     */
    public void removeDepend(Task task) {
        depends.remove(task);
    }


    @Override
    public void run() {
        // Even if doJob throws, notifyFinish still runs so successors are released.
        notifyStart();
        // An exception from doJob still propagates to the caller of run, after the successors have
        // been notified.
        try {
            //具体实行队列的时候执行
            doJob();
        } finally {
            notifyFinish();
        }
    }


    @Override
    public int compareTo(@NonNull Task o) {
        return GTLaunchRuntime.compareTask(this, o);
    }

}

/*
 * Routes tasks to executors chosen by ThreadType: the main looper for UI, one HandlerThread each
 * for DB, SP and POLLING, and one shared scheduled pool for both IO and BACKGROUND. Each post is
 * wrapped in a CustomFutureTask that carries tag, type and delay. realPost runs it inline when
 * already on the target thread with no delay, and otherwise executes or schedules it. Tasks posted
 * before a HandlerThread's executor exists are cached and flushed once that looper is ready.
 * Tagged tasks are tracked until done so cancel(tag) can stop them, and AsyncRunnable and
 * SyncRunnable add result callbacks and blocking waits on top.
 */
package com.callaria.superclass.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 使用方法 ThreadManager.getInstance().post()
 */
@SuppressWarnings("unchecked")
public class ThreadManager {
    private static final String TAG = "ThreadManager";

    @SuppressWarnings("WeakerAccess")
    public enum ThreadType {
        UI, DB, IO, BACKGROUND, SP, POLLING, IM
    }

    private volatile static ThreadManager sInstance;
    /**
     * Concurrent map because each HandlerThread inserts its entry from its own thread while other
     * threads read.
     */
    private ConcurrentHashMap<ThreadType, IExecutor> mExecutorsMap = new ConcurrentHashMap<>();
    /**
     * Tasks with a non-null tag that were handed to an executor; done() removes them and
     * cancel(tag) scans them. Guarded by locking the list itself.
     */
    private List<CustomFutureTask> mCurrentTaskList = new ArrayList<>();
    /**
     * Tasks whose type had no executor yet, newest at index 0; guarded by locking the list itself.
     */
    private List<CustomFutureTask> mCacheTaskList = new ArrayList<>();
    private MultiThreadExecutor mMultiThreadExecutor = null;
    private HandlerThread mDbThread;
    private HandlerThread mSpThread;
    private HandlerThread mPollingThread;

    private static class InnerThreadManager {
        /**
         * The JVM builds this on the first getInstance call, and class initialization locking
         * makes it happen once.
         */
        private static ThreadManager sInstance = new ThreadManager();

        static ThreadManager instance() {
            return InnerThreadManager.sInstance;
        }
    }

    public static ThreadManager getInstance() {
        return InnerThreadManager.instance();
    }

    private ThreadManager() {
        init();
    }

    /**
     * UI, IO and BACKGROUND are in the map when init returns. DB, SP and POLLING appear later,
     * each added on its own thread in onLooperPrepared, which then flushes the tasks cached for
     * that type.
     */
    private void init() {
        MyLogger.i("ThreadManager init");
        // Uses the main looper, so UI tasks run on the main thread whichever thread first calls
        // getInstance.
        mExecutorsMap.put(ThreadType.UI, new HandlerExecutor(new Handler(Looper.getMainLooper())));
        mMultiThreadExecutor = new MultiThreadExecutor();
        mDbThread = new HandlerThread("db") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                // The looper only holds delayed DB tasks; the work itself runs on
                // DBHandlerExecutor's pool thread.
                mExecutorsMap.put(ThreadType.DB, new DBHandlerExecutor(getLooper()));
                // Runs on the db thread itself, so cached zero-delay DB tasks pass isCurrentThread
                // and run inline right here.
                postCachedRunnable(ThreadType.DB);
            }
        };
        mDbThread.start();
        mSpThread = new HandlerThread("sp") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                mExecutorsMap.put(ThreadType.SP, new HandlerExecutor(new Handler(getLooper())));
                postCachedRunnable(ThreadType.SP);
            }
        };
        mSpThread.start();
        mPollingThread = new HandlerThread("polling") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                mExecutorsMap.put(ThreadType.POLLING, new HandlerExecutor(new Handler(getLooper())));
                postCachedRunnable(ThreadType.POLLING);
            }
        };
        mPollingThread.start();
        // IO and BACKGROUND share one pool and compete for the same threads.
        mExecutorsMap.put(ThreadType.IO, mMultiThreadExecutor);
        mExecutorsMap.put(ThreadType.BACKGROUND, mMultiThreadExecutor);
    }

    public void destroy() {
        MyLogger.i("ThreadManager destroy");
        // After this, posts of every type find no executor and go to the cache; quitSafely still
        // lets messages already due run.
        mExecutorsMap.clear();
        mDbThread.quitSafely();
        mSpThread.quitSafely();
        mPollingThread.quitSafely();
    }

    public int getCachedTaskCount() {
        synchronized (mCacheTaskList) {
            return mCacheTaskList.size();
        }
    }

    public int getCurrentTaskCount() {
        synchronized (mCurrentTaskList) {
            return mCurrentTaskList.size();
        }
    }

    public static boolean isUIThread(){
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * 有可能业务在DB/SP没有准备好之前post任务导致没有Executor,暂存
     *
     * @param threadType
     */
    private void postCachedRunnable(ThreadType threadType) {
        MyLogger.i("ThreadManager postCachedRunnable threadType:" + threadType);
        synchronized (mCacheTaskList) {
            // Walks backward so removals do not shift unvisited indices. New entries go in at
            // index 0, so the end holds the oldest task: for cache [C, B, A], A is posted first,
            // then B, then C.
            for (int idx = mCacheTaskList.size() - 1; idx >= 0; idx--) {
                CustomFutureTask customFutureTask = mCacheTaskList.get(idx);
                if (customFutureTask.getThreadType() == threadType) {
                    mCacheTaskList.remove(idx);
                    // The executor is already in the map, so realPost takes the executor branch
                    // and does not touch the cache.
                    realPost(customFutureTask);
                }
            }
        }
    }

    private void realPost(CustomFutureTask futureTask) {
        IExecutor executor = mExecutorsMap.get(futureTask.getThreadType());
        if (executor != null) {
            // Added before running so that a task that finishes inline is still removed by done().
            if (futureTask.getTag() != null) {
                synchronized (mCurrentTaskList) {
                    mCurrentTaskList.add(futureTask);
                }
            }
            // Only a delay of exactly 0 may run inline; any other value, even negative, goes
            // through schedule.
            if (futureTask.getDelay() == 0) {
                if (executor.isCurrentThread()) {
                    futureTask.run();
                } else {
                    executor.execute(futureTask);
                }
            } else {
                executor.schedule(futureTask, futureTask.getDelay(), TimeUnit.MILLISECONDS);
            }
        } else {
            synchronized (mCacheTaskList) {
                // Re-checked under the cache lock. The flush also holds this lock, and its
                // executor is put in the map before the flush starts, so either this check sees
                // the executor or the flush sees this task. Without it, a task cached just after
                // the flush would never run.
                if (mExecutorsMap.get(futureTask.getThreadType()) != null) {
                    realPost(futureTask);
                } else {
                    mCacheTaskList.add(0, futureTask);
                }
            }
        }
    }

    protected void remove(CustomFutureTask futureTask) {
        synchronized (mCurrentTaskList) {
            for (int idx = mCurrentTaskList.size() - 1; idx >= 0; idx--) {
                // Matches by identity, not equals, so another task with the same priority id and
                // tag stays tracked.
                if (mCurrentTaskList.get(idx) == futureTask) {
                    mCurrentTaskList.remove(idx);
                    break;
                }
            }
        }
    }

    public IExecutor getThreadExecutor(ThreadType threadType) {
        return mExecutorsMap.get(threadType);
    }

    @Nullable
    public Handler getDbHandler() {
        ConcurrentHashMap<ThreadType, IExecutor> executorsMap = this.mExecutorsMap;
        if (executorsMap == null) {
            return null;
        }
        IExecutor executor = executorsMap.get(ThreadType.DB);
        if (executor != null && executor instanceof HandlerExecutor) {
            return ((HandlerExecutor) executor).getHandler();
        }
        return null;
    }

    @Nullable
    public Handler getUIHandler() {
        ConcurrentHashMap<ThreadType, IExecutor> executorsMap = this.mExecutorsMap;
        if (executorsMap == null) {
            return null;
        }
        IExecutor executor = executorsMap.get(ThreadType.UI);
        if (executor != null && executor instanceof HandlerExecutor) {
            return ((HandlerExecutor) executor).getHandler();
        }
        return null;
    }

    public void post(ThreadType threadType, Runnable runnable) {
        postDelay(threadType, runnable, 0L, null);
    }

    public void post(ThreadType threadType, Runnable runnable, String tag) {
        postDelay(threadType, runnable, 0L, tag);
    }

    public void postDelay(ThreadType threadType, Runnable runnable, long delay) {
        postDelay(threadType, runnable, delay, null);
    }

    /**
     * Every post overload ends here; a null tag leaves the task untracked, so cancel(tag) cannot
     * reach it.
     */
    public void postDelay(ThreadType threadType, Runnable runnable, long delay, String tag) {
        realPost(new CustomFutureTask<>(runnable, tag, threadType, delay));
    }

    /**
     * 投递任务并等待其执行完成，timeout小于等于0时一直等待
     */
    public void postAndWait(ThreadType threadType, final Runnable runnable, long delay, String tag, long timeout) throws TimeoutException {
        // The cast is needed because postDelay is declared to return AsyncRunnable. Exceptions
        // from runnable are caught inside, so a failure does not reach the caller as
        // ExecutionException.
        SyncRunnable<Void, Void> syncRunnable = (SyncRunnable<Void, Void>) new SyncRunnable<Void, Void>() {
            @Override
            public void onCallback(Void result) {
            }

            @Override
            public Void doInBackground(Void arg) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    throwExceptionIfNeed(e);
                }
                return null;
            }
        }.postDelay(threadType, tag, delay);
        // timeout is in milliseconds, and 0 or less waits without limit. On timeout the task keeps
        // running, because cancelIfTimeout is false.
        if (timeout <= 0) {
            syncRunnable.get();
        } else {
            syncRunnable.get(timeout, TimeUnit.MILLISECONDS);
        }
    }

    public boolean cancel(String tag) {
        boolean ret = false;
        if (tag != null) {
            synchronized (mCurrentTaskList) {
                for (int idx = mCurrentTaskList.size() - 1; idx >= 0; idx--) {
                    CustomFutureTask futureTask = mCurrentTaskList.get(idx);
                    if (tag.equals(futureTask.getTag())) {
                        mCurrentTaskList.remove(idx);
                        // cancel(false) lets a running task finish. It triggers done(), which
                        // re-enters the same list lock through remove but finds nothing, because
                        // the entry is already gone. ret keeps only the last cancel's result.
                        ret = futureTask.cancel(false);
                        IExecutor executor = mExecutorsMap.get(futureTask.getThreadType());
                        if (executor != null) {
                            // Also drops the task from the executor's pending queue or handler;
                            // cached tasks below need no such call.
                            executor.cancelExecute(futureTask);
                        }
                    }
                }
            }
            synchronized (mCacheTaskList) {
                for (int idx = mCacheTaskList.size() - 1; idx >= 0; idx--) {
                    CustomFutureTask futureTask = mCacheTaskList.get(idx);
                    if (tag.equals(futureTask.getTag())) {
                        mCacheTaskList.remove(idx);
                        ret = futureTask.cancel(false);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 延迟启动任务
     *
     * @param initTask
     */
    @MainThread
    public void delayInit(final Runnable initTask) {
        if (!isUIThread()){
            throwExceptionIfNeed(new IllegalAccessException("delayInit action not in main thread!"));
            return;
        }
        // Runs initTask once the main queue goes idle; returning false removes the idle handler
        // after that one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                try {
                    initTask.run();
                } catch (Exception e) {
                    throwExceptionIfNeed(e);
                }
                return false;
            }

        });
    }

    /**
     * Logs the exception and wraps and rethrows it only when isDebug is true, which the isDebug
     * below never is.
     */
    public static void throwExceptionIfNeed(Exception e) {
        MyLogger.i(e.toString());
        if (isDebug()) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isDebug() {
        return false;
    }

    /**
     * 耗时任务，结果回调到subscribeOn指定的线程
     */
    public abstract static class AsyncRunnable<R, P> {

        /**
         * Type of the last post, compared with subscribeOn when the task runs to decide whether
         * the callback needs a thread hop.
         */
        private ThreadType mCurrentThreadType = ThreadType.IO;

        /**
         * Task from the most recent post; posting again replaces it, so getTask and get follow
         * only the latest post.
         */
        private CustomFutureTask<R> mRunnable = null;
        protected P mParam;
        /**
         * Returned by getTag; it is separate from the tag argument passed to post.
         */
        protected String mTag;

        public AsyncRunnable() {}

        public AsyncRunnable(String tag) {
            this.mTag = tag;
        }

        public final P getExecuteArgument() {
            return mParam;
        }

        public AsyncRunnable<R, P> setExecuteArgument(P param) {
            this.mParam = param;
            return this;
        }

        /**
         * Thread for onCallback; UI unless a subclass overrides it.
         */
        public ThreadType subscribeOn() {
            return ThreadType.UI;
        }

        public AsyncRunnable<R, P> post(ThreadType threadType, String tag) {
            postDelay(threadType, tag, 0);
            return this;
        }

        public AsyncRunnable<R, P> postDelay(ThreadType threadType, String tag, long delay) {
            postDelay(threadType, tag, delay, null);
            return this;
        }


        public AsyncRunnable<R, P> post(ThreadType threadType) {
            return post(threadType, null);
        }

        /**
         * priorityId与tag都相同的任务视为同一任务
         *
         * @param priorityId
         * @return
         */
        public AsyncRunnable<R, P> post(ThreadType threadType, String tag, String priorityId) {
            postDelay(threadType, tag, 0, priorityId);
            return this;
        }

        public AsyncRunnable<R, P> postDelay(ThreadType threadType, String tag, long delay, String priorityId) {
            mCurrentThreadType = threadType;
            mRunnable = new CustomFutureTask<>(new Callable<R>() {

                @Override
                public R call() throws Exception {
                    // The argument is read when the task runs, so setExecuteArgument after posting
                    // but before execution still takes effect.
                    final R result = doInBackground(getExecuteArgument());
                    // Example: posting to IO with the default UI subscriber runs doInBackground on
                    // the pool and then onCallback on the main looper as an untagged post. If both
                    // types match, the callback runs on the same thread straight away.
                    if (mCurrentThreadType != subscribeOn()) {
                        ThreadManager.getInstance().post(subscribeOn(), new Runnable() {
                            @Override
                            public void run() {
                                onCallback(result);
                            }
                        });
                    } else {
                        onCallback(result);
                    }

                    // The task's result is the doInBackground value, so get returns it whether or
                    // not the callback has run yet.
                    return result;
                }


            }, tag, mCurrentThreadType, delay, priorityId);
            ThreadManager.getInstance().realPost(mRunnable);

            return this;
        }

        public abstract R doInBackground(P arg);

        public abstract void onCallback(R result);

        final String getTag() {
            return mTag;
        }

        protected FutureTask<R> getTask() {
            return mRunnable;
        }

    }

    /**
     * 投递耗时任务后同步获取结果
     */
    public abstract static class SyncRunnable<R, P> extends AsyncRunnable<R, P> {

        @Override
        public SyncRunnable<R, P> post(ThreadType threadType, String tag, String priorityId) {
            // These overrides keep the SyncRunnable type for chaining; the postDelay variants
            // still return AsyncRunnable.
            super.post(threadType, tag, priorityId);
            return this;
        }

        @Override
        public SyncRunnable<R, P> post(ThreadType threadType) {
            super.post(threadType);
            return this;
        }

        /**
         * Left empty because results come back through get instead.
         */
        @Override
        public void onCallback(R result) {

        }

        public R get() {
            try {
                // Blocks without limit and needs a prior post, since getTask is null before one.
                // It returns null when interrupted (the interrupt flag is restored) or when the
                // task threw.
                return getTask().get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
                ThreadManager.throwExceptionIfNeed(e);
            }

            return null;
        }

        public R get(long timeout, TimeUnit timeUnit) throws TimeoutException {
            return get(timeout, timeUnit, false);
        }

        public R get(long timeout, TimeUnit timeUnit, boolean cancelIfTimeout) throws TimeoutException {
            final FutureTask<R> futureTask = getTask();
            try {
                // A CancellationException, such as one caused by cancel(tag), is reported as
                // TimeoutException, while interruption and task failure return null. With
                // cancelIfTimeout the task is cancelled with interruption before the
                // TimeoutException is rethrown.
                return futureTask.get(timeout, timeUnit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                MyLogger.i("ThreadManager","任务被中断");
                e.printStackTrace();
            } catch (CancellationException e) {
                e.printStackTrace();
                MyLogger.i("ThreadManager","任务被取消");
                throw new TimeoutException();
            } catch (ExecutionException e) {
                e.printStackTrace();
                MyLogger.i("ThreadManager","任务执行异常");
                ThreadManager.throwExceptionIfNeed(e);
            } catch (TimeoutException e) {
                if (cancelIfTimeout) {
                    futureTask.cancel(true);
                }
                throw e;
            }
            return null;
        }

    }

    /**
     * 在FutureTask上附加tag、线程类型和延迟等信息，方便排查问题
     */
    static class CustomFutureTask<R> extends FutureTask {

        @Nullable
        private String id;

        private ThreadType mThreadType;

        private long mDelay = 0;

        private String mTag;

        public CustomFutureTask(Runnable runnable, String tag, ThreadType threadType, long delay) {
            // Adapts the Runnable to a Callable that returns null. Exceptions are caught here, so
            // get sees a normal null result unless throwExceptionIfNeed rethrows.
            this(new Callable() {
                @Override
                public Object call() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        ThreadManager.throwExceptionIfNeed(e);
                    }
                    return null;
                }
            }, tag, threadType, delay, null);
        }

        public CustomFutureTask(Callable callable, String tag, ThreadType threadType, long delay, @Nullable String priorityId) {
            super(callable);
            this.mTag = tag;
            this.mThreadType = threadType;
            this.mDelay = delay;
            this.id = priorityId;
        }

        @Override
        public void done() {
            // FutureTask calls done once the task completes, fails or is cancelled. Untagged tasks
            // were never tracked, so the search finds nothing for them.
            ThreadManager.getInstance().remove(this);
        }

        @Override
        public boolean equals(Object obj) {
            // Example: ids "a"/"a" with tags "t"/"t" are equal. If either id or either tag is
            // null, the inherited equals applies, so only the same object matches.
            if (obj instanceof CustomFutureTask) {
                CustomFutureTask futureTask = (CustomFutureTask) obj;
                if (futureTask.id == null || this.id == null || this.mTag == null || futureTask.mTag == null) {
                    return super.equals(obj);
                }
                return futureTask.id.equals(this.id) && futureTask.mTag.equals(this.mTag);
            }
            return super.equals(obj);
        }

        public long getDelay() {
            return mDelay;
        }

        public String getTag() {
            return mTag;
        }

        public ThreadType getThreadType() {
            return mThreadType;
        }

        @Override
        public String toString() {
            return String.format("CustomFutureTask id is %s tag is %s threadType is %s", id, mTag, mThreadType);
        }

    }

}

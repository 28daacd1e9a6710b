package com.zenberix.livecore.utils;

import com.zenberix.livecore.context.LPError;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs task items one after another (the room launch: network check, enter info, room server).
 * An item ends with setResult or setError; the queue listener then decides whether the queue
 * pauses there (retry() runs that item again, restart() runs the queue from the first item) or
 * goes on. After the last item the listener hears onTaskQueueFinished, the pointer still on that
 * item. stop() cancels the running item and returns the queue to Initial.
 */
public class LPSDKTaskQueue {

    public enum TaskQueueState {
        Initial, Started, Paused, Finished
    }

    public interface LPTaskQueueListener {
        void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue);

        void onItemStart(LPSDKTaskQueue taskQueue, TaskItem item);

        /**
         * Called when an item ends; true pauses the queue at that item.
         */
        boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, TaskItem handlingTaskItem);

        void onTaskQueueFinished(LPSDKTaskQueue taskQueue);
    }

    /**
     * Told when an item ends (after the queue has been).
     */
    public interface LPTaskItemListener {
        void onTaskItemFinish(TaskItem item);
    }

    public abstract static class TaskItem<T> {
        public String msg = "";
        public String tag = "";
        private final LPTaskItemListener itemListener;
        private LPSDKTaskQueue queue;
        private LPSDKTaskQueue owner;
        private T result;
        private LPError error;

        public TaskItem(LPTaskItemListener listener) {
            this.itemListener = listener;
        }

        public abstract void run();

        public void onCancel() {
        }

        /**
         * The queue that runs (or last ran) this item.
         */
        public LPSDKTaskQueue getQueue() {
            return owner;
        }

        public T getResult() {
            return result;
        }

        public LPError getError() {
            return error;
        }

        public void setResult(T result) {
            this.result = result;
            this.error = null;
            finish();
        }

        public void setError(LPError error) {
            this.error = error;
            if (error != null) {
                finish();
            }
        }

        private void finish() {
            LPSDKTaskQueue q = queue;
            if (q != null) {
                q.onItemFinished(this);
            }
            if (itemListener != null) {
                itemListener.onTaskItemFinish(this);
            }
        }
    }

    private final LPTaskQueueListener listener;
    private final List<TaskItem> items = new ArrayList<>();
    private int pointer;
    private TaskQueueState state = TaskQueueState.Initial;

    public LPSDKTaskQueue(LPTaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTaskItem(TaskItem item) {
        items.add(item);
    }

    public int getTaskCount() {
        return items.size();
    }

    public int getIndexOfTask(TaskItem item) {
        return items.indexOf(item);
    }

    public TaskItem getPointTaskItem() {
        return items.isEmpty() ? null : items.get(pointer);
    }

    public TaskQueueState getState() {
        return state;
    }

    public void start() {
        if (state == TaskQueueState.Started || items.isEmpty()) {
            return;
        }
        pointer = 0;
        state = TaskQueueState.Started;
        if (listener != null) {
            listener.onTaskQueueShouldStart(this);
        }
        runPointed();
    }

    /**
     * Runs the queue again from its first item.
     */
    public void restart() {
        cancelPointed();
        state = TaskQueueState.Initial;
        start();
    }

    /**
     * Runs the item the queue paused at again.
     */
    public void retry() {
        if (state != TaskQueueState.Paused) {
            return;
        }
        state = TaskQueueState.Started;
        runPointed();
    }

    /**
     * Holds the queue while the running item changes it (insertTaskItemDuringProcessing).
     */
    public void pause() {
        if (state == TaskQueueState.Started) {
            state = TaskQueueState.Paused;
        }
    }

    /**
     * Puts an item right after the running one.
     */
    public void insertTaskItemDuringProcessing(TaskItem item) {
        items.add(Math.min(pointer + 1, items.size()), item);
    }

    /**
     * Goes on with the item after the one the queue was paused at (that one ends without a
     * result).
     */
    public void resume() {
        if (state != TaskQueueState.Paused) {
            return;
        }
        TaskItem current = getPointTaskItem();
        if (current != null) {
            current.queue = null;
        }
        state = TaskQueueState.Started;
        advance();
    }

    public void stop() {
        cancelPointed();
        state = TaskQueueState.Initial;
    }

    private void cancelPointed() {
        TaskItem item = getPointTaskItem();
        if (item != null && state == TaskQueueState.Started) {
            item.queue = null;
            item.onCancel();
        }
    }

    private void runPointed() {
        TaskItem item = items.get(pointer);
        item.queue = this;
        item.owner = this;
        item.error = null;
        if (listener != null) {
            listener.onItemStart(this, item);
        }
        if (state == TaskQueueState.Started && item.queue == this) {
            item.run();
        }
    }

    private void onItemFinished(TaskItem item) {
        if (state != TaskQueueState.Started || getPointTaskItem() != item) {
            return;
        }
        item.queue = null;
        if (listener != null && listener.areYouNeedPauseTheTaskQueue(this, item)) {
            if (state == TaskQueueState.Started) {
                state = TaskQueueState.Paused;
            }
            return;
        }
        if (state == TaskQueueState.Started) {
            advance();
        }
    }

    private void advance() {
        if (pointer < items.size() - 1) {
            pointer++;
            runPointed();
        } else {
            state = TaskQueueState.Finished;
            if (listener != null) {
                listener.onTaskQueueFinished(this);
            }
        }
    }
}

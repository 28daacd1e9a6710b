// Stand-in for Huawei HMF's asynchronous task (com.huawei.hmf.tasks.Task, not served by a registry here), from the
// app's calls: a task that is already complete; a listener added to it is told the outcome at once.
package com.huawei.hmf.tasks;

public class Task<T> {

    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception failure) {
        return new Task<>(null, failure);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (listener != null && failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (listener != null && failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }
}

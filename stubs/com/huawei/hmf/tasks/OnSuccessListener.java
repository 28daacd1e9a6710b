// Stand-in for Huawei HMF tasks' success callback (com.huawei.hmf.tasks, not served by a registry here), from the
// app's calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

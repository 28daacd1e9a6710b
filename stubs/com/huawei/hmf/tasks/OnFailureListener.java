// Stand-in for Huawei HMF tasks' failure callback (com.huawei.hmf.tasks, not served by a registry here), from the
// app's calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

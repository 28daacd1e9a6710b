// Stand-in for Huawei HMS Scan Kit's result callback (com.huawei.hms.hmsscankit.OnResultCallback), from the app's calls.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}

// Stand-in for Huawei HMS Scan Kit's scan result (com.huawei.hms.ml.scan.HmsScan, not served by a registry here), from
// the app's calls: the decoded text of one code.
package com.huawei.hms.ml.scan;

public class HmsScan {

    public final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}

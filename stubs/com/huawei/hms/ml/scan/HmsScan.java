// Stand-in for Huawei HMS Scan Kit's scan result (com.huawei.hms.ml.scan.HmsScan, not served by a registry here), from
// the app's calls: the decoded text of one code and where it lies.
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

public class HmsScan {

    /** The scan-type mask that asks the analyser for every kind of code (the stand-in decodes none by type). */
    public static final int ALL_SCAN_TYPE = 0;

    public final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** Where the code lies in the analysed picture (the stand-in's codes carry an empty one). */
    public Rect getBorderRect() {
        return new Rect();
    }

    public String getOriginalValue() {
        return originalValue;
    }
}

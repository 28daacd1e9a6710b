// Stand-in for Huawei HMS Scan Kit's code analyser (com.huawei.hms.ml.scan.HmsScanAnalyzer, not served by a
// registry here), from the app's calls. The scan engine isn't here: an analysis completes at once and finds no code.
package com.huawei.hms.ml.scan;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HmsScanAnalyzer {

    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        return Task.succeeded(new ArrayList<>());
    }

    /** Releases the analyser. The stand-in holds no engine, so there is nothing to free. */
    public void destroy() throws IOException {
    }
}

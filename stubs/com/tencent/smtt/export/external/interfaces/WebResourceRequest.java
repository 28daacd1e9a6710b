// Stand-in for Tencent X5 (TBS) WebResourceRequest: the X5 engine isn't served; Android's android.webkit.WebResourceRequest's members.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;
import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}

// Stand-in for Tencent X5 (TBS) IX5WebChromeClient: the X5 engine isn't served; only its CustomViewCallback, over Android's.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}

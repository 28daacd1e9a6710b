// Stand-in for Tencent X5 (TBS) SslErrorHandler: the X5 engine isn't served; Android's android.webkit.SslErrorHandler's choice.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}

// Stand-in for Tencent X5 (TBS) WebResourceError: the X5 engine isn't served; Android's android.webkit.WebResourceError's members.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}

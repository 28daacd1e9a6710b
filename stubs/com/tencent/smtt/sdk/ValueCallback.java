// Stand-in for Tencent X5 (TBS) ValueCallback: the X5 engine isn't served; the same as Android's android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}

// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), not served by Maven Central:
// the callback that receives the outcome of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}

// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), not served by Maven Central:
// an IUiListener whose callbacks do nothing, for subclasses to override.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}

/*
 * Contract for sharing a ShareMessage from a Context; ShareListener receives completion with a
 * response object, cancellation, a warning code, or a UiError.
 */
package com.callaria.superclass.common.share.manager.platform;

import android.content.Context;

import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.tencent.tauth.UiError;

public interface QQPlatform {
  void share(Context context, ShareMessage message, ShareListener listener);

  interface ShareListener {
    void onComplete(Object response);

    void onCancel();

    void onWarning(int errCode);

    void onError(UiError uiError);
  }
}

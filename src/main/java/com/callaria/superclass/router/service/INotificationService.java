/*
 * Declares an ARouter provider that reports whether app notifications are enabled through a
 * callback rather than a return value.
 */
package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.INotificationCallback;

public interface INotificationService extends IProvider {
    void isAppNotificationOpened(INotificationCallback callback);
}

/*
 * Declares an ARouter provider for the message module. A session opens with login and closes with
 * logOut. Listeners are added and removed through paired register and unregister calls, and the
 * unread count comes back as a long.
 */
package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.IMessageCallback;

/**
 * 消息module提供的服务
 */
public interface IMessageService extends IProvider {

    void login(String userId, long timestamp, String token, String extra);

    void logOut();

    void registerMessageListener(IMessageCallback callback);

    void unRegisterMessageListener(IMessageCallback callback);

    long getUnreadMessageNum();
}

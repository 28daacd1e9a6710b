// Stand-in for the ShanYan SDK's auth-page click callback (com.chuanglan.shanyan_sdk.listener.ActionListener).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}

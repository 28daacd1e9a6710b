/*
 * Process-wide holder for flags about the WeChat binding flow, returning home and refreshing the
 * user profile, shared through one eagerly created instance.
 */
package com.callaria.superclass.common;

import java.util.HashMap;

/**
 * 全局共享数据.
 */
public class GlobalData {
    public static final int BIND_WECHAT_STATE_NO = 0; // 无状态
    public static final int BIND_WECHAT_STATE_TO_BIND = 1; // 待绑定状态
    public static final int BIND_WECHAT_STATE_TO_BIND_FINISH = 2; // 待绑定完成状态

    public static final int BIND_WECHAT_TYPE_FLUTTER = 1; // Flutter运营的绑定弹窗
    public static final int BIND_WECHAT_TYPE_NATIVE = 2; // 原生的绑定弹窗

    private HashMap<String, String > dataMap;
    /**
     * Created when the class is initialized, so getInstance never returns null and needs no lazy
     * setup.
     */
    private static GlobalData instance = new GlobalData();
    private boolean bindWeChatFirst = false;
    private boolean pendingFlag;
    private boolean goToHome;
    /**
     * Starts at BIND_WECHAT_STATE_NO; setBindWechatState stores any int without checking it
     * against the three state constants.
     */
    private int mBindWechatState = BIND_WECHAT_STATE_NO;
    /**
     * Left at 0 until set, which matches neither BIND_WECHAT_TYPE_FLUTTER nor
     * BIND_WECHAT_TYPE_NATIVE.
     */
    private int mBindWeChatType;
    private boolean updateUserProfile;

    /**
     * 私有方法，控制生成实例
     */
    private GlobalData() {
        dataMap = new HashMap<>();
    }

    public static GlobalData getInstance() {
        return instance;
    }

    public int getBindWeChatType() {
        return mBindWeChatType;
    }

    public int getBindWechatState() {
        return this.mBindWechatState;
    }
    public boolean isGoToHome() {
        return goToHome;
    }

    public boolean isUpdateUserProfile() {
        return updateUserProfile;
    }

    public void setBindWeChatFirst(boolean isBindWechat) {
        this.bindWeChatFirst = isBindWechat;
    }

    public void setBindWeChatType(int bindWeChatType) {
        mBindWeChatType = bindWeChatType;
    }

    public void setBindWechatState(int bindWechatState) {
        this.mBindWechatState = bindWechatState;
    }

    public void setGoToHome(boolean goToHome) {
        this.goToHome = goToHome;
    }


    public void setUpdateUserProfile(boolean isUpdateUserProfile) {
        this.updateUserProfile = isUpdateUserProfile;
    }

    /**
     * Reports the flag stored by setBindWeChatFirst; it stays false until that is called.
     */
    public boolean shouldBindWechat() {
        return bindWeChatFirst;
    }
}

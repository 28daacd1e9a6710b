package com.callaria.pkgmanager;

import com.callaria.pkgmanager.bundle.GTBundle;

public interface PkgInstallResultCallback {
    /**
     * 单个 Bundle 的日志回调
     *
     * @param event 事件
     * @param code 事件码
     * @param msg 事件错误信息
     * @param pkg 包
     */
    void onEvent(String event, String code, String msg, GTBundle pkg);
}

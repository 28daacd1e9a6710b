package com.callaria.superclass.launch.crash;

/**
 * The crash-recovery screen as CrashUtils drives it.
 */
public interface ICrashView {

    // 升级信息请求失败
    void requestFail();

    // 用户取消安装
    void cancelInstallDialog();
}

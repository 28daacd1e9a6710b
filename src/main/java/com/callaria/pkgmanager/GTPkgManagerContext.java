package com.callaria.pkgmanager;

import android.content.Context;

import com.callaria.pkgmanager.utils.PkgLogInterface;

/**
 * 包管理器的配置文件。
 */
public interface GTPkgManagerContext {
    /**
     * 当前运行的 app 的 context；
     *
     * @return context
     */
    Context getAppContext();

    /**
     * 当前运行的 app 的主版本号；
     *
     * @return 如 6.6、8.1 等
     */
    String getAppVersion();

    /**
     * 包管理器用于下载原始包的服务器 url；
     *
     * @return 服务器 url
     */
    String getServerUrl();

    RequestParams getRequestParam();

    /**
     * 当前运行的 app 的 rsa 密钥；
     *
     * @return rsa 密钥
     */
    String getRSAKey();

    /**
     * 包管理器的包安装的保存目录；
     *
     * @return 保存目录
     */
    String pkgSavePath();


    /**
     * 获取 log 接口，用于保存包管理器相关的log；
     *
     * @return logger
     */
    PkgLogInterface getLogger();

    /**
     * 获取安装结果回调接口，用于各 pms 按照各自的方式回传业务数据；
     * @see PkgEvent
     * @return pkg ins result
     */
    PkgInstallResultCallback getPkgInstallCallbackResult();

    /**
     * 当前处于debug 模式；
     *
     * @return true 为 debug 模式
     */
    boolean isDebug();
}

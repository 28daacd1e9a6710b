package com.callaria.superclass.router;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.util.List;

/**
 * Router provider for hybrid web support. It covers Noah setup and prefetch switches, host and
 * domain whitelist refresh, SSR and third-party URL prefetch, cache release and clearing, WebSpeed
 * marking, and the X5 kernel ready and check-failed flags.
 */
public interface IHybridService extends IProvider {

    // ----------------------------------------------------------------
    // Noah Hybrid
    // ----------------------------------------------------------------

    /** 初始化 Noah 任务。 */
    void initNoahTask(Application app);

    /** 是否启用 Noah。 */
    boolean useNoah();

    /** 是否启用 Noah 预加载 */
    boolean useNoahPrefetch();

    /**
     * 是否启用 Noah 预加载
     * 发现页用来判断是否启用Noah预加载
     */
    boolean useNoahPrefetchForDiscoveryTab();

    /** 更新 Hybrid 域名。 */
    void updateHost();

    /** 更新 Hybrid 域名白名单*/
    void updateHybridDomainWhiteList();

    /** 刷新白名单配置。 */
    void updateWhitelist();

    /** 刷新自动预加载配置。 */
    void refreshAutoPrefetch();

    /** 预加载 SSR 数据。 */
    void prefetchSSR(List<String> whiteList);

    /** 预加载三方域名。 */
    void prefetchThirdUrls(List<String> urlList);

    /** 空闲期预缓存。 */
    void preCacheByIdle(Context context);

    /** 释放缓存。 */
    void releaseCacheIdle();

    /** 清理所有缓存。 */
    void clearAllCache();

    /** 获取 Noah cache 目录路径。 */
    String getNoahCacheDir();

    /** 设置业务类型与名称。 */
    void setBizTypeAndName(String bizType, String bizName);

    /** 记录 WebSpeed 点击标记。 */
    void markClickForWebSpeed(String eventKey, String loadChannel, String custom);

    /** 获取 SSR 预拉取文件。 */
    File getPrefetchSSRData(String url);

    // ----------------------------------------------------------------
    // 其他 Hybrid 相关
    // ----------------------------------------------------------------

    /** X5 内核是否就绪。 */
    boolean isX5Ready();

    /** 是否为 X5 检测失败态。 */
    boolean isCheckTbsFail();

    /** 记录 X5 就绪状态。 */
    void saveX5Ready();

    /** 记录 X5 检测失败状态。 */
    void saveCheckTbsFail();

    /** 清理 WebSpeed。 */
    void clearAllWebSpeed();
}

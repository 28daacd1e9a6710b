package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 拉起直播相关能力 service, routed at "/gt_live/play_live/service" (the live module implements it).
 */
public interface IPlayLiveService extends IProvider {

    // 初始化直播与回放的域名配置
    void initHost();

    // 当前直播使用的域名
    String getCurLPWzDn();

    // 当前回放使用的域名
    String getCurPBWzDn();

    // 按最新配置更新直播与回放域名
    void updateLiveAndPlaybackHost();

    // 移除直播间退出监听
    void removeExitListener();

    // 不展示悬浮窗的直播、回放页面类名
    List<String> getLiveFloatBlackList();
}

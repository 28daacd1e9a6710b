package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 初始化服务
 *
 * @name IInitializerService 初始化服务
 */
public interface IInitializerService extends IProvider {
    /**
     * 初始化
     *
     * @param application
     */
    void init(Context application, String host);
}

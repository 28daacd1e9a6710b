package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 课程相关的心跳
 */
public interface IStudyModuleService extends IProvider {

    /**
     * 接口变换域名修改
     */
    void updateHost();
}

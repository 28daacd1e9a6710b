package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @name ICommentBizService
 *
 * 评价服务
 */
public interface ICommentBizService extends IProvider {
    /**
     * 切换环境的时候更新BFF服务地址
     */
    void updateHost();
}

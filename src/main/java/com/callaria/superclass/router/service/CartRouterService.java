package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 购物车中路由相关接口
 * @name CartRouterService
 */

public interface CartRouterService extends IProvider {
    /**
     * 打开选择赠品页(用于从商详页面点击赠品跳转到选择列表)
     * @param context
     * @param courseId  课程id
     */
    void validateChoosePresent(Context context, String courseId);

    /**
     * 从hybrid中跳转至赠品列表,获取数据并进入列表
     * @param context
     * @param salePrice
     * @param originPrice 原价--用来做判断免费课程和收费课程的
     */
    void loadGiftCourseSelectData(Context context, String salePrice, String originPrice);
}

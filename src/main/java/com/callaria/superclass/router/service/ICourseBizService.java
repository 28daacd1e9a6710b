package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 课程业务
 * @name ICourseBizService 
 */
public interface ICourseBizService extends IProvider {

    /**
     * 跳转到课程详情页
     * @param context
     * @param courseId
     */
    void navigateToCommonCourseDetail(Context context, String courseId);

    /**
     * 通知服务更新BFF所有和课程相关的服务器地址
     */
    void updateHost();
}

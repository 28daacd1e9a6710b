/*
 * Exposes study-module operations to other modules through ARouter, which finds this class by its
 * @Route path. init records a line through Tracker, and updateHost defers to API.updateHost().
 */
package com.callaria.superclass.study;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.network.API;
import com.callaria.superclass.router.service.IStudyModuleService;

/**
 * 用于其它模块调用学习模块接口
 * 例如访问接口或访问控件等。
 */
@Route(path = "/study_module/provider")
public class StudyModuleServiceImp implements IStudyModuleService {

    @Override
    public void init(Context context) {
        Tracker.d("router", "StudyModuleServiceImp init").trackToBizTable();
    }

    @Override
    public void updateHost() {
        API.updateHost();
    }
}

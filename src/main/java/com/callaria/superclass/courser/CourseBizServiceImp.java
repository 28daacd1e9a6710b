/*
 * Registered with the router under /course_biz/provider, this ICourseBizService implementation
 * only forwards calls. init writes a trace to the business table, course-detail navigation goes to
 * ViewUtility, and host changes go to API.updateHost.
 */
package com.callaria.superclass.courser;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.router.service.ICourseBizService;

@Route(path = "/course_biz/provider")
public class CourseBizServiceImp implements ICourseBizService {
    @Override
    public void init(Context context) {
        Tracker.d("router", "CourseBizServiceImp init").trackToBizTable();
    }

    @Override
    public void navigateToCommonCourseDetail(Context context, String courseId) {
        ViewUtility.navigateToCommonCourseDetail(context, courseId);
    }

    @Override
    public void updateHost() {
        API.updateHost();
    }
}

/*
 * Adds CourseListInterceptor to the shared interceptor map, keyed by its priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.valdenix.course.interceptor.CourseListInterceptor;

import java.util.Map;

/**
 * Interceptors of the "module_course_v2" module, by priority.
 */
public class ARouter$$Interceptors$$module_course_v2 implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 1 is the lowest priority number of the three interceptors here, below react_native's 2
    // and module_study's 8.
    interceptors.put(1, CourseListInterceptor.class);
  }
}

/*
 * Adds RNInterceptor to the shared interceptor map, keyed by its priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.callaria.superclass.interceptor.RNInterceptor;

import java.util.Map;

/**
 * Interceptors of the "react_native" module, by priority.
 */
public class ARouter$$Interceptors$$react_native implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 2 sits between course_v2's 1 and module_study's 8. A Map keeps one value per key, so two
    // interceptors cannot share 2.
    interceptors.put(2, RNInterceptor.class);
  }
}

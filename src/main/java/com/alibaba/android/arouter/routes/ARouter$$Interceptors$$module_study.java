/*
 * Adds LoginInterceptor to the shared interceptor map, keyed by its priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.callaria.superclass.router.interceptor.LoginInterceptor;

import java.util.Map;

/**
 * Interceptors of the "module_study" module, by priority.
 */
public class ARouter$$Interceptors$$module_study implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 8 is the highest of the three, so a map sorted by key puts it after the course list (1)
    // and RN (2) interceptors.
    interceptors.put(8, LoginInterceptor.class);
  }
}

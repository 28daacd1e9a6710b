/*
 * Hooks into ARouter's interceptor chain, which calls init once and then process for each
 * navigation. Each call reads the SignInUser singleton's sign-in flag, so the outcome follows the
 * session at navigation time.
 */
package com.callaria.superclass.router.interceptor;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;

/**
 * 未登录时只记录日志，路由照常放行
 */
@Interceptor(name = "Login Interceptor", priority = 8)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
        Log.e("ARouter", "LoginInterceptor init");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (!SignInUser.getInstance().isSignIn()) {
            // onContinue passes the postcard on to the next interceptor or the target, so the log
            // line below runs after the route has already been released.
            callback.onContinue(postcard);
            MyLogger.e("LoginInterceptor", "process");
        } else {
            callback.onContinue(postcard);
        }
    }
}

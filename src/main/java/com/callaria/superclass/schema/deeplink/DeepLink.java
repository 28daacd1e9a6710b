package com.callaria.superclass.schema.deeplink;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在 DeepLinkActionConfig 的方法上添加注释
 * code demo:
 * @DeepLink(action = "openWebPage")
 * public static void openWebPage(Context context, @LinkParam("link") String link)
 * {}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DeepLink {
    String action();  //例如 openWebPage
    boolean needLogin() default true;  //是否需要登录
}

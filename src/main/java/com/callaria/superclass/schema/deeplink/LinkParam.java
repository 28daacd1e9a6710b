package com.callaria.superclass.schema.deeplink;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在 DeepLinkActionConfig 的方法参数上添加注释
 * code demo:
 * @DeepLink(action = "openWebPage")
 * public static void openWebPage(Context context, @LinkParam("link") String value)
 * {}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface LinkParam {
    String value();  //例如 openWebPage 中需要的是 String link  则这里填 link
}

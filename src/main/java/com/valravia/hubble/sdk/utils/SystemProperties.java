/*
 * Reads Android system properties by calling android.os.SystemProperties.get through reflection;
 * any failure is reported and gives an empty string. save stores that result in the map under the
 * same key.
 */
package com.valravia.hubble.sdk.utils;

import java.lang.reflect.Method;
import java.util.Map;

public class SystemProperties {

    public static String get(String key) {
        String ret = "";
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemPropertiesClass.getMethod("get", String.class);
            getMethod.setAccessible(true);
            Object propertyStr = getMethod.invoke(null, key);
            if (propertyStr != null) {
                ret = (String) propertyStr;
            }
        } catch (Throwable e) {
            BuglyUtil.postExceptionReport(e);
        }
        return ret;
    }

    public static void save(Map<String,Object> map,String key){
           map.put(key,get(key));
    }
}

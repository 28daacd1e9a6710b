/*
 * Checks auto-track page configuration against the app's classes, and reads tracked property
 * values from a live object. getInvalidPage walks the "page" elements of an AutoTrackConfig. It
 * resolves each uniKey with Class.forName and each pageParam path with findFieldPath, then reports
 * the classes and paths that could not be found as a JSON array. handleProperties builds the
 * key/value map for one element: the constant customParam entries first, then pageParam values
 * read by reflection from the target. URL-like strings in both go through handleEncode. Validation
 * and extraction both split property paths on the same dot separator.
 */
package com.valravia.hubble.sdk.autotrack.config.util;

import android.text.TextUtils;

import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.ReflectUtil;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyParser {

    private static final String TAG = "PropertyUtils";

    /**
     * String.split takes a regex, so the dot must be escaped; a bare "." would match every
     * character and leave no segments.
     */
    private static final String SEPARATOR = "\\.";


    // 从配置中，获取校验未通过的page
    public static JSONArray getInvalidPage(AutoTrackConfig config) {
        // Each bad page adds one object with "clientPagePath" and, if some params fail,
        // "dynamicProperty" listing the failing paths. A null config, a null configs map or no
        // "page" entries give an empty array.
        JSONArray array = new JSONArray();

        if (config == null) {
            return array;
        }

        HashMap<String, List<AutoTrackConfig.ConfigElement>> configs = config.configs;
        if (configs == null) {
            return array;
        }

        List<AutoTrackConfig.ConfigElement> pageItems = configs.get("page");
        if (pageItems == null || pageItems.isEmpty()) {
            return array;
        }

        // 遍历所有pageItems
        Class mClass;
        for (AutoTrackConfig.ConfigElement element : pageItems) {
            boolean haveClassNotFound = false;

            // 根据page配置，找到 Class: element.uniKey
            try {
                // A missing class sets mClass to null, and getInvalidPageParams then returns
                // empty. So the page is reported once, with only its path, and its params are not
                // checked.
                mClass = Class.forName(element.uniKey);
            } catch (ClassNotFoundException e) {
                haveClassNotFound = true;
                e.printStackTrace();
                mClass = null;
            }

            // A fresh object per element; for a missing class the second block never runs because
            // tmpArr is empty.
            JSONObject jsonObject = new JSONObject();
            if (haveClassNotFound) {
                try {
                    jsonObject.put("clientPagePath", element.uniKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                array.put(jsonObject);
            }

            // For a class that loaded, only the params whose paths fail to resolve are collected.
            JSONArray tmpArr = getInvalidPageParams(element, mClass);
            int tmpArrCount = tmpArr.length();
            if (tmpArrCount > 0) {
                try {
                    jsonObject.put("clientPagePath", element.uniKey);
                    jsonObject.put("dynamicProperty", tmpArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                array.put(jsonObject);
            }
        }

        return array;
    }

    /**
     * @param element 配置
     * @param clz     目标类
     * @return 无效的参数
     */
    private static JSONArray getInvalidPageParams(AutoTrackConfig.ConfigElement element, Class clz) {
        JSONArray invalidPageParamArr = new JSONArray();

        // Without a class nothing can be resolved, so no param is reported as invalid.
        if (clz == null) {
            return invalidPageParamArr;
        }

        // 获取page配置中使用到的 pageParam，遍历pageParam
        if (element != null && element.pageParam != null) {
            for (AutoTrackConfig.PageParam param : element.pageParam) {
                // A param counts as invalid when findFieldPath throws or returns null; null only
                // happens when splitting the path yields no segments, as for ".".
                boolean havefield = true;
                try {
                    // Each segment of a dotted path such as "a.b" is looked up on the declared type
                    // of the previous field, including fields inherited from superclasses.
                    Field field = findFieldPath(clz, param.propertyPath);
                    if (field == null) {
                        havefield = false;
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    havefield = false;
                }
                if (!havefield) {
                    invalidPageParamArr.put(param.propertyPath);
                }
            }
        }

        return invalidPageParamArr;
    }

    /**
     * Resolves a dotted path one segment at a time. Each name is searched with getDeclaredField on
     * the current class and then on each superclass, so private and inherited fields both match.
     * The next segment is searched on that field's declared type. Example: "user.name" on a page
     * class finds field user of type User, then name on User, and returns the Field for name. If
     * any segment is missing, it throws NoSuchFieldException carrying the whole path.
     */
    private static Field findFieldPath(Class clz, String path) throws NoSuchFieldException {
        Field field = null;
        Class<?> current = clz;
        for (String name : path.split(SEPARATOR)) {
            // Reset per segment so that a field found for an earlier segment is not taken as the
            // match for this one.
            field = null;
            for (Class<?> c = current; c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (field == null) {
                throw new NoSuchFieldException(path);
            }
            // Uses the declared type, not the runtime value's type, so a field declared as Object
            // or as an interface cannot lead to subclass fields.
            current = field.getType();
        }
        return field;
    }

    private static String handleEncode(String string) {

        if (TextUtils.isEmpty(string)) {
            return "";
        }

        String tmp = string.toLowerCase();
        if (tmp.startsWith("http") ||
                tmp.startsWith("www.") ||
                tmp.startsWith("ftp:") ||
                tmp.startsWith("file:") ||
                tmp.startsWith("mailto:") ||
                tmp.startsWith("tel:") ||
                tmp.startsWith("telnet:") ||
                (tmp.startsWith("super") && tmp.contains("://"))) {
            return URLEncoder.encode(string);
        }

        return string;
    }

    /**
     * 根据配置文件，获取属性
     */
    public static HashMap<String, String> handleProperties(Object target, AutoTrackConfig.ConfigElement element) {
        long startTime = System.currentTimeMillis();

        HashMap<String, String> destValues = new HashMap<>();

        // A null target or element gives an empty map, not null.
        if (target == null || element == null) {
            Logger.i(TAG, "target or config element is null, return empty params");
            return destValues;
        }

        // 获取采集属性
        if (element.customParam != null) {
            // Custom params are written first, so a pageParam with the same keyName later
            // overwrites that entry.
            Iterator<String> iterator = element.customParam.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = element.customParam.opt(key);
                String value = obj == null ? "" : String.valueOf(obj);
                destValues.put(key, handleEncode(value));
            }
        }
        Logger.i(TAG, "handleProperties: parse custom param cost = " + (System.currentTimeMillis() - startTime));

        // 遍历页面参数
        if (element.pageParam != null) {
            for (AutoTrackConfig.PageParam param : element.pageParam) {
                if (param == null) {
                    Logger.e(TAG, "handleProperties: pageParam item is null, skip");
                    continue;
                }

                // An empty path still records the key, with an empty value, so the key is always
                // present in the result.
                if (TextUtils.isEmpty(param.propertyPath)) {
                    destValues.put(param.keyName, "");
                    Logger.e(TAG, "handleProperties: pageParam item.propertyPath is empty");
                    continue;
                }

                // The segments are read off the target by ReflectUtil; a null result is stored as
                // "" rather than "null".
                String[] property = param.propertyPath.split(SEPARATOR);
                Object object = ReflectUtil.findFieldValue(target, property);
                String findValue = object == null ? "" : String.valueOf(object);
                destValues.put(param.keyName, handleEncode(findValue));
            }
        }

        long endTime = System.currentTimeMillis();

        Logger.i(TAG, "handleProperties: destValues=" + destValues + ", total time=" + (endTime - startTime));

        return destValues;
    }

}

/*
 * Gathers shared helpers: list comparison, JSON lists kept in the common preferences, image
 * loading into Drawables, feature-toggle lookup, reading and rewriting URL query parameters,
 * timestamp-to-date formatting and a click throttle. setDataList and getDataList pair up through
 * Storage's common prefs under the same key. isEqualsDay builds on stampToTime. Both
 * isNotFastClick overloads share one static last-click time. Image results arrive later through
 * GlideLoadDrawableCallback from the SVGA parser or Glide, chosen by the URL's suffix.
 */
package com.callaria.superclass.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavan.rock.http.pojo.Toggle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.JsonUtils;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.storage.v2.Storage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public class CommonDataUtils {
    /**
     * Process-wide flag held only in memory: it is false until setStudyCenterSelected runs and is
     * never written to storage.
     */
    private static boolean studyCenterSelected;
    /**
     * Epoch milliseconds of the last call to either isNotFastClick overload; because it starts at
     * 0, the first call always passes.
     */
    private static long lastClickTime = 0;
    private static final int CLICK_INTERVAL_MS = 800;

    /**
     * based on list1 to compare list2
     */
    public static boolean compareListNoEquals(List list1, List list2) {
        // Returns true when the lists differ. Both null counts as equal and one null as different.
        // Next the sizes are compared, then each item in order, using equals called on list1's
        // items, so [a, b] against [b, a] reports a change.
        boolean isChange = false;
        if ((list1 == null && list2 == null)) {
            return isChange;
        }
        if ((list1 == null || list2 == null)) {
            return true;
        }
        if (list1.size() != list2.size()) {
            return true;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return true;
            }
        }
        return isChange;
    }

    /**
     * 获取当前天
     */
    public static String getCurrentDay() {
        // Day of the month in the device's default time zone, not zero-padded, so the 7th gives
        // "7".
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        return String.valueOf(day);
    }

    /**
     * 获取数据
     */
    public static <T> List<T> getDataList(Class<T> clazz, String key) {
        List<T> list = new ArrayList<>();
        try {
            // Reads the JSON that setDataList wrote under the same key; a missing or empty entry
            // returns the empty list.
            String json = Storage.INSTANCE.getCommonPrefs().getString(key, "");
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            Gson gson = new Gson();
            // Gson cannot see T at runtime, so the ArrayList<clazz> type is built by hand.
            // Malformed JSON throws before the assignment, leaving the empty list.
            list = gson.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, clazz));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将对象转化为json字符串
     */
    @Deprecated
    public static String getJsonStringByObject(Object object) {
        return JsonUtils.getJsonStringByObject(object);
    }

    /**
     * 根据地址加载图片，同时返回drawable
     */
    public static void getLoadImageDrawable(Context context, String imageUrl, final GlideLoadDrawableCallback loadCallback) {
        // An empty URL, like a malformed SVGA URL, fails at once, before this method returns;
        // other outcomes reach the callback later from the loader.
        if (TextUtils.isEmpty(imageUrl)) {
            if (loadCallback != null) {
                loadCallback.onFail();
            }
            return;
        }
        // The branch depends on a case-sensitive suffix of the whole string: "a.svga" goes to the
        // SVGA parser and "a.gif" to Glide's GIF path, while "a.gif?v=1" or "a.GIF" fall to the
        // plain Drawable branch.
        if (imageUrl.endsWith("svga")) {
            try {
                URL url = new URL(imageUrl);
                SVGAParser parser = new SVGAParser(context);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        if (loadCallback != null) {
                            loadCallback.getDrawableCallback(drawable);
                        }
                    }

                    @Override
                    public void onError() {
                        if (loadCallback != null) {
                            loadCallback.onFail();
                        }
                    }
                });
            } catch (MalformedURLException e) {
                if (loadCallback != null) {
                    loadCallback.onFail();
                }
                e.printStackTrace();
            }
        } else if (imageUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(imageUrl).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadCallback != null) {
                        loadCallback.onFail();
                    }
                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // The GIF is set to loop forever and started before it is handed over, so the
                    // caller receives a drawable that is already playing.
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                    resource.start();
                    if (loadCallback != null) {
                        loadCallback.getDrawableCallback(resource);
                    }
                }
            });
        } else {
            Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadCallback != null) {
                        loadCallback.onFail();
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (loadCallback != null) {
                        loadCallback.getDrawableCallback(resource);
                    }
                }
            });
        }
    }

    /**
     * 获取本地图片 svga
     */
    public static void getLocalImageDrawable(Context context, String localUrl, final GlideLoadDrawableCallback loadCallback) {
        // localUrl is an asset path, opened from the app's assets and also passed to the parser as
        // its key; the trailing true lets the parser close the stream. An asset that cannot be
        // opened reports onFail before this method returns.
        try {
            SVGAParser parser = new SVGAParser(context);
            parser.decodeFromInputStream(context.getAssets().open(localUrl), localUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (loadCallback != null) {
                        loadCallback.getDrawableCallback(drawable);
                    }
                }

                @Override
                public void onError() {
                    if (loadCallback != null) {
                        loadCallback.onFail();
                    }
                }
            }, true);
        } catch (IOException e) {
            if (loadCallback != null) {
                loadCallback.onFail();
            }
            e.printStackTrace();
        }
    }

    /**
     * 从json中获取对象
     */
    @Deprecated
    public static Object getObjectByJsonString(String jsonString, Type type) {
        return JsonUtils.getObjectByJsonString(jsonString, type);
    }

    /**
     * 根据rock开关名称查找开关状态
     *
     * @param rockToggleName 开关枚举
     */
    public static boolean getRockSwitchStatus(RockToggleName rockToggleName) {
        // A toggle that cannot be found counts as off.
        Toggle toggle = RockUtils.getSyncToggle(rockToggleName);
        return toggle != null && toggle.isAllow();
    }

    /**
     * 根据rock开关名称查找开关状态
     *
     * @param rockToggleName 开关枚举
     * @param isDebug        未找到开关时的默认返回值
     */
    public static boolean getRockSwitchStatus(RockToggleName rockToggleName, boolean isDebug) {
        // Unlike the one-argument form, a missing toggle returns isDebug, which is also passed to
        // the lookup.
        Toggle toggle = RockUtils.getSyncToggle(rockToggleName, isDebug);
        if (null == toggle) {
            return isDebug;
        }
        return toggle.isAllow();
    }

    /**
     * 获取链接中的参数键值对
     *
     * @param webUrl 链接
     * @return 参数键值对
     */
    public static Map<String, String> getUriParameterList(String webUrl) {
        Map<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(webUrl)) {
            return data;
        }
        try {
            // The whole URL is percent-decoded before parsing. Each distinct query name then maps
            // to its first value, and an exception midway returns the entries added so far.
            Uri uri = Uri.parse(URLDecoder.decode(webUrl, "utf-8"));
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String parameterName : parameterNames) {
                String parameterValue = uri.getQueryParameter(parameterName);
                Objects.requireNonNull(parameterValue);
                data.put(parameterName, parameterValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取URL某参数，会兼容不同类型的链接
     *
     * @param targetUri  目标链接
     * @param parameter  参数名
     * @param defaultVal 默认值
     * @return 参数值
     */
    public static String getUrlTargetValue(String targetUri, String parameter, String defaultVal) {
        if (TextUtils.isEmpty(targetUri)) {
            return defaultVal;
        }
        String value = defaultVal;
        try {
            Uri uri = Uri.parse(URLDecoder.decode(targetUri, "utf-8"));
            String deepLinkHeader = IAppContext.Companion.get().getDeepLinkSchema();
            if (uri == null) {
                value = defaultVal;
            } else if (deepLinkHeader.equals(uri.getScheme())) {
                String source = uri.getQueryParameter("link");
                if (TextUtils.isEmpty(source)) {
                    value = uri.getQueryParameter("source");
                } else {
                    Uri sourceUri = Uri.parse(source);
                    if (sourceUri != null) {
                        value = sourceUri.getQueryParameter(parameter);
                    } else {
                        value = defaultVal;
                    }
                }
            } else {
                value = uri.getQueryParameter(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null, empty or unset result, including one left by a parse exception, falls back to
        // defaultVal.
        return TextUtils.isEmpty(value) ? defaultVal : value;
    }

    /**
     * 判断两个时间戳是否属于同一日期
     *
     * @return true表示是同一天，否则不是
     */
    public static boolean isEqualsDay(long targetDate1, long targetDate2) {
        // Both stamps are formatted as yyyy-MM-dd in a fixed GMT+08 zone, so the device zone plays
        // no part. A stamp that is not 10 or 13 characters long yields "" and the result is false.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
        String startTime = stampToTime(String.valueOf(targetDate1), timeZone);
        String nowTime = stampToTime(String.valueOf(targetDate2), timeZone);
        boolean isEqualsDay = false;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(nowTime)) {
            isEqualsDay = startTime.equals(nowTime);
        }
        return isEqualsDay;
    }

    /**
     * 判断是否是快速点击（默认点击时间间隔为800毫秒）
     *
     * @return 是否是快速点击（true-不是快速点击；false-是快速点击）
     */
    public static boolean isNotFastClick() {
        // Every call moves lastClickTime, fast or not, so taps at 0, 500 and 1000 ms give true,
        // false, false: each gap is only 500 ms.
        long currentTime = System.currentTimeMillis();
        boolean isNotFastClick = (currentTime - lastClickTime) >= CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return isNotFastClick;
    }

    /**
     * 判断是否是快速点击（指定点击时间间隔，单位毫秒）
     *
     * @return 是否是快速点击（true-不是快速点击；false-是快速点击）
     */
    public static boolean isNotFastClick(int interval) {
        // Same rule with an interval chosen by the caller. It shares lastClickTime with the
        // default overload, so mixing the two compares against whichever ran last.
        long currentTime = System.currentTimeMillis();
        boolean isNotFastClick = (currentTime - lastClickTime) >= interval;
        lastClickTime = currentTime;
        return isNotFastClick;
    }

    /**
     * 获取学习中心展示状态
     *
     * @return 选中或者未选中状态
     */
    public static boolean isStudyCenterSelected() {
        return studyCenterSelected;
    }

    /**
     * 判断是否是班型
     *
     * @param courseType 课程类型
     * @return true：是班型；false：不是班型
     */
    public static boolean isSystemCourse(int courseType) {
        // Only these five codes count; any other value returns false.
        return (courseType == 2 || courseType == 4 || courseType == 5 || courseType == 22 || courseType == 23);
    }

    /**
     * 替换Uri某参数，并生成新的url
     *
     * @param uriString      Uri标准链接
     * @param parameter      参数名
     * @param parameterValue 参数值
     * @return 新链接
     */
    public static String replaceUriParameter(String uriString, String parameter, String parameterValue) {
        String replaceUri = uriString;
        if (TextUtils.isEmpty(uriString)) {
            return replaceUri;
        }
        try {
            // getQueryParameterNames gives each name once, so a repeated parameter is rebuilt with
            // only its first value. The query is cleared and rewritten in the original order of
            // names.
            Uri uri = Uri.parse(URLDecoder.decode(uriString, "utf-8"));
            Set<String> parameterNames = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            // 是否已经替换完成参数
            boolean isReplacedFinished = false;
            for (String name : parameterNames) {
                if (name.equals(parameter)) {
                    builder.appendQueryParameter(name, parameterValue);
                    isReplacedFinished = true;
                } else {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            if (!isReplacedFinished) {
                // 如果是新参数，直接将参数添加到参数列表最末尾
                builder.appendQueryParameter(parameter, parameterValue);
            }
            replaceUri = builder.toString();
        } catch (Exception e) {
            // Any exception returns uriString unchanged.
            e.printStackTrace();
        }
        return replaceUri;
    }

    /**
     * 保存数据
     */
    public static <T> void setDataList(String TAG, List<T> dataList) {
        // A null or empty list writes nothing, so whatever was stored under TAG before stays there
        // and getDataList still returns it.
        if (dataList != null && dataList.size() > 0) {
            try {
                Gson gson = new Gson();
                String gsonDataList = gson.toJson(dataList);
                Storage.INSTANCE.getCommonPrefs().putString(TAG, gsonDataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置学习中心展示状态
     *
     * @param studyCenterSelected 选中或者未选中状态
     */
    public static void setStudyCenterSelected(boolean studyCenterSelected) {
        CommonDataUtils.studyCenterSelected = studyCenterSelected;
    }

    /**
     * 获取时间戳对应的时间
     */
    public static String stampToTime(String stamp) {
        // With no zone given, the date is formatted in the device's default zone.
        return stampToTime(stamp, null);
    }

    public static String stampToTime(String stamp, @Nullable TimeZone timeZone) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        long time = 0;
        long milliSecond = 0;
        String formatTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            if (timeZone != null) {
                simpleDateFormat.setTimeZone(timeZone);
            }
            // The length decides the unit: 13 characters are milliseconds and 10 are seconds, so
            // "1700000000" becomes 1700000000000 ms. Any other length returns "".
            if (stamp.length() == 13) {
                //到毫秒
                milliSecond = Long.parseLong(stamp);
            } else if (stamp.length() == 10) {
                //到秒
                time = Long.parseLong(stamp);
                milliSecond = time * 1000;
            } else {
                return "";
            }
            Date date = new Date(milliSecond);
            formatTime = simpleDateFormat.format(date);
        } catch (NumberFormatException e) {
            // A non-numeric stamp of an accepted length leaves formatTime as "".
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Receives the results of both image loaders: an SVGADrawable, a started GifDrawable or a
     * plain Drawable on success. onFail does nothing unless overridden.
     */
    public static abstract class GlideLoadDrawableCallback {
        /**
         * 返回加载好的drawable
         */
        public abstract void getDrawableCallback(Drawable drawable);

        public void onFail() {
        }
    }
}

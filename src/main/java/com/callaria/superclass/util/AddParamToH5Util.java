/*
 * Collects the common device, user and app parameters that H5 pages receive and attaches them to
 * URLs or JSON. buildCommonParams assembles a fresh map on every call from sessions, preferences,
 * router services and device queries. That map is then appended to a URL without overriding
 * existing keys (urlAddParams), merged with the URL's own query while forcing sid and userId
 * (urlAddParamsReplaceSignInfo), or serialized to JSON. bizName and appType are static state read
 * on each build, so setBizTypeAndName must run first for them to be non-empty.
 */
package com.callaria.superclass.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.manufacturer.HuaWeiKt;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.network.DebugDiffNetInterface;
import com.callaria.superclass.network.utils.ParamsUtil;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.ICommonService;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 add common params util.
 */
public class AddParamToH5Util {

    /**
     * Both stay empty strings until setBizTypeAndName is called, and they are shared by every
     * caller.
     */
    private static String bizName = "";
    private static String appType = "";
    /**
     * Common-prefs key whose cached JSON array getHomeMajorIds parses.
     */
    private static final String CACHE_KEY_SUBJECT_MAJORS = "key_cache_subject_majors";

    private static String getModelType(Context context) {
        // Shared by the dm and p_model_type parameters, so both always carry the same value.
        return DisplayUtils.isTablet(context) ? "AndroidPad" : "AndroidPhone";
    }

    public static HashMap<String, String> addTrafficEnv(HashMap<String, String> params) {
        // A null map is replaced by a new one; otherwise the caller's map is modified in place and
        // returned.
        HashMap<String, String> map = params == null ? new HashMap<String, String>() : params;
        if (Env.isDebug && PackageUtils.isDebugEnv()) {
            map.put("ingress-traffic-env", DebugDiffNetInterface.Companion.get().getLane());
        }
        return map;
    }

    private static String getGradeCode(Context context) {
        int gradeCode = getSelectedClassId(context) + 1;
        // Pads to two digits: selected class 0 gives 1, sent as "01"; class 9 gives 10, sent as
        // "10".
        return gradeCode < 10 ? "0" + gradeCode : "" + gradeCode;
    }

    private static int getSelectedClassId(Context context) {
        CourserRouterService courserService = (CourserRouterService)ARouter.getInstance().build("/courser/provider").navigation(context);
        if (courserService != null) {
            // Falls back to class 0, and so grade code "01", when the router finds no service.
            return courserService.getSelectClassId();
        }
        return 0;
    }

    private static String getHomeMajorIds() {
        // Returns an empty string when the key is missing.
        String majorListStr = Storage.INSTANCE.getCommonPrefs().getString(CACHE_KEY_SUBJECT_MAJORS, "");
        if (!TextUtils.isEmpty(majorListStr)) {
            try {
                List<String> ids = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(majorListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject majorObj = jsonArray.getJSONObject(i);
                    // Expects an array of objects with a majorId:
                    // [{"majorId":3},{"majorId":0},{"majorId":7}] yields "3,7", because
                    // non-positive IDs are dropped.
                    int id = majorObj.getInt("majorId");
                    if (id > 0) {
                        ids.add("" + id);
                    }
                }
                if (!ids.isEmpty()) {
                    return String.join(",", ids);
                }
            } catch (Exception e) {
                // Any parse failure discards IDs already collected, because the join happens only
                // after the loop finishes.
                e.printStackTrace();
            }
        }
        return "";
    }

    private static HashMap<String, String> buildCommonParams(Context context) {
        // A new map on every call, so later puts only override earlier ones within this build.
        HashMap<String, String> params = new HashMap<>(32);
        params.put("os", "Android");

        // sid and userId are added only when signed in, so urlAddParamsReplaceSignInfo leaves an
        // existing sid in a URL alone for signed-out users.
        if (SignInUser.getInstance().isSignIn()) {
            params.put("sid", SignInUser.getInstance().getSessionId());
            params.put("userId", SignInUser.getInstance().getUserId());
        }

        params.put("homeGrade", String.valueOf(GradeAddressManagerKt.getLocalGradeId()));
        params.put("homeMajorIds", getHomeMajorIds());
        params.put("profileGrade", String.valueOf(UserProfileManager.getInstance().getUserProfile().grade));

        params.put("version", AppUtil.getVersionNameDirectly(context));
        params.put("channel", Env.getChannel());
        params.put("osname", DeviceUtils.getOSversion());
        // The status-bar height is read in pixels and sent in dp.
        params.put("statusBarHeight", String.valueOf(DisplayUtils.pxToDp(context, getStatusBarHeight(context))));
        params.put("dm", getModelType(context));
        params.put("screen", getScreenSize(context));
        // Brand, model and RAM are URL-encoded here because urlAddParams appends values as they
        // are.
        params.put("brand", URLEncoder.encode(Build.BRAND));
        params.put("network", NetworkUtil.getCurrentNetwork());
        params.put("gradeCode", getGradeCode(context));
        params.put("huawei_channel", HuaWeiKt.getHuaWeiChannel());
        String hubbleUid = HubbleStatisticsUtils.getCacheDidOrDefault(context);
        // A cached ID containing the Unicode replacement character U+FFFD is swapped for the
        // device ID.
        if (!TextUtils.isEmpty(hubbleUid) && hubbleUid.contains("\uFFFD")) {
            hubbleUid = DeviceUtils.getDeviceId(context);
        }
        // Both device IDs are left out entirely when the app label is "tutu".
        if (!IAppContext.Companion.get().getAppLabel().equals("tutu")) {
            params.put("did", DeviceUtils.getDeviceId(context));
            params.put("habo_did",hubbleUid);
        }
        params.put("model", URLEncoder.encode(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()));
        String ram = DeviceUtils.getRamTotalMemoryFormatter(context);
        try {
             // Strips left-to-right and right-to-left marks from the formatted RAM string; if
             // stripping throws, the error is logged and the unstripped string is encoded.
             ram = ram.replace("\u200e","").replace("\u200f","");
        }catch (Exception e){
            Logger.e("AddParamToH5Util",Log.getStackTraceString(e));
        }
        params.put("ram", URLEncoder.encode(ram));
        if (PackageUtils.isWechatInstalled(context)) {
            params.put("wxinstall", "1");
        }
        // Province and city default to 0 when never stored (see CommonParamSpHelper).
        params.put("provinceId", String.valueOf(CommonParamSpHelper.getUserFilterProvinceId(context)));
        params.put("cityId", String.valueOf(CommonParamSpHelper.getUserFilterCityId(context)));
        params.put("blog_category", CommonParamsRuntime.getSubjectParams());
        // The same debug-only lane value that addTrafficEnv sends as a header.
        if (Env.isDebug && PackageUtils.isDebugEnv()) {
            params.put("traffic_env", DebugDiffNetInterface.Companion.get().getLane());
        }
        String connectUUID = CommonParamsRuntime.getAutoTrackUUID();
        if (!TextUtils.isEmpty(connectUUID)) {
            params.put("connectUUId", connectUUID);
        }

        params.put("p_client", ParamsUtil.getPClient());
        params.put("p_model_type", getModelType(context));
        params.put("p_from", CommonPrefHelper.getInstance(Env.getApplication()).getFrom());
        params.put("p_channel", Env.getChannel());
        params.put("p_model", URLEncoder.encode(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()));
        params.put("biz_name", bizName);
        params.put("p_app_terminal", "Android");
        // Always sent, always empty.
        params.put("p_cuid", "");
        params.put("app_type", appType);
        Map<String, String> ctxHeaders = IAppContext.Companion.get().getCustomRequestHeaders();
        if (ctxHeaders != null) {
            // Custom headers go in after the parameters above and override any with the same key,
            // while the puts below override the headers in turn.
            params.putAll(ctxHeaders);
        }
        Logger.e("AddParamToH5Util", "did=" + params.get("habo_did"));
        ICommonService commonManufacturerService = (ICommonService)ARouter.getInstance().build("/common/manufacturer").navigation(IAppContext.Companion.getApplication());
        String pcFrom = commonManufacturerService.getCommonParamPCfrom();
        if (!TextUtils.isEmpty(pcFrom)) {
            // p_cfrom is added only when the manufacturer service returns a non-empty value.
            params.put("p_cfrom", pcFrom);
        }
        params.put("showMiniProgramConfirmDialog", CommonRockHelper.showMiniProgramConfirmDialog() ? "1" : "0");
        String videoDetailRock = CommonRockHelper.videoDetailRock ? "1" : "0";
        MyLogger.d("videoDetailRock = " + videoDetailRock);
        params.put("video_detail_rock", videoDetailRock);
        params.put("manufacturer", DeviceUtils.getManufacturer());
        params.put("identityId", GradeAddressManagerKt.getLocalIdentityId());
        // Carries the same local grade ID as homeGrade.
        params.put("identityGrade", String.valueOf(GradeAddressManagerKt.getLocalGradeId()));
        return params;
    }

    private static String getScreenSize(Context context) {
        int[] size = DeviceUtils.getScreenResolution(context);
        // Joins the two resolution values as "AxB", e.g. "1080x2400".
        return size[0] + "x" + size[1];
    }

    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (context != null) {
            // Looks up the system dimen status_bar_height; a null context or a missing resource
            // gives 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static String generateCommonParam(String url, Context context) {
        // The "http" prefix covers https too; null, empty, relative or other-scheme URLs come back
        // unchanged without building any parameters.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return urlAddParams(url, buildCommonParams(context));
        } else {
            return url;
        }
    }

    public static String generateCommonParamReplaceSignInfo(String url, Context context) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Same gate as generateCommonParam, but merges so the current sid and userId replace
            // any already in the URL.
            return urlAddParamsReplaceSignInfo(url, buildCommonParams(context));
        } else {
            return url;
        }
    }

    /**
     * 获取url中?之前的地址
     */
    public static String getBaseUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("?");
        if (index == -1) {
            return url;
        } else {
            return url.substring(0, index);
        }
    }

    public static Map<String, String> getParameterMap(String url) {
        Map<String, String> params = new HashMap<>();
        try {
            if (url.indexOf('?') != -1) {
                // 获取?后的参数字符串
                String queryParams = url.substring(url.indexOf('?') + 1);
                // 解析参数
                params = parseQueryParams(queryParams);
            }
        } catch (Exception e) {
            // A null URL throws inside the try and yields an empty map.
            e.printStackTrace();
        }
        return params;
    }

    public static String getParamsJson(Context context) {
        JSONObject paramsJson = getParamsJsonObject(context);
        return paramsJson.toString();
    }

    public static JSONObject getParamsJsonObject(Context context) {
        HashMap<String, String> commonParams = buildCommonParams(context);
        JSONObject paramsJson = new JSONObject();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            try {
                // An entry that fails to go in is skipped and the rest are still added.
                paramsJson.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paramsJson;
    }

    private static Map<String, String> parseQueryParams(String queryParams) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(queryParams)) {
            return params;
        }
        // 按&分割参数
        String[] pairs = queryParams.split("&");
        for (int i = 0; i < pairs.length; i++) {
            try {
                // 分割key-value
                int idx = pairs[i].indexOf('=');
                if (idx != -1) {
                    // Splits at the first '=', so "a=b=c" maps "a" to "b=c"; pairs without '=' are
                    // dropped, values are not decoded, and a repeated key keeps its last value.
                    params.put(pairs[i].substring(0, idx), pairs[i].substring(idx + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static void setBizTypeAndName(String type, String name) {
        // Note the argument order: type goes to appType and name to bizName.
        bizName = name;
        appType = type;
    }

    public static String urlAddParams(String url, HashMap<String, String> params) {
        String charSep = "?";
        if (url.contains("?")) {
            // Once anything is appended, charSep becomes '&', so only the first added pair can use
            // '?'.
            charSep = "&";
        }
        StringBuilder builder = new StringBuilder(url);
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String keyStr = "&" + entry.getKey() + "=";
            String firParam = "?" + entry.getKey() + "=";
            String oldStr = builder.toString();
            if (!oldStr.contains(keyStr) && !oldStr.contains(firParam)) {
                builder.append(charSep);
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                charSep = "&";
            }
        }
        return builder.toString();
    }

    public static String urlAddParamsReplaceSignInfo(String url, HashMap<String, String> params) {
        Map<String, String> oldParams = getParameterMap(url);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // 对于非 sid 和 userId 参数，只在不存在时添加
            if ("sid".equals(key) || "userId".equals(key)) {
                // Only sid and userId overwrite the URL's values; every other key is added only
                // when it is absent.
                oldParams.put(key, value);
            } else {
                if (!oldParams.containsKey(key)) {
                    oldParams.put(key, value);
                }
            }
        }

        String baseUrl = getBaseUrl(url);
        StringBuilder builder = new StringBuilder(baseUrl);

        if (!oldParams.isEmpty()) {
            boolean firstParam = true;
            // Rebuilds the query from the HashMap, so the parameter order follows map iteration,
            // not the original URL.
            for (java.util.Map.Entry<String, String> entry : oldParams.entrySet()) {
                if (firstParam) {
                    builder.append("?");
                    firstParam = false;
                } else {
                    builder.append("&");
                }
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
        }
        return builder.toString();
    }

}

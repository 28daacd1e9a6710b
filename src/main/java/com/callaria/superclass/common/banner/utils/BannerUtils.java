/*
 * Builds the parameter map for banner ad requests from the signed-in user, the stored grade and
 * city, the user's subjects and the requested ad slot positions. It reports click, exposure and
 * close events for a banner to hubble statistics. It also turns a banner's material into a
 * deep-link schema that Router opens. Reporting and jumping both read the banner's material and
 * its extra data, and do nothing when the material is missing. A jump url already in the app's
 * deep-link scheme is passed through; otherwise it is wrapped as a web jump for H5 banners or as a
 * mini-program jump, which needs an app id.
 */
package com.callaria.superclass.common.banner.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.subject.SubjectInterestedManager;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.banner.bean.BannerPosition;
import com.callaria.superclass.common.banner.bean.BannerPositionKt;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.manufacturer.ManufacturerKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.ui.toast.ToastManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:banner 请求参数、hubble 统计上报和跳转相关的工具方法
 * 某些 gt 相关的属性(如 grade),统一在此处放入请求参数
 */
public class BannerUtils {
    private static final String CLIENT_CODE_VALUE = "302";
    private static final String FLOW_SOURCE_VALUE = "internal_ad";
    private static final int DEFAULT_SET_GRADE = 13;

    /**
     * 获取某些场景下用到的 banner 的网络请求集
     *
     * @param names String
     */
    public static Map<String, Object> getBannerRequestMaps(Context context, String... names) {
        // Each name is resolved to a position first, so the map is built exactly as by the
        // BannerPosition overload. With zero names the overload takes its multi-position branch
        // and sends an empty adsenseIds array.
        BannerPosition[] positions = new BannerPosition[names.length];
        for (int i = 0; i < names.length; i++) {
            positions[i] = BannerUtilsV2.getBannerPosition(names[i]);
        }
        Map<String, Object> maps = getBannerRequestMaps(context, positions);
        List<Integer> subjectIds;
        if (IAppContext.Companion.get().isK12HomePage()) {
            subjectIds = SubjectInterestedManager.getK12UserSubjects();
        } else {
            subjectIds = SubjectInterestedManager.getUserSubjects();
        }
        // With more than one position and the old page flag on, a gradeSelected value in the map
        // replaces the subject list with a one-element list holding it. The list is replaced
        // before the cast, so a non-Integer value is caught and printed and leaves subjectId as an
        // empty list.
        if (names.length > 1 && IAppContext.Companion.get().isUseTuTuOldPage()) {
            try {
                Object o = maps.get("gradeSelected");
                if (o != null) {
                    subjectIds = new ArrayList<>();
                    subjectIds.add((Integer) o);
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
        // Overwrites the subjectId the overload already put, so the value chosen here is the one
        // that is sent.
        maps.put("subjectId", subjectIds);
        return maps;
    }

    /**
     * 获取某些场景下用到的 banner 的网络请求集
     *
     * @param source Source
     */
    public static Map<String, Object> getBannerRequestMaps(Context context, BannerPosition... source) {
        Map<String, Object> map = new HashMap<>(2);
        //subjectId, 新首页根据 k12 首页与否取不同的科目列表
        if (IAppContext.Companion.get().isK12HomePage()) {
            map.put("subjectId", SubjectInterestedManager.getK12UserSubjects());
        } else {
            map.put("subjectId", SubjectInterestedManager.getUserSubjects());
        }
        //单个位置传 adsenseId, 多个位置传 adsenseIds
        if (source.length == 1) {
            map.put("adsenseId", BannerPositionKt.getPosition(source[0]));
        } else {
            String[] id = new String[source.length];
            for (int i = 0; i < source.length; ++i) {
                id[i] = String.valueOf(BannerPositionKt.getPosition(source[i]));
            }
            map.put("adsenseIds", id);
        }

        //userId 登录的时候传递
        if (SignInUser.getInstance().isSignIn() && !TextUtils.isEmpty(SignInUser.getInstance().getUserId())) {
            map.put("userId", SignInUser.getInstance().getUserId());
        }

        // City data is sent only when the stored city id is positive. area joins province and
        // city, so province 11 and city 1101 give "11,1101", while areaSelected carries the city
        // id alone.
        if (GradeAddressManagerKt.getLocalCityId() > 0) {
            map.put("areaSelected", GradeAddressManagerKt.getLocalCityId());
            //area 传递 省和城市
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(GradeAddressManagerKt.getLocalProvinceId());
            stringBuilder.append(",");
            stringBuilder.append(GradeAddressManagerKt.getLocalCityId());
            map.put("area", stringBuilder.toString());
        }
        map.put("clientCode", "302");
        map.put("gradeId", GradeAddressManagerKt.getLocalGradeId());

        // Manufacturer parameters are merged last, so any key they share with the entries above
        // replaces those values.
        map.putAll(ManufacturerKt.getAdSearchParam());

        return map;
    }

    /**
     * 上报点击 banner hubble 统计
     */
    public static void clickHubble(Context context, ValdeNixBanner banner, int position) {
        // Click, exposure and close reports differ only in the hubble event id handed to
        // uploadToHubble.
        uploadToHubble(context, banner, position, "5304526822795264");
    }

    /**
     * 上报曝光 hubble 统计
     */
    public static void exposureHubble(Context context, ValdeNixBanner banner, int position) {
        uploadToHubble(context, banner, position, "5304530297448448");
    }

    /**
     * Reports a banner close with the same fields as click and exposure.
     */
    public static void closeHubble(Context context, ValdeNixBanner banner, int position) {
        uploadToHubble(context, banner, position, "5304528972376064");
    }

    private static void uploadToHubble(Context context, ValdeNixBanner banner, int position, String hubbleId) {
        // Nothing is sent when the banner or its material is null.
        if (banner != null && banner.material != null) {
            String source = getSource(banner);
            //上报时附带 source 参数
            try {
                // adsenseId is parsed as an int for page_id and page. A null or non-numeric id
                // throws NumberFormatException, which is caught like any other failure while
                // building the event and posted through BuglyUtil, so the event is not committed.
                UploadHubbleStatistical.getInstance()
                        .put("user_number", SignInUser.getInstance().getUserId())
                        .put("grade", String.valueOf(banner.grade))
                        .put("gt_adsolt_id", banner.adsenseId)
                        .put("gt_ad_id", String.valueOf(banner.adId))
                        .put("material_id", String.valueOf(banner.materialId))
                        .put("adgroup_id", String.valueOf(banner.adExtensionId))
                        .put("index", String.valueOf(position))
                        .put("extra", CommonDataUtils.getJsonStringByObject(banner.material.extra))
                        .put("flow_source", FLOW_SOURCE_VALUE)
                        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId(7))
                        .put("page_id", getPageId(Integer.parseInt(banner.adsenseId)))
                        .put("page", getPageName(Integer.parseInt(banner.adsenseId)))
                        .put("gt_adsolt_name", banner.name)
                        .put("source", source)
                        .commit(context, hubbleId);
            } catch (Exception e) {
                BuglyUtil.postError(e);
            }
        }
    }

    /**
     * Lighter report for callers that supply their own page id and name. The index is sent as
     * list_order counted from 1, so position 0 becomes "1".
     */
    public static void uploadToHubbleNew(Context context, ValdeNixBanner banner, int position, String hubbleId, String pageId, String pageName) {
        if (banner != null && banner.material != null) {
            String source = getSource(banner);
            //上报时附带 source 参数
            try {
                UploadHubbleStatistical.getInstance()
                        .put("gt_adsolt_id", banner.adsenseId)
                        .put("gt_ad_id", String.valueOf(banner.adId))
                        .put("gt_adsolt_name", banner.name)
                        .put("list_order", String.valueOf(position + 1))
                        .put("page_id", pageId)
                        .put("page", pageName)
                        .put("source", source)
                        .commit(context, hubbleId);
            } catch (Exception e) {
                BuglyUtil.postError(e);
            }
        }
    }

    /**
     * Only the home dialog and new fixed dialog slots map to a page id; every other slot gets an
     * empty string, which is what the report then sends.
     */
    private static String getPageId(int adsenseId) {
        if (adsenseId == BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition("APP_DIALOG"))) {
            return "5311152778602496";
        } else if (adsenseId == BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition("APP_NEW_FIX_DIALOG"))) {
            return "5311152778602496";
        }
        return "";
    }

    /**
     * Mirrors getPageId: the two dialog slots give the home page name, and all others give an
     * empty string.
     */
    private static String getPageName(int adsenseId) {
        if (adsenseId == BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition("APP_DIALOG"))) {
            return "首页";
        } else if (adsenseId == BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition("APP_NEW_FIX_DIALOG"))) {
            return "首页";
        }
        return "";
    }

    /**
     * Reads the source query value from the material's extra url through CommonDataUtils. It
     * returns an empty string when the material, extra or url is null, or when the helper yields
     * an empty value.
     */
    public static String getSource(ValdeNixBanner banner) {
        String source = "";
        if (banner.material != null && banner.material.extra != null && banner.material.extra.url != null) {
            String sourceTemp = CommonDataUtils.getUrlTargetValue(banner.material.extra.url, "source", "0");
            if (!TextUtils.isEmpty(sourceTemp)) {
                source = sourceTemp;
            }
        }
        return source;
    }

    public static void jumpToActivity(Context context, ValdeNixBanner banner) {
        // Delegates with no Noah campaign, strategy 0 and no page source; an H5 jump then gets
        // pageSource=others.
        jumpToActivity(context, banner, false, 0, null);
    }

    /**
     * 跳转公共跳转
     */
    public static void jumpToActivity(Context context, ValdeNixBanner banner, boolean isNoahCampaign, int noahStrategy, String pageSource) {
        // Navigation is skipped when the banner, material, extra, adsenseId or url is missing, or
        // when jumpType is 0.
        if (banner == null || banner.material == null || banner.material.jumpType == 0) {
            return;
        }
        ValdenixBannerMaterial.ExtraData extra = banner.material.extra;
        if (extra == null) {
            return;
        }
        if (TextUtils.isEmpty(banner.adsenseId) || TextUtils.isEmpty(extra.url)) {
            return;
        }
        // Unlike the reporting path, a non-numeric adsenseId is not caught here, and the
        // NumberFormatException reaches the caller.
        int adsenseId = Integer.parseInt(banner.adsenseId);
        String schema = "";
        if (!extra.url.startsWith(IAppContext.Companion.get().getDeepLinkSchema() + "://")) {
            //非 schema 地址需要按跳转类型转化为 schema
            schema = getBannerSchema(context, banner.material.jumpType, extra, adsenseId, isNoahCampaign, noahStrategy, pageSource);
        } else {
            //小程序 schema 未携带 gradeCode 时补上当前选择的 id
            Uri uri = Uri.parse(extra.url);
            String category = uri.getQueryParameter("category");
            String link = uri.getQueryParameter("gradeCode");
            int gradeId = BannerUtils.getSelectGradeId(context);
            // A gradeCode is added only to a mini-program schema that lacks one, and only when a
            // grade is selected (not -1). The whole segment is URL-encoded before it is appended,
            // so grade 5 adds "%26gradeCode%3D5".
            if (category != null && category.equals("miniprogram") && TextUtils.isEmpty(link) && gradeId != -1) {
                String segment = "&gradeCode=" + gradeId;
                String s = URLEncoder.encode(segment);
                schema = extra.url + s;
            } else {
                schema = extra.url;
            }
        }
        // An empty schema, such as a mini-program jump without an appId, stops navigation.
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        Router.navigation(context, schema, 5);
    }

    private static String getBannerSchema(Context context, int jumpType, ValdenixBannerMaterial.ExtraData extra, int adsenseId, boolean isNoahCampaign, int noahStrategy, String pageSource) {
        if (extra == null || TextUtils.isEmpty(extra.url)) {
            return "";
        }
        Uri uri = Uri.parse(extra.url);
        String link = uri.getQueryParameter("gradeCode");
        int gradeId = BannerUtils.getSelectGradeId(context);
        String url = extra.url;
        // For jumpType 2, a missing gradeCode is appended as a plain query parameter through
        // getSegment, not in the encoded form used for urls already in the app scheme.
        if (jumpType == 2 && TextUtils.isEmpty(link) && gradeId != -1) {
            url = extra.url + getSegment(url, "gradeCode", String.valueOf(gradeId));
        }
        if (jumpType == 1) {
            //H5
            String schemaPath = getSchemaByH5(url);
            StringBuilder stringBuilder = new StringBuilder(schemaPath);
            if (!schemaPath.contains("?")) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }

            stringBuilder.append("pageSource=");
            stringBuilder.append(TextUtils.isEmpty(pageSource) ? "others" : pageSource);
            if (isNoahCampaign) {
                stringBuilder.append("&noah=1");
                stringBuilder.append("&noahStrategy=");
                stringBuilder.append(noahStrategy);
            }
            return stringBuilder.toString();
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        // Any jumpType other than 1 builds a mini-program jump. Dialog slots are tagged source=2
        // and others source=1, jumpType 3 adds the content id, and the whole url is then encoded
        // as the link parameter.
        if (BannerUtilsV2.isDialogBanner(adsenseId)) {
            //首页弹窗广告
            stringBuilder.append(getSegment(url, "source", "2"));
        } else {
            stringBuilder.append(getSegment(url, "source", "1"));
        }
        if (!TextUtils.isEmpty(extra.contextId) && jumpType == 3) {
            stringBuilder.append("&jumpWechatContentId=").append(extra.contextId);
        }
        String s = URLEncoder.encode(stringBuilder.toString());
        // Without an appId there is no mini-program target, so an empty string is returned and
        // jumpToActivity does not navigate.
        if (TextUtils.isEmpty(extra.appId)) {
            return "";
        }
        return IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=miniprogram&link=" + s + "&jumpWechatId=" + extra.appId;
    }

    /**
     * Public variant that takes the material fields separately and follows the same rules. Its H5
     * branch always uses pageSource=others and never adds Noah parameters.
     */
    public static String getBannerSchema(Context context, int jumpType, String appId, String url, String contextId, int adsenseId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String gradeCode = uri.getQueryParameter("gradeCode");
        int gradeId = BannerUtils.getSelectGradeId(context);
        if (jumpType == 2 && TextUtils.isEmpty(gradeCode) && gradeId != -1) {
            url = url + getSegment(url, "gradeCode", String.valueOf(gradeId));
        }
        if (jumpType == 1) {
            //H5
            String schemaPath = getSchemaByH5(url);
            StringBuilder stringBuilder = new StringBuilder(schemaPath);
            if (!schemaPath.contains("?")) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append("pageSource=");
            stringBuilder.append("others");
            return stringBuilder.toString();
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (BannerUtilsV2.isDialogBanner(adsenseId)) {
            //首页弹窗广告
            stringBuilder.append(getSegment(url, "source", "2"));
        } else {
            stringBuilder.append(getSegment(url, "source", "1"));
        }
        if (!TextUtils.isEmpty(contextId) && jumpType == 3) {
            stringBuilder.append("&jumpWechatContentId=").append(contextId);
        }
        String s = URLEncoder.encode(stringBuilder.toString());
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        return IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=miniprogram&link=" + s + "&jumpWechatId=" + appId;
    }

    private static String getSegment(String url, String key, String value) {
        // Chooses "&" when the url already has a "?", otherwise "?".
        // getSegment("a?b=1","source","1") gives "&source=1", and getSegment("a","source","1")
        // gives "?source=1".
        boolean isContainsSymble = url.contains("?");
        return isContainsSymble ? "&" + key + "=" + value : "?" + key + "=" + value;
    }

    /**
     * 获取当前选择的科目 id
     *
     * @return 当前科目
     */
    public static int getSelectGradeId(Context context) {
        // Looks up the courser provider through ARouter on every call and returns its selected
        // class id. The value -1 means no provider was found, and callers then skip adding
        // gradeCode.
        CourserRouterService courserService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(context);
        if (courserService != null) {
            return courserService.getSelectClassId();
        }
        return -1;
    }

    /**
     * 将 h5 地址转换为 web 跳转的 schema
     */
    public static String getSchemaByH5(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Urls already in the app's deep-link scheme are returned unchanged. Any other url is
        // encoded whole into the link parameter of a web jump.
        if (url.startsWith(IAppContext.Companion.get().getDeepLinkSchema() + "://")) {
            return url;
        }
        String originalUrl = URLEncoder.encode(url);
        return IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + originalUrl;
    }

    /**
     * H5 跳转
     */
    public static void jumpToWeb(Context context, String link) {
        // An empty link shows a toast instead of navigating; any other link goes to Router
        // unchanged.
        if (TextUtils.isEmpty(link)) {
            ToastManager.getInstance().showToast(context, "跳转异常，请稍后再试～");
            return;
        }
        Router.navigation(context, link);
    }
}

/*
 * Declares an ARouter provider that opens web pages and the customer-service page. openWeb takes
 * two plain holders. ControlParams holds page behaviour: title, bars, close button, orientation,
 * Intent flags, back key, screenshots, cache strategy, loading and user-agent suffix. InfoParams
 * holds page context: source, type, comment and teacher number. Every field is public with a
 * default, so callers set only what differs.
 */
package com.callaria.superclass.router.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 打开h5页面的service
 */
public interface WebService extends IProvider {
    /**
     * 打开h5页面
     *
     * @param context
     * @param url
     */
    void openWeb(Context context, String url, ControlParams controlParams, InfoParams infoParams);

    /**
     * 启动客服页面
     * @param context
     * @param title 标题
     * @param from 来源，商店打点字段
     * @param isBotCSEnable 是否打开智能客服
     */
    void startCustomService(Activity context, @Nullable String title, @Nullable String from, boolean isBotCSEnable);

    /**
     * 持久化控制参数
     */
    public static class ControlParams {
        // 标题
        public String title = "";

        /**
         * 是否显示自定义右侧按钮，PC域名白名单默认值有显示,非法域名默认不显示
         */
        public boolean showRightBtn = false;

        /**
        * 是否显示标题栏
        */
        public boolean showNavigationBar = true;

        /**
         * 是否显示状态栏
         */
        public boolean showStatusBar = true;

        /**
         * 是否显示最左侧关闭按钮
         * PC域名白名单默认值不显示,非法域名默认显示
         */
        public boolean showLeftClose = true;

        /**
         * 是否隐藏标题栏
         */
        public boolean hideHead = false;

        /**
         * 非白名单控制头部显示标题
         */
        public boolean unusedTitle = false;

        /**
         * 屏幕旋转横竖方向
         * 横屏传值ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
         * 竖屏传ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
         */
        public int orientation = -1;

        /**
         * flags需要设置到activity的intent里面
         */
        public int flags = 0;

        /**
         * 是否禁用硬件返回键 true 禁用
         */
        public boolean disableHardBack = false;

        /**
         * 禁止截屏功能
         */
        public boolean disableScreenshot = false;

        /**
         * 是否走WebView缓存
         * 枚举值：
         * default: 默认走自有缓存策略； 缓存3天且没有过期的话Entity会跟着本地存下；
         * only-if-cache: 只使用缓存(注意可能是过期缓存)； 走WebView默认的缓存策略；
         * no-cache: 不走缓存直接加载页面；走WebView默认的缓存策略；
         */
        public String cacheStrategy = "";

        /**
         * 是否命中域名拦截的处理
         * 默认枚举值FALSE：不拦截非白名单域名
         * APP端需求：1.当次打开该连接时， 系统底层判断地址中有云播视频，则不进行拦截
         * true: 拦截非白名单域名
         */
        public boolean isNoInterceptNotDomainWhiteList = false;


        /**
         * 控制是否显示loading框
         */
        public boolean hideLoading = false;

        /**
         * 自定义ua
         */
        public String uaAppend = "";

        /**
         * Sets only title and showRightBtn; every other field keeps its declared default, for
         * example showNavigationBar true and orientation -1.
         */
        public ControlParams(String title, boolean showRightBtn) {
            this.title = title;
            this.showRightBtn = showRightBtn;
        }

        /**
         * Keeps every default, including an empty title and showRightBtn false.
         */
        public ControlParams() {
        }
    }

    /**
     * 临时性的需要持久化层感知的参数
     */
    public static class InfoParams {

        /**
         * pageType codes run from 1 to 4, while pageType itself defaults to 0, which matches none
         * of them.
         */
        public static final int PAGE_TYPE_RENEWAL = 1;
        public static final int PAGE_TYPE_STAGE_REPORT = 2;
        public static final int PAGE_TYPE_PRACTICE = 3;
        // 选班面板
        public static final int PAGE_TYPE_SELECT_CLASS = 4;

        /**
         * pageSource, comment and teacherNumber start as empty strings, not null.
         */
        public String pageSource = "";
        public int pageType = 0;
        public String comment = "";
        /**
         * Paired with comment, like the isFiveStart argument of
         * IntentService.navigateToStageReport.
         */
        public boolean isFiveStarComment = false;
        public String teacherNumber = "";
    }

}

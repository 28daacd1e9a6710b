/*
 * Builds the portrait layout configuration for the ShanYan one-tap login screen. getPortraitConfig
 * inflates a header view and pins it to the top at a fixed height. It then passes the header to a
 * ShanYanUIConfig.Builder along with slogan, phone number, login button and agreement checkbox
 * styling. The agreement links use the static URL fields, which are built from the backend API
 * base URL.
 */
package com.ixtavan.login.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.login.R;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class LoginConfigUtils {
    private static final String TAG = "LoginBindConfigUtils";

    /**
     * These URLs are computed once, when the class initializes, from the base URL BackendEnv
     * reports at that moment. A later environment switch does not change them unless these
     * non-final fields are reassigned. getPortraitConfig reads their current values on each call.
     */
    public static String PRIVACY_POLICY_URL =  BackendEnv.Companion.getInstance().getApiUrl() +"/policy";//隐私政策

    // 用户协议
    public static String USE_TERMS_URL = BackendEnv.Companion.getInstance().getApiUrl() + "/policyprotocol";

    // 儿童隐私政策
    public static String CHILD_URL = BackendEnv.Companion.getInstance().getApiUrl() +"/policychild";

    /**
     * Each call inflates a new header view and builds a new config, so configs from separate calls
     * never share a header view.
     */
    public static ShanYanUIConfig getPortraitConfig(Context mContext) {
        // Inflating with a null parent drops the layout root's own layout attributes, which is why
        // explicit RelativeLayout params are set next.
        View headBg = LayoutInflater.from(mContext).inflate(R.layout.activity_shanyan_sdk_top, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(321));
        // The -1 is RelativeLayout.TRUE, which pins the header to the parent's top. Its height is
        // 321dp in pixels, for example 963 px at density 3.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        headBg.setLayoutParams(layoutParams);

        LayoutInflater.from(mContext).inflate(R.layout.activity_shanyan_sdk_bottom, null);
        return new ShanYanUIConfig.Builder()
                .setStatusBarHidden(false)
                .setAuthNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(false)
                .setSloganOffsetBottomY(15)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#2A5C71"))
                .addCustomView(headBg, false, false, null)
                .setNumberColor(Color.parseColor("#131415"))
                .setNumberSize(29)
                .setNumberBold(true)
                .setNumFieldOffsetBottomY(415)
                .setLogBtnText("一键登录/注册")
                .setLogBtnTextSize(18)
                .setLogBtnImgPath(mContext.getDrawable(com.ixtavan.widget.commonview.R.drawable.bg_common_big_btn))
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setAppPrivacyOne("用户服务协议", USE_TERMS_URL)
                .setAppPrivacyTwo("个人信息保护政策", PRIVACY_POLICY_URL)
                .setAppPrivacyThree(StringUtils.getString(com.ixtavan.common_library.R.string.child), CHILD_URL)
                .setPrivacySmhHidden(false)
                .setPrivacyState(false)
                .setAppPrivacyColor(Color.parseColor("#555555"), Color.parseColor("#0071DB"))
                .setPrivacyText("登录及同意", "、", "和", "", "")
                .setPrivacyTextSize(13)
                .setUncheckedImgPath(mContext.getResources().getDrawable(R.drawable.sdk_login_icon_unchoose, null))
                .setCheckedImgPath(mContext.getResources().getDrawable(R.drawable.sdk_login_icon_choose, null))
                .build();
    }

}

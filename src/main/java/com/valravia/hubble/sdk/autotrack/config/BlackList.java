/*
 * Fixed set of full names, filled once in the static initializer, against which contains checks a
 * given name.
 */
package com.valravia.hubble.sdk.autotrack.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 页面黑名单
 */
public class BlackList {

    /**
     * Never modified after class initialization in the shown code, and class initialization
     * completes before contains can run, so callers always see the full list.
     */
    private static List<String> blackList = new ArrayList<>();

    static {
        // Entries are matched as whole strings, so a package-only entry like this one matches only
        // a name equal to that exact package string, not the classes inside it.
        blackList.add("com.didichuxing.doraemonkit");//DoraemonKit
        blackList.add("leakcanary.internal.activity.LeakActivity");//com.squareup.leakcanary:leakcanary-android
        blackList.add("com.blankj.utilcode.util.PermissionUtils$PermissionActivity");//com.blankj:utilcode
        blackList.add("com.huawei.hms.support.api.push.TransActivity");//PUSH TPNS
        blackList.add("com.tencent.android.tpush.TpnsActivity");//PUSH TPNS
        blackList.add("com.tencent.android.tpush.InnerTpnsActivity");//PUSH TPNS
        blackList.add("com.tencent.android.tpush.inappmessage.InAppMessageActivity");//PUSH TPNS
        blackList.add("com.huawei.hms.hmsscankit.ScanKitActivity");
        blackList.add("com.tencent.rtmp.video.TXScreenCapture$TXScreenCaptureAssistantActivity");
        blackList.add("com.huawei.hms.activity.BridgeActivity");
        blackList.add("com.huawei.hms.activity.EnableServiceActivity");
        blackList.add("com.huawei.hms.activity.EnableServiceActivity");
        blackList.add("com.gyf.immersionbar.SupportRequestBarManagerFragment");

        blackList.add("com.callaria.superclass.base.activity.CustomWebViewActivity");
        blackList.add("com.callaria.superclass.base.activity.NativeWebViewActivity");
        blackList.add("com.callaria.superclass.base.activity.NoahWebViewActivity");
        blackList.add("com.callaria.superclass.base.activity.NoahWebViewActivity");

        //rn首页
        blackList.add("com.callaria.superclass.RNMainActivity");
        blackList.add("com.callaria.superclass.RNMainActivity");

        blackList.add("com.callaria.ketang.activity.MainActivity");
        blackList.add("com.callaria.gongkao.activity.MainActivity");
        blackList.add("com.callaria.jingpin.activity.MainActivity");
        blackList.add("com.callaria.tutu.activity.MainActivity");
        blackList.add("com.callaria.xinli.activity.MainActivity");
        blackList.add("com.callaria.zhixue.activity.MainActivity");
        blackList.add("com.callaria.superclass.activity.MainActivity");
    }

    /**
     * Uses List.contains, which compares with equals. Matching is exact and case-sensitive, done
     * by a linear scan; an entry added twice matches the same as once, and null gives false
     * because no null entry is added.
     */
    public static boolean contains(String name) {
        return blackList.contains(name);
    }

}

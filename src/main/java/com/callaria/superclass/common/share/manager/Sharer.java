/*
 * Static registry of four sharing platform objects: two Platform objects built from a context plus
 * the app id from Config.getWxAppId(), and two QQPlatform objects built with no arguments. Each
 * getter creates its object on the first call that finds the field still null, while init builds
 * all four at once from the supplied context and replaces any earlier ones. Callers either call
 * init first or rely on the getters' lazy creation.
 */
package com.callaria.superclass.common.share.manager;

import android.content.Context;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.common.Config;
import com.callaria.superclass.common.extensions.ContextExKt;
import com.callaria.superclass.common.share.manager.platform.Platform;
import com.callaria.superclass.common.share.manager.platform.QQPlatform;
import com.callaria.superclass.common.share.manager.platform.qq.qzone.QZoneShare;
import com.callaria.superclass.common.share.manager.platform.qq.session.QQSessionShare;
import com.callaria.superclass.common.share.manager.platform.wechat.session.WeChatShare;
import com.callaria.superclass.common.share.manager.platform.wechat.timeline.WeChatMomentsShare;

public class Sharer {
    private static Platform weChatPlatform = null;
    private static Platform weChatMomentsPlatform = null;
    private static QQPlatform qqPlatform = null;
    private static QQPlatform qzonePlatform = null;

    /**
     * Throwing here blocks instantiation even through reflection; the class is used only through
     * its static members.
     */
    private Sharer() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static QQPlatform getQQPlatform() {
        if (qqPlatform == null) {
            qqPlatform = new QQSessionShare();
        }
        return qqPlatform;
    }

    public static QQPlatform getQZonePlatform() {
        if (qzonePlatform == null) {
            qzonePlatform = new QZoneShare();
        }
        return qzonePlatform;
    }

    public static Platform getWeChatMomentsPlatform() {
        if (weChatMomentsPlatform == null) {
            // Built lazily with the activity context that is current at the first call, not with
            // an application context; a later init call replaces this instance.
            weChatMomentsPlatform = new WeChatMomentsShare(ContextExKt.currentActivityContext(IAppContext.Companion.getApplication()), Config.getWxAppId());
        }
        return weChatMomentsPlatform;
    }

    public static Platform getWeChatPlatform() {
        if (weChatPlatform == null) {
            weChatPlatform = new WeChatShare(ContextExKt.currentActivityContext(IAppContext.Companion.getApplication()), Config.getWxAppId());
        }
        return weChatPlatform;
    }

    /**
     * Every call creates new instances, so objects taken from the getters before the call are not
     * the ones returned afterward.
     */
    public static void init(Context context) {
        String wxAppId = Config.getWxAppId();
        weChatPlatform = new WeChatShare(context, wxAppId);
        weChatMomentsPlatform = new WeChatMomentsShare(context, wxAppId);
        qqPlatform = new QQSessionShare();
        qzonePlatform = new QZoneShare();
    }
}

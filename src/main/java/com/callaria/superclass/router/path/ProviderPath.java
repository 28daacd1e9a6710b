/*
 * Holds the route paths under which provider objects are looked up through ARouter. Each value
 * must equal the path on the provider's route annotation, and its first segment names the group it
 * loads with.
 */
package com.callaria.superclass.router.path;

public interface ProviderPath {
    String BROWSING_RESTRICTION = "/course/browsing_restriction";

    /**
     * Like the order pages in ActivityPath, this falls in the /order group, so both kinds of route
     * load as one group.
     */
    String ORDER = "/order/provider";
    String WEB = "/web/provider";
    String LIVE_MODULE = "/live_module/provider";

    /**
     * 消息
     */
    String MESSAGE = "/message/provider";

    /**
     * Account 模块
     */
    //公参服务
    String COMMON_PARAM = "/common/manufacturer";

    String STUDY_MODULE = "/study_module/provider";
    String SHORT_VIDEO = "/short_video/provider";

    // 视频播放
    String VIDEO_PLAYER = "/videoplayer/player";

    // 评论
    String COMMENT_BIZ = "/comment_biz/provider";
    String COURSE_BIZ = "/course_biz/provider";

    // 直播模块
    String LIVE = "/gt_live/provider";

    // 作业模块
    String HOMEWORK = "/homework/provider";
    // 离线模块
    String OFFLINE = "/offline/provider";
    // 购物车
    String CART = "/cart/provider";
    //消息处理
    String NOTIFICATION = "/notification/provider";
    //已购模块
    String BOUGHT_COURSER = "/bought_courser/provider";
    //新配课表
    String COURSER = "/courser/provider";

}

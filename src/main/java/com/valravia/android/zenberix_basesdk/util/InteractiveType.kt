/*
 * Lists every kind of view that can occupy the interactive area, each with fixed layout flags.
 * InteractiveViewBinder reads fullLevel first: NONE sends a type through attach and detach into
 * the above or below container, picked by the above flag, while ABOVE_PANEL and BELOW_PANEL send
 * it through attachFull and detachFull into the top or plain full container. attach, attachFull
 * and detach post an InteractiveModelState carrying the constant, so observers match on it.
 */
package com.valravia.android.zenberix_basesdk.util

/**
 * Each constant passes all five flags by name even where they equal the defaults, so a new
 * constant given fewer arguments silently takes false or NONE. InteractiveViewBinder reads only
 * above and fullLevel; stick, bottom and keepWhenSwitch are not read there.
 */
enum class InteractiveType(
    val stick: Boolean = false, // 是否可以优先抢占
    val above: Boolean = false, // 是否在上层互动区
    val bottom: Boolean = false, // 是否在底部区域
    val fullLevel: FullLevel = FullLevel.NONE, // 是否全屏互动
    val keepWhenSwitch: Boolean = false // 是否切换模式保持，如直播中切回放
) {

    /**
     * Every flag equals its default; the binder's model state starts as this type paired with view
     * state NONE, before any attach.
     */
    NONE(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 空状态

    /**
     * Non-full with above set, so attach places it in the above container and detachInteractive
     * routes it through detach.
     */
    SURVEY(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 问卷(结课调研)

    /**
     * Flags match SURVEY exactly, so both share the above container, where attach calls
     * removeViewByType with this type before adding.
     */
    SELECTION_CARD(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 选课卡/点赞/选择

    /**
     * All flags false like NONE, so it lands in the below container.
     */
    RECOMMEND_COURSE(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 推荐课程卡片

    /**
     * stick is set but above is not, so placement goes to the below container; the binder never
     * reads stick.
     */
    RED_PACKET(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 红包

    /**
     * Same flags as RED_PACKET, so the two share the below container.
     */
    PRAISE(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ), // 点赞

    /**
     * 开始讨论
     */
    START_TALK(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 老倒计时
     */
    COUNT_DOWN(
        stick = false,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 语音评测
     */
    VOICE_EVALUATION(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * All flags false, unlike LINK_MIC_V2, which sets stick and bottom.
     */
    LINK_MIC(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 连麦
     */
    LINK_MIC_V2(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 舞台 ppt
     */
    STAGE_PPT(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 签到
     */
    SIGN_IN(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 签到成功
     */
    SIGN_IN_SUCCESS(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * Placed in the above container; the binder's drawBoardVis LiveData is set by setDrawBoardVis
     * and is not changed by attaching this type.
     */
    DRAW_BOARD(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 弹性小班（二上二）, 学生状态区： 上麦、在麦、下麦
     */
    FLEXIBLE_GROUP_STATE(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 弹性小班（二上二）, 邀请/准备上麦，送奶瓶， 申请/取消上麦
     */
    FLEXIBLE_GROUP_MEMBER_LIST_CONTAINER(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 弹性小班（二上二），领取奖励（已经替代红包）
     */
    FLOW_CLASSROOM_COUNTDOWN(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 班级小组聊天
     */
    TEAM_CHAT_VIEW(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 班级小组倒计时
     */
    TEAM_COUNT_DOWN(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 网校长停留页面
     */
    STAY_DIALOG(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 班级打卡留言墙
     */
    CHAT_WALL_LAYOUT(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 选人
     */
    RANDOM_PICK(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 赞
     */
    THUMB(
        stick = false,
        above = true,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * 摄像头墙
     */
    CAMERA_WALL(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * ABOVE_PANEL, so attachFull puts it into the top full container held by weak reference;
     * nothing is added if that container was never injected or has been collected.
     */
    RED_PACKET_FAST(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ), // 送红包

    /**
     * Same flags as RED_PACKET_FAST, so both share the top full container.
     */
    RED_PACKET_RAIN(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ), // 红包雨

    /**
     * 课堂测试
     */
    INTERACTIVE_CARD(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * ABOVE_PANEL full-level, unlike INTERACTIVE_CARD, which is non-full and uses the above
     * container.
     */
    INTERACTIVE_QUIZ(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * bottom is set but above is not, so non-full placement still goes to the below container.
     */
    VIDEO_START_TALK(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 视讯开始讨论
     */
    VIDEO_START_TALK_FULL(
        stick = false,
        above = false,
        bottom = true,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * 视讯开始讨论全屏
     */
    VIDEO_START_TALK_OPEN(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * 视讯开始讨论结果
     */
    VIDEO_START_TALK_RESULT(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.ABOVE_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * Flags identical to LINK_MIC_V2, STAGE_PPT, CHAT_WALL_LAYOUT, VIDEO_START_TALK and
     * PHOTO_DISPLAY_CUR, so all of them share the below container.
     */
    TAKE_CAMERA(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * Non-full, and placed in the below container because above is false.
     */
    PHOTO_DISPLAY_CUR(
        stick = true,
        above = false,
        bottom = true,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * Non-full with above set, so it shares the above container with SURVEY and the cards.
     */
    LIVE_COUNT_DOWN_TIP(
        stick = true,
        above = true,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 高光时刻
     */
    HIGH_LIGHT(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 课转直提示截屏
     */
    REMIND_SCREEN_SHOT(
        stick = true,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),


    /**
     * 碎片掉落
     */
    FRAGMENT_FALL(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),


    /**
     * 背包上报
     */
    BACKPACK_TIP(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.NONE,
        keepWhenSwitch = false,
    ),

    /**
     * 金币(班级, 视讯课)
     */
    TEAM_VIDEO_COIN_ENERGY(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * 电量结算（班级直播、回放）
     */
    TEAM_ENERGY_SETTLEMENT(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),

    /**
     * The only constant here with keepWhenSwitch true; BELOW_PANEL routes it to the plain full
     * container.
     */
    TEAM_CLAZZ_REPORT(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = true,
    ),

    /**
     * BELOW_PANEL full-level, unlike RED_PACKET, which sits in the non-full below container.
     */
    TEAM_RED_PACKET(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),
    /**
     * BELOW_PANEL, so findFirstViewByType and isAttach look for it in the plain full container.
     */
    TEAM_PRAISE(
        stick = false,
        above = false,
        bottom = false,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    ),
    /**
     * Last constant; the semicolon closes the entry list. bottom is set, but BELOW_PANEL alone
     * decides its container.
     */
    AUTO_SWITCH_TIP(
        stick = false,
        above = false,
        bottom = true,
        fullLevel = FullLevel.BELOW_PANEL,
        keepWhenSwitch = false,
    );
}

/*
 * Defines the int codes that label UI events. The class holds only constants and has no state or
 * methods. Values cluster by range: -600xx codes mostly ask the outside to act (share, feedback,
 * eye care, catalog, playlist, first frame), -700xx codes are gestures, and -800xx codes cover
 * playback, layout and dispatch requests, plus the FLOW_CODE tracking ids -80046 to -80052. A few
 * codes fall in the -500xx and -900xx ranges. Every value shown is distinct, so a new code must
 * take an unused number; -60004 and -60010 are open in the -600xx block. These are compile-time
 * constants, so Java copies them into calling classes, and a changed value takes effect there only
 * after those classes are recompiled.
 */
package com.zenberix.playback.ui.event;

/**
 * 通用
 * 保存基本的event key
 */

public class UIEventKey {

    /**
     * 通知刷新数据完毕
     */
    public static final int CUSTOM_CODE_DATA_RELOAD_OVER = -80043;

    /**
     * 通知需要退出
     */
    public static final int CUSTOM_CODE_REQUEST_EXIT = -80012;

    /**
     * 通知外部进行分享
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_SHARE = -60001;

    /**
     * 通知外部打开标记点列表
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_MARK_DOT_LIST = -60002;

    /**
     * 通知外部进行反馈
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_FEED_BACK = -60003;

    /**
     * 通知外部反馈输入
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_FEED_BACK_INPUT = -60005;

    /**
     * 通知外部保存反馈输入
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_FEED_BACK_SAVE_INPUT = -60006;

    /**
     * 通知外部更新护眼状态
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_EYE_CARE_CHANGE = -60007;

    /**
     * 通知外部更新勿扰模式
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_DND_CHANGE = -60008;

    /**
     * 通知外部切换iframe操作
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_IFRAME_OPERATION = -60009;

    /**
     * 通知外部获取iframe操作状态
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_IFRAME_OPERATION_STATUS = -60013;

    /**
     * 通知外部打开或者关闭投屏
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_PROJECTION_SCREEN = -60011;

    /**
     * 通知外部通用设置
     */
    public static final int CUSTOM_CODE_REQUEST_SETTING_COMMON = -60012;

    /**
     * 通知外部点击了目录
     */
    public static final int CUSTOM_CODE_REQUEST_CATALOG_CLICK = -60016;

    /**
     * 通知外部点击了播放列表
     */
    public static final int CUSTOM_CODE_REQUEST_PLAYLIST_CLICK = -60014;

    /**
     * 通知外部首帧
     */
    public static final int CUSTOM_CODE_REQUEST_FIRST_FRAME = -60015;

    /**
     * 通知外部请求目录
     */
    public static final int CUSTOM_CODE_REQUEST_CATALOG = -80013;

    /**
     * 通知外部请求菜单
     */
    public static final int CUSTOM_CODE_REQUEST_MENU = -80014;

    /**
     * CUSTOM_CODE_REQUEST_RATE (-80010) and CUSTOM_CODE_REQUEST_SET_RATE (-80006) are separate
     * codes, so a handler matching one never receives the other.
     */
    public static final int CUSTOM_CODE_REQUEST_RATE = -80010;

    /**
     * This is one of three -900xx codes, with CUSTOM_CODE_REQUEST_CUSTOM_DOT (-90016) and
     * CUSTOM_CODE_REQUEST_MARK_DOT (-90017).
     */
    public static final int CUSTOM_CODE_SET_TAONLY = -90000;

    /**
     * This is one of three -500xx codes, with CUSTOM_CODE_ADD_PK_VIEW (-50002) and
     * CUSTOM_CODE_REQUEST_EYE_CARE_STATUS_CHANGE (-50001).
     */
    public static final int CUSTOM_CODE_RESULT_PERMISSION = -50017;

    /**
     * 主动触发切换聊天列表
     */
    public static final int CUSTOM_CODE_REQUEST_SWITCH_CHAT = -80011;

    /**
     * This value is lower than the -80010 of CUSTOM_CODE_REQUEST_RATE, so code numbers do not
     * follow the order in which the fields are declared.
     */
    public static final int CUSTOM_CODE_REQUEST_SET_RATE = -80006;

    /**
     * 组件取消注册
     */
    public static final int CUSTOM_CODE_RELEASE_COMPONENT = -80037;

    /**
     * 组件新注册
     */
    public static final int CUSTOM_CODE_ADD_NEW_COMPONENT = -80038;

    /**
     * This code sits in the -500xx range, apart from the -800xx dispatch codes declared below it.
     */
    public static final int CUSTOM_CODE_ADD_PK_VIEW = -50002;


    /**
     * This is part of the dispatch group -80021 and -80024 to -80027; -80022 and -80023 inside
     * that span belong to snapshot and previous-lesson requests.
     */
    public static final int CUSTOM_CODE_DISPATCH_PLAY_CENTER = -80026;
    //当前播放广播通知
    public static final int CUSTOM_CODE_DISPATCH_PLAY_CURRENT = -80021;
    //当前聊天广播通知
    public static final int CUSTOM_CODE_CHAT_RECEIVER = -80016;
    //无下一课通知
    public static final int CUSTOM_CODE_DISPATCH_PLAY_NO_NEXT = -80024;
    //无上一课通知
    public static final int CUSTOM_CODE_DISPATCH_PLAY_NO_PRE = -80025;
    /**
     * CUSTOM_CODE_DISPATCH_ENTITY_TYPE (-80027) directly follows CUSTOM_CODE_DISPATCH_PLAY_CENTER
     * (-80026) in value.
     */
    public static final int CUSTOM_CODE_DISPATCH_ENTITY_TYPE = -80027;
    //PPT切换到视频区域
    public static final int CUSTOM_CODE_REQUEST_SWITCH_PPT_TO_VIDEO_VIEW = -80032;
    //视频切换到大图
    public static final int CUSTOM_CODE_REQUEST_SWITCH_VIDEO_TO_BIG_VIEW = -80033;
    //PPT切换到大图
    public static final int CUSTOM_CODE_REQUEST_SWITCH_PPT_TO_BIG_VIEW = -80034;
    /**
     * -80040 to -80042 form a consecutive run: the dot list, then showing and hiding a picture.
     */
    public static final int CUSTOM_CODE_REQUEST_SEND_DOT_LIST = -80040;
    /**
     * Its partner CUSTOM_CODE_REQUEST_HIDE_PICTURE takes the next value, -80042.
     */
    public static final int CUSTOM_CODE_REQUEST_SHOW_PICTURE = -80041;
    /**
     * This is the last of the -80040 run; -80043 belongs to CUSTOM_CODE_DATA_RELOAD_OVER.
     */
    public static final int CUSTOM_CODE_REQUEST_HIDE_PICTURE = -80042;
    //锁屏处理
    public static final int CUSTOM_CODE_REQUEST_LOCK_SCREEN = -80031;
    /**
     * CUSTOM_CODE_DISPATCH_REPORT_LOG (-80028) and CUSTOM_CODE_DISPATCH_SHOW_LOG (-80029) take
     * adjacent values.
     */
    public static final int CUSTOM_CODE_DISPATCH_REPORT_LOG = -80028;

    /**
     * -80030 lies between this code and CUSTOM_CODE_REQUEST_LOCK_SCREEN (-80031) and is used by no
     * field here.
     */
    public static final int CUSTOM_CODE_DISPATCH_SHOW_LOG = -80029;
    //暂停播放
    public static final int CUSTOM_CODE_REQUEST_PAUSE = -80003;
    //重新播放
    public static final int CUSTOM_CODE_REQUEST_REPLAY = -80004;

    //下一章节播放
    public static final int CUSTOM_CODE_REQUEST_PLAY_NEXT = -80017;
    //修改当前播放会话
    public static final int CUSTOM_CODE_REQUEST_PLAY_SESSION = -80018;
    //修改当前播放章节(用户主动播放章节)
    public static final int CUSTOM_CODE_REQUEST_PLAY_SELECT = -80020;
    //修改当前播放章节(用户主动播放GT章节)
    public static final int CUSTOM_CODE_REQUEST_PLAY_GT_SELECT = -80045;
    //修改当前播放章节(用户主动上一课)
    public static final int CUSTOM_CODE_REQUEST_PLAY_PRE = -80023;

    //播放
    public static final int CUSTOM_CODE_REQUEST_PLAY = -80001;


    //进度跳转
    public static final int CUSTOM_CODE_REQUEST_SEEK = -80002;
    //当前播放停止
    public static final int CUSTOM_CODE_REQUEST_STOP = -80005;
    /**
     * -80044 follows CUSTOM_CODE_DATA_RELOAD_OVER (-80043) and comes just before
     * CUSTOM_CODE_REQUEST_PLAY_GT_SELECT (-80045).
     */
    public static final int CUSTOM_CODE_REQUEST_MORE = -80044;
    /**
     * -90016 pairs with CUSTOM_CODE_REQUEST_MARK_DOT at -90017.
     */
    public static final int CUSTOM_CODE_REQUEST_CUSTOM_DOT = -90016;
    //标点
    public static final int CUSTOM_CODE_REQUEST_MARK_DOT = -90017;
    //请求显示控制器
    public static final int CUSTOM_CODE_REQUEST_SHOW_CONTROLLER = -80019;
    //快照
    public static final int CUSTOM_CODE_REQUEST_TAKE_SNAPSHOT = -80022;

    //gesture
    //gesture 按下
    public static final int CUSTOM_CODE_REQUEST_GESTURE_DOWN = -70001;
    //gesture 拖动进度
    public static final int CUSTOM_CODE_REQUEST_GESTURE_SLIDE_PROGRESS = -70002;
    //gesture 改变亮度
    public static final int CUSTOM_CODE_REQUEST_GESTURE_CHANGE_BRIGHTNESS = -70003;
    //gesture 改变音量
    public static final int CUSTOM_CODE_REQUEST_GESTURE_CHANGE_VOLUME = -70004;
    //gesture 单击
    public static final int CUSTOM_CODE_REQUEST_GESTURE_SINGLE_CLICK = -70005;
    //gesture 双击
    public static final int CUSTOM_CODE_REQUEST_GESTURE_DOUBLE_TAP = -70006;
    //gesture 长按
    public static final int CUSTOM_CODE_REQUEST_GESTURE_LONG_PRESS = -70008;
    //gesture 上滑
    public static final int CUSTOM_CODE_REQUEST_GESTURE_SCROLL_UP = -70007;
    /**
     * -80015 falls between CUSTOM_CODE_REQUEST_MENU (-80014) and CUSTOM_CODE_CHAT_RECEIVER
     * (-80016).
     */
    public static final int CUSTOM_CODE_ACTIVITY_RENDER_OVER = -80015;
    //护眼模式状态回调
    public static final int CUSTOM_CODE_REQUEST_EYE_CARE_STATUS_CHANGE = -50001;

    //播放速度埋点id
    public static final int FLOW_CODE_PLAY_SPEED = -80049;
    //图片预览埋点id
    public static final int FLOW_CODE_PREVIEW_IMAGE = -80051;
    //聊天状态埋点id
    public static final int FLOW_CODE_CHAT_STATUS = -80050;
    //聊天图标点击埋点id
    public static final int FLOW_CODE_CHAT_ICON_CLICK = -80048;
    //聊天点击埋点id
    public static final int FLOW_CODE_CHAT_VIEW_CLICK = -80046;
    //弹幕开关状态埋点
    public static final int FLOW_CODE_BARRAGE_CHANGE = -80047;
    //Ai笔记点击事件
    public static final int FLOW_CODE_AI_NOTE_CLICK = -80052;
}

/*
 * String constants used as statistics event ids, grouped by feature: the time-management panel,
 * the parental-supervision device pages, an official-account notice dialog, and the message and
 * group-chat page. The values are opaque ids, and the code relies on no structure inside them.
 * They stay strings; the 16-digit ones would not fit in an int.
 */
package com.callaria.superclass;

/**
 * <Pre>
 * 哈勃各参数值
 * </Pre>
 */
public class MySuperHighHubbleStatistical {

    // ********************** 超级高 ********************** //

    /** 进入时间管理面板 */
    public static final String APP_LIMIT_TIME_ON = "4280271679350784";
    /** 点击关闭按钮或系统返回按钮 */
    public static final String APP_LIMIT_TIME_CLOSED = "4280275050588160";

    /* 家长监督指引 */
    // 跳转各类设备页
    public static final String GO_XIAOMI_PARENT_SUPERVISION_PAGE = "54246155";
    public static final String GO_HUAWEI_PARENT_SUPERVISION_PAGE = "54246142";
    public static final String GO_OPPO_PARENT_SUPERVISION_PAGE = "54246109";
    public static final String GO_VIVO_PARENT_SUPERVISION_PAGE = "54246127";
    public static final String GO_APPLE_PARENT_SUPERVISION_PAGE = "54246094";
    /**
     * This id is separate from the five brand ids above, so other devices are counted on their
     * own.
     */
    public static final String GO_OTHER_DEVICE_PARENT_SUPERVISION_PAGE = "54246208";
    /** 公众号通知 */
    //关闭公众号弹窗
    public static final String WECHAT_REMIND_PAGE_DIALOG_CLICK_CLOSE = "4121658303211520";

    /** 消息及群聊 */
    //消息及群聊页面开关（曝光）
    public static final String MESSAGE_MANAGE_PAGE_SWITCH = "5203964598052864";
    //消息及群聊页面弹窗（曝光 ）
    public static final String MESSAGE_MANAGE_PAGE_SHOW_DIALOG = "5203967196817408";
    //消息及群聊页面弹窗关闭（点击）
    public static final String MESSAGE_MANAGE_PAGE_DIALOG_CLICK_CLOSE = "5203968777021440";
    // 消息及群聊页面弹窗继续取消
    public static final String MESSAGE_MANAGE_PAGE_DIALOG_CLICK_CONTINUE = "5203970059954176";
    //消息及群聊页面
    public static final String MESSAGE_MANAGE_PAGE_EXPOSURE = "5203896398866432";
}

/*
 * Groups string keys for cart and gift-course page-view, click and display events, with one
 * constant per event named by the comment above it. Fields of an interface are implicitly public
 * static final, so each one is a compile-time constant. Nothing in this file sends the events.
 */
package com.callaria.superclass.order.cart.hubble;

public interface CartHubbleStatistical {

    // 购物车详情页浏览
    String KEY_CART_DETAIL_SCAN = "5588681648859136";

    // 购物车详情页--点击编辑
    String KEY_CART_DETAIL_EDIT_CLICK = "5588688586958848";

    // 编辑模式--全选点击
    String KEY_CART_DETAIL_EDIT_SELECT_ALL_CLICK = "5588694538479616";

    // 编辑模式--删除点击
    String KEY_CART_DETAIL_EDIT_DELETE_CLICK = "5588696139065344";

    // 购物车详情页--全选点击
    String KEY_CART_DETAIL_SELECT_ALL_CLICK = "5588691619833856";

    // 课程内容冲突点击
    String KEY_COURSE_DETAIL_CONTENT_CONFLICT_CLICK = "5588679226451968";

    // 上课时间冲突展示
    String KEY_COURSE_DETAIL_TIME_CONFLICT_SHOW = "5588673601431552";

    // 赠课页面浏览
    String KEY_GIFT_COURSE_SCAN = "5746544782632960";

    // 选择赠送班级弹窗展示
    String KEY_GIFT_COURSE_SELECT_CLASS_DIALOG_SHOW = "5746562186242048";

    // 赠课确认点击
    String KEY_GIFT_COURSE_CONFIRM_CLICK = "5746564613957632";

    // 选课入口点击
    String KEY_GIFT_COURSE_ENTER_CLICK = "6747391741224960";

    // “赠课成功”页面展示
    String KEY_GIFT_SELECT_SUCCESS_SHOW = "6747478244878336";

    // “赠课成功”页面点击
    String KEY_GIFT_SELECT_SUCCESS_CLICK = "6747481250031616";
}

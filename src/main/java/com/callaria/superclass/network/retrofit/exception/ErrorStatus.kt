/*
 * Names integer outcome codes, and each trailing comment gives a code's meaning. 0 marks success,
 * and the two negative codes mark network and format failures.
 */
package com.callaria.superclass.network.retrofit.exception

/**
 * These are const vals, so each value is inlined into its uses at compile time, and the using code
 * must be recompiled for a change to take effect.
 */
object ErrorStatus {
    const val STATUS_NETWORK_DISCONNECT = -1 // 网络断开连接
    const val STATUS_RESPONSE_ERROR = -2 // 服务器返回结构格式错误
    /**
     * DefaultGsonResponseBodyConvert compares both the envelope's status and its code with this
     * value and throws ApiException for anything else. So the other codes here reach callers as
     * ApiException.code.
     */
    const val STATUS_SUCCESS = 0 // 成功响应
    const val STATUS_SESSION_TIMEOUT = 16 // session过期
    const val STATUS_ADUSTING_OR_REFUND = 330005 // 取消订单失败

    /**
     * The numbers are neither ordered nor contiguous, mixing small values such as 6 and 29 with
     * six-digit ones such as 330802.
     */
    const val STATUS_HAS_SELL_OUT = 402 // 已售空
    const val STATUS_HAS_BOUGHT = 440 // 已购买
    const val STATUS_HAS_EXIST_SAME_ORDER = 420 // 已经存在相同订单
    const val STATUS_ORDER_HAS_EXPIRED = 421 // 下单显示已过期
    const val STATUS_SIGN_IN_OTHER_DEVICE = 29 // 当前账号在其他设备上登录

    const val STATUS_CAN_NOT_BUY_FREE_GIFT = 52 // 不能领取/购买免费赠课
    const val STATUS_COUPON_EXPIRED = 446 // 优惠券已过期
    const val STATUS_USER_COUPON_PAY_SUCCESS = 445 // 0元订单，需要刷新购物车
    const val STATUS_NO_RIGHTS = 6 // 无权限

    const val STATUS_CANNOT_CREATE_ORDER = 442 // （商品不满足创建条件，请刷新重试）
    const val STATUS_ILLEGAL_ORDER = 22 // 操作非法（取消，支付，待确认状态下不可做此操作）
    const val STATUS_SHOW_ERROR = 330802 // 订单创建失败

    const val STATUS_APP_VERSION_INCOMPATIBLE = 710 // 客户端版本不兼容

    const val STATUS_PRODUCT_LACK_MALL = 70 // 商城商品缺家方不可售
    const val STATUS_ORDER_OUT_OF_TIME = 71 // 订单超过取消时间

    const val STATUS_ORDER_OUT_OF_SERVICE = 73 // 订单超过售后时间
    const val STATUS_NO_INTERCLASS_LEARNING = 60002 // 商品学习中或自动上课且不退款 点击“我已加入班课”
    const val STATUS_NO_INTERCLASS_LEARNING_REFUND = 60003  // 	商品学习中或自动上课可退款 点击“是”退款到账户
    const val STATUS_NO_INTERCLASS_LEARNING_REFUND_GROUPON = 60004  // 	商品学习中或自动上课可退款 点击“是”退款到账户(拼团)
    const val STATUS_COURSE_FINISH = 100003  // 课程已结束

    /**
     * 需要验证码
     */
    const val NETWORK_CODE_CAPTCHA = 130

    /**
     * 风控
     */
    const val NETWORK_CODE_RISK = 51

    /**
     * 密码错误
     */
    const val NETWORK_CODE_PASSCODE_ERROR = 34

    /**
     * 微信绑定
     */
    const val NETWORK_CODE_WECHAT_BIND = 140

    /**
     * 手机号已微信绑定
     */
    const val NETWORK_CODE_WECHAT_BIND_PHONE_CONFLICT = 678
}

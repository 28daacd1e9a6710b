package com.callaria.superclass.courser.common.data

// 订单状态
class OrderStatus {
    companion object {
        /**
         * Values 0 to 7 are button states. The 35xxxx and 62014 values are server result codes, so
         * the two groups never collide in one Int.
         */
        const val CAN_PLACE_ORDER = 0 //能下单(一键报班)
        const val BUY_NOW = 1 //立即抢购
        const val SIGN_UP_AFTER_TEST = 2 //报名后测(报名)
        const val CANNOT_BUY = 3 //不能购买(时间冲突)
        const val LIVE_NOW = 4 //立即上课
        const val GO_TO_CLASS = 5 //进入课堂
        const val WATCH_REPLAY = 6 //回看(回放)
        const val NOT_STARTED_YET = 7 //尚未开课

        /**
         * 历史服需要的code
         */
        const val TIME_CONFLICT = 350001 //时间冲突
        const val NEED_TO_TEST = 350004 //需要测试
        const val CLASS_FULL = 350010 //班级已满
        const val CLASS_TEST_NOT_PASSED = 350012 //测试未通过
        const val NOT_FOR_SALE = 350006 //课程不可售


        const val DUPLICATE_PENDING_PAYMENT_ORDER = 62014 //重复报名，存在待支付订单
    }
}

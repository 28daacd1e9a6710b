/*
 * Holds the string codes sent as report fields: NetworkRequestType fills network_statistical_type
 * in reportHubble, and NetworkBusinessType fills network_type in the business report.
 */
package com.callaria.superclass.network.statistical

class NetworkHubbleType {
    /**
     * 埋点类型
     * */
    enum class NetworkRequestType(val mValue:String) {
        /**
         * 上报用户UV
         * */
        REQUEST_UV("1"),

        REQUEST_SUCCESS("2"),

        REQUEST_FAIL("3"),

        /**
         * 无网络
         * */
        NO_NETWORK("4")
    }
    /**
     * 请求结果
     * */
    enum class NetworkBusinessType(val mValue: String) {
        /**
         * Here "1" means success, unlike NetworkRequestType, where success is "2".
         */
        REQUEST_SUCCESS("1"),

        REQUEST_FAIL("2")
    }
}

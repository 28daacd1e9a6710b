/*
 * Holds the OSS settings: the STS token URL, the endpoint, the bucket name and the bucket's public
 * host base.
 */
package com.ixtavan.oss

import com.ixtavan.common_library.app.BackendEnv

/**
 * OSS常量配置
 *
 */
class OssConfig {

    /**
     * The STS URL is read from BackendEnv only once, when the companion is initialized, so later
     * apiUrl changes are not seen.
     */
    companion object {
        // STS凭证获取地址(由开发者自己的服务器提供)
        val STS_SERVER_URL = BackendEnv.instance.apiUrl + "/api/feihua/v1/oss/token"

        // OSS Endpoint
        const val OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com"

        // OSS Bucket
        const val BUCKET_NAME = "feihua-static"
        /**
         * Ends with a slash so an object name can be appended directly.
         */
        val HOST = "https://${BUCKET_NAME}.oss-cn-beijing.aliyuncs.com/"

        // accessKey
        const val OSS_ACCESS_KEY_ID = ""

        // scretKey
        const val OSS_ACCESS_KEY_SECRET = ""

        const val OSS_CALLBACK_URL = "http://oss-demo.aliyuncs.com:23450";
    }

}

package com.zenberix.livecore.network.param

/**
 * 上传临时文件接口参数
 */
class UploadTempFileParam(
        /**
         * 教室id
         */
        val roomId: String,

        /**
         * 用户id
         */
        val userId: String,

        /**
         * 用户编号
         */
        val userNumber: String,

        /**
         * 鉴权token
         */
        var token: String = "",

        /**
         * 文件内容
         */
        val byteArr: ByteArray,

        /**
         * 应用类型
         */
        val appType: UploadAppType = UploadAppType.CAMERA_WALL,

        /**
         * 文件后缀名
         */
        val ext: String = "webp"
)

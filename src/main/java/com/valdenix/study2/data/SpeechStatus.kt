package com.valdenix.study2.data

/**
 * 录音状态如下： 1、未上传 2、已上传 3、录音中 4、上传中 5、上传完成
 * */
enum class SpeechStatus {
    /**
     * These values follow the five statuses of the doc comment in order.
     */
    NO_RECORD,
    RECORDED,
    RECORDING,
    RECORD_POSTING,
    RECORD_FINISH
}

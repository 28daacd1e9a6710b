/*
 * Holds the parsed response of an upload call: a status code, message, request id and timestamp
 * wrapped around an optional summary of total, succeeded and failed counts with per-file details.
 */
package com.callaria.superclass.bean

data class UploadAliyunResult(val code: Int,
                              val message: String,
                              val rid: String,
                              val data: UploadResultInfo?,
                              val timestamp: Long) {

    /**
     * Both data and files are nullable, so a response can carry counts with no file list, or carry
     * no summary at all.
     */
    data class UploadResultInfo(val total: Int,
                                val ok: Int,
                                val fail: Int,
                                val files: List<UploadFileInfo>?
    )

    {
        data class UploadFileInfo(val fid: Long,
                                  val size: Long,
                                  val width: Int,
                                  val height: Int,
                                  val fext: String,
                                  val sn: String,
                                  val key: String,
                                  val url: String,
                                  val duration: Float
        )
    }
}

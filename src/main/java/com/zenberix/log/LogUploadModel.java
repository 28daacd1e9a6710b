/*
 * Gson model of the log upload response, holding the returned url.
 */
package com.zenberix.log;

import com.google.gson.annotations.SerializedName;

/**
 * 日志文件上传的返回
 */
class LogUploadModel {
    @SerializedName("url")
    String url;
}

package com.zenberix.log;

import com.google.gson.annotations.SerializedName;

/**
 * log/getState 的返回: state 为 1 时需要上传日志
 */
class LogStateModel {
    @SerializedName("state")
    int state;
}

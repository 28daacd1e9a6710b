/*
 * Speech recognition request options, serialized by Gson under snake_case names. The defaults
 * enable disfluency removal, punctuation and second-pass recognition, leave ITN off, and carry an
 * empty corpus.
 */
package com.ixtavan.syrabex.audiodecetor.bean

import com.google.gson.annotations.SerializedName

data class AsrRequestParams(@SerializedName("model_name") var modelName:String = "bigmodel",
                            @SerializedName("enable_itn") var enableItn:Boolean = false,//文本规范化 (Inverse Text Normalization) 开启后，语音识别结果中的数字将转换为阿拉伯数字格式
                            @SerializedName("enable_ddc") var enableDdc:Boolean = true,//语义顺滑，去掉一些停顿性词，如“嗯、啊，那个”
                            @SerializedName("enable_punc") var enablePunc:Boolean = true, //是否启用语义断句
                            @SerializedName("enable_nonstream") var enableNonstream:Boolean = true, //是否开启二遍识别
                            @SerializedName("corpus") var corpus:AsrCorpusParams = AsrCorpusParams(),
                            @SerializedName("sensitive_words_filter") var sensitiveWordsFilter:String = ""){


}

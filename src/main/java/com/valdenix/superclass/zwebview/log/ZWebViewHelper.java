package com.valdenix.superclass.zwebview.log;

/**
 * Keys passed to ZWebViewLog.record. KEY_RECORDING_AUDIO is used for the volume and permission
 * entries of the voice evaluation.
 */
public class ZWebViewHelper {
    //app请求服务方法
    public static final String KEY_REQUEST_SERVICE = "RequestService";

    //H5-app录音资源加载
    public static final String KEY_RECORDING_AUDIO = "RecordingAudio";


    /* 互动题日志 Main -start*/
    //互动题缓存资源列表
    public static final String KEY_IQ_RES_LIST = "IQResList";
    //互动题是否使用资源压缩包
    public static final String KEY_IQ_RES_UNZIP = "IQResUnzip";
    //互动题AB测试开关
    public static final String KEY_IQ_AB_TOGGLE = "IQABToggle";
    /* 互动题日志 Main end*/

    /* 互动题日志 Factor -start*/
    //互动题文件url
    public static final String KEY_IQ_FINAL_URL = "IQFinalURL";
    //互动题原始http链接url
    public static final String KEY_IQ_HTTPURL = "IQHTTPURL";
    //互动题本地缓存url
    public static final String KEY_IQ_FILE_URL = "IQFileURL";
    /* 互动题日志 Factor end*/

}

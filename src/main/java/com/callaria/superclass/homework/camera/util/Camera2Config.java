package com.callaria.superclass.homework.camera.util;

/**
 * Static settings shared by the camera code. Both save paths are resolved once, when this class
 * loads.
 */
public class Camera2Config {

    /**
     * 显示屏幕上的最大预览尺寸
     **/
    public static int PREVIEW_MAX_HEIGHT = 1000;

    //保存视频路径
    public static String PATH_SAVE_VIDEO = Camera2Util.getCamera2Path();

    //保存图片路径
    public static String PATH_SAVE_PIC = Camera2Util.getCamera2Path();

    //最小录制时间
    public static int RECORD_MIN_TIME = 1;

    //照片上传限制大小
    public static int IMAGE_SIZE_UPLOAD_LIMIT = 500;
}

/*
 * Shared album settings are held in static fields: browser mode codes, command ids, the keys for
 * extras passed between album screens, and the live selection state (maximum, current and input
 * counts, the selected list and the event key). Album code reads and writes these fields directly,
 * so their values last for the whole process unless reassigned. getInstance returns an object with
 * no fields of its own, because all data is static.
 */
package com.callaria.superclass.common.image.widget;

import com.callaria.superclass.common.image.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册基础配置参数
 */
public class AlbumConfig {

    public static final int PHOTO_BROWSER_MODE_BROWSE_NORMAL = 0;

    public static final int PHOTO_BROWSER_MODE_CHECKABLE = 1;

    public static final int PHOTO_BROWSER_MODE_DELETABLE = 2;

    /**
     * 已选照片列表发生变化
     */
    public final static int CMD_ID_PHOTO_SELECT_NUM_CHANGED = 0;

    /**
     * 已选照片个数达到上限
     */
    public final static int CMD_ID_PHOTO_SELECT_NUM_MEET_MAX = 1;

    private static AlbumConfig instance;

    // 最大可选照片个数的默认值
    public static final int DEFAULT_MAX_SELECT_PHOTO_NUM = 9;

    /**
     * 相册传递参数相关常量字段
     */
    public static final String PARAM_EXTRA_MAX_SELECT_PHOTO_NUM = "maxselectphotonum";

    public static final String PARAM_EXTRA_PHOTO_INDEX = "photoindex";

    public static final String PARAM_EXTRA_PHOTO_SELECT_LIST = "photoselectlist";

    public static final String PARAM_EXTRA_PHOTO_LIST = "photolist";

    public static final String PARAM_EXTRA_PHOTO_TOKEN = "phototoken";

    public static final String PARAM_EXTRA_PHOTO_BROWSER_MODE = "browsermode";

    public static final String PARAM_EXTRA_REFRESH_EVENT_KEY = "eventkey";

    public static final String PARAM_EXTRA_JUMP_FROM_INTERNAL = "jumpfrominternal";

    /**
     * 用户可以选择的最大照片数
     */
    public static int maxSelectPhotoNum = DEFAULT_MAX_SELECT_PHOTO_NUM;

    /**
     * 用户已经选择的照片数
     */
    public static int currSelectPhotoNum = 0;

    /**
     * 传入已经选择的照片数
     */
    public static int inputSelectPhotoNum = 0;

    // 已选择照片的集合
    public static List<ImageItem> selectedPhotoList = new ArrayList<>();

    public static String eventKey = "";

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private AlbumConfig() {
        //不初始化
    }

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards; the
     * instance carries no state, so every caller sees the same static fields.
     */
    public static AlbumConfig getInstance() {
        if (instance == null) {
            instance = new AlbumConfig();
        }
        return instance;
    }

}

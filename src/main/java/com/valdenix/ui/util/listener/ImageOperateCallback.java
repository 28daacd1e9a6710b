package com.valdenix.ui.util.listener;

/**
 * 图片操作回调
 */
public interface ImageOperateCallback {

    /**
     * 操作成功
     * @param resultMsg 成功结果字符串
    */
    default void operateSuccess(String resultMsg) {
    }

    /**
     * 操作失败
    */
    default void operateFail() {
    }

    /**
     * 无权限
    */
    default void operateFailNoPermission() {
    }

    /**
     * 操作结束
    */
    default void operateEnd() {
    }

}

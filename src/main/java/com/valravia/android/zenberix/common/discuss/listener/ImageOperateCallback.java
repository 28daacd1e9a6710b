package com.valravia.android.zenberix.common.discuss.listener;

/**
 * 对图片操作的回调
 */

public interface ImageOperateCallback {

    /**
     * image operation success
     */
    default void operateSuccess(String path) {

    }

    /**
     * image operation fail
     */
    default void operateFail() {

    }

    /**
     * image operation end
     */
    default void operateEnd() {

    }

    /**
     * image operation fail due to missing permission
     */
    default void operateFailNoPermission() {

    }
}

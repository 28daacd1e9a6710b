package com.ixtavan.gtdownloader;

/**
 * Base类， 用于分发 通知下载结果
 */
public interface IBaseResponseHeader {

    /**
     * 表示不知道当前的listener针对哪一个任务
     */
    long ALL_DOWNLOAD_ID = -2;

    /**
     * @return 目标的id, 唯一标识符
     */
    long getTargetId();

    /**
     * 是否结束后自动注销listener
     * @return false 不注销,  true 注销
     */
    default boolean autoUnRegister() {
        // By default a listener is unregistered once its download finishes.
        return true;
    }

}

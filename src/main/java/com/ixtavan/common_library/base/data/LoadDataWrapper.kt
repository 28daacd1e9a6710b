/*
 * Pairs an optional loaded value with a LoadStatus that describes how the load went.
 */
package com.ixtavan.common_library.base.data

/**
 * 加载数据与加载状态的封装
 */
class LoadDataWrapper<T> {
    var data: T? = null
    var status: LoadStatus

    constructor(status: LoadStatus, data: T? = null){
        this.data = data
        this.status = status
    }

    /**
     * This block runs before the constructor body, so the status passed to the constructor
     * replaces STATUS_UN_INIT.
     */
    init {
        status = LoadStatus.STATUS_UN_INIT
    }
}

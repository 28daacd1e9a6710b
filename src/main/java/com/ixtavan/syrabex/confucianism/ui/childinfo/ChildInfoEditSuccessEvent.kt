package com.ixtavan.syrabex.confucianism.ui.childinfo

/**
 * 孩子信息编辑成功 event
 */
class ChildInfoEditSuccessEvent {
    /**
     * 是否是上传信息之后发出的 event
     */
    var uploadSuccess: Boolean = false
}

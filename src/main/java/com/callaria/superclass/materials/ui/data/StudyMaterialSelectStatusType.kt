package com.callaria.superclass.materials.ui.data

/**
 * 文件描述：讲义资料勾选状态类型
 *
 */
enum class StudyMaterialSelectStatusType {
    /**
     * UNKNOWN is not produced by toUiState, which starts at UNSELECT.
     */
    UNKNOWN,
    UNSELECT,     //未选中
    SELECT,       //选中
    DOWNLOADED,   //已下载
    DOWNLOADING,  //下载中（可暂停）
    DISABLE,      //不可勾选
    PENDING,       //等待下载
    FAILED,       //下载失败 包括断点
    PAUSED; //暂停
}

package com.ixtavan.maodouldiom.resource.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据库资源表数据结构
 * typeId：类型id
 * typeName：分类名字
 * zipPath：zip路径
 * fileName：文件名
 */
@Entity
data class ResourceType(
    @PrimaryKey(autoGenerate = true)
    var typeId: Int = 0,
    var typeName: String = "typeName",
    var zipPath: String = "zipPath",
    var fileName: String? = "",
)

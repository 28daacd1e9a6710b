/*
 * Read-only Room queries on the resourcetype table, keyed by type name, which DatabaseManager
 * calls to find a type's stored zip path, file name or full record.
 */
package com.ixtavan.maodouldiom.resource.dao

import androidx.room.Dao
import androidx.room.Query

import com.ixtavan.maodouldiom.resource.bean.ResourceType

@Dao
interface ResourceTypeDao {


    @Query("SELECT typeName FROM resourcetype")
    fun loadTypeNames(): List<String>

    /**
     * Selects a single column, so the result is just that type's zip path string.
     */
    @Query("SELECT zipPath FROM resourcetype WHERE typeName = :typeName")
    fun loadResourcePath(typeName: String): String


    @Query("SELECT fileName FROM resourcetype WHERE typeName = :typeName")
    fun loadResourceFileName(typeName: String): String


    @Query("SELECT * FROM resourcetype WHERE typeName = :typeName")
    fun loadResourceTypeInfo(typeName: String): ResourceType
}

/*
 * Room data-access interface for the dynamicresource table; Room generates its implementation,
 * which ResourceDatabase exposes and DatabaseManager calls.
 */
package com.ixtavan.maodouldiom.resource.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixtavan.maodouldiom.resource.bean.DynamicResource

@Dao
interface DynamicResourceDao {

    /**
     * On a key clash the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dynamicResources: DynamicResource)

    @Update
    fun update(dynamicResources: DynamicResource)

    @Delete
    fun delete(dynamicResources: DynamicResource)

    /**
     * Several rows may share a uid, so every match comes back as an array.
     */
    @Query("SELECT * FROM dynamicresource WHERE uid = :uid")
    fun loadResourceByUid(uid: String): Array<DynamicResource>

    /**
     * Expects one row per type name.
     */
    @Query("SELECT * FROM dynamicresource WHERE typeName = :typeName")
    fun loadResourceByTypeName(typeName: String): DynamicResource
}

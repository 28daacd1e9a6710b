/*
 * Declares the Room database, at schema version 1, that stores DynamicResource and ResourceType
 * tables and provides their two DAOs; DatabaseManager builds it from a prepackaged asset.
 */
package com.ixtavan.maodouldiom.resource.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.bean.ResourceType
import com.ixtavan.maodouldiom.resource.dao.DynamicResourceDao
import com.ixtavan.maodouldiom.resource.dao.ResourceTypeDao

/**
 * With exportSchema false, Room writes no schema JSON file at build time.
 */
@Database(version = 1, exportSchema = false, entities = [DynamicResource::class, ResourceType::class])
abstract class ResourceDatabase : RoomDatabase() {
  abstract fun dynamicResourceDao(): DynamicResourceDao
  abstract fun ResourceTypeDao(): ResourceTypeDao
}

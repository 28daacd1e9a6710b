/*
 * Room DAO that writes User rows; update and delete find the row by its uid primary key.
 */
package com.ixtavan.maodouldiom.resource.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface UserDao {
    /**
     * Inserting a user whose uid already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    @Delete
    fun delete(user: User)

    @Update
    fun updateUser(user: User)
}

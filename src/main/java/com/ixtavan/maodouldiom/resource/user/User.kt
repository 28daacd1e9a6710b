/*
 * Room entity for rows of the users table, keyed by uid, holding userId, token and phone.
 */
package com.ixtavan.maodouldiom.resource.user

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "users",
    indices = [Index(value = ["uid", "userId"], unique = true)]
)
data class User(
    @PrimaryKey var uid: String = "",
    var userId: Int = 0,
    var token: String = "",
    var phone: String = ""
)

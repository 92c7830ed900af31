/*
 * Room row for a blocked user, keyed by user id, with a reported flag.
 */
package com.lorreto.chat.data.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "block_user")
data class BlockUser(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "reported") val reported: Boolean
)

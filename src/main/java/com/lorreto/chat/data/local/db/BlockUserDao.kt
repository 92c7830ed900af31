/*
 * Room access to block_user: insert leaves any existing row for the same user id untouched, and
 * getAll reads every row synchronously.
 */
package com.lorreto.chat.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable

@Dao
interface BlockUserDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(blockUser: BlockUser): Completable

    @Query("Select * from block_user")
    fun getAll(): List<BlockUser>?

}

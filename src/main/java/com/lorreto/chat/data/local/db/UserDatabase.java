/*
 * Room database exposing one DAO for orders and one for blocked users.
 */
package com.lorreto.chat.data.local.db;

import androidx.room.RoomDatabase;

public abstract class UserDatabase extends RoomDatabase {
    public abstract OrderDao getOrderDao();
    public abstract BlockUserDao getBlockUserDao();
}

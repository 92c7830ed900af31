/*
 * Owns the app's Room database "user" and runs order and block-user writes and queries on the IO
 * scheduler, delivering results on the main thread. Query results reach callers through
 * ResponseCallback, where null stands for both a failed lookup and an empty one; write results are
 * only logged. A migration from version 1 to 2 adds the block_user table, and an in-memory set
 * tracks keys already seen during this process.
 */
package com.lorreto.chat.data.local.db

import android.text.TextUtils
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorreto.chat.app.AppContext
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class DbHelper {
    companion object {
        private var instance: DbHelper? = null

        /**
         * Double-checked creation under a lock on UserDatabase's class object; the first call
         * builds the database in init.
         */
        fun getInstance(): DbHelper {
            if (instance == null) {
                synchronized(UserDatabase::class.java) {
                    if (instance == null) {
                        instance = DbHelper()
                    }
                }
            }
            return instance!!
        }
    }

    private val seenKeys = linkedSetOf<String?>()

    /**
     * Returns true only the first time a non-empty key is passed; null or empty keys always return
     * true and are never recorded. The set lives in memory, so it starts empty in each new
     * process.
     */
    fun markFirstSeen(key: String?): Boolean {
        if (TextUtils.isEmpty(key)) {
            return true
        }
        if (seenKeys.contains(key)) {
            return false
        }
        seenKeys.add(key)
        return true
    }

    val database: UserDatabase
    /**
     * Creates block_user with columns matching the BlockUser entity, storing the Boolean as
     * INTEGER, because Room checks the table against the entity when it opens the database.
     */
    private val migration: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`user_id` TEXT NOT NULL PRIMARY KEY, `reported` INTEGER NOT NULL)")
        }
    }

    fun createOrder(order: Order) {
        database.orderDao.insert(order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val msg = String.format("createOrder success:%s ", order.toString())
                Logger.d("DBHelper", msg)
            }) { throwable: Throwable ->
                val msg = String.format("createOrder error:%s ", throwable.message)
                Logger.e("DBHelper", msg)
            }
    }


    /**
     * 根据支付成功id获取订单信息
     * @param orderId
     * @param listener
     */
    fun getOrder(orderId: String, listener: ResponseCallback<Order?>?) {
        // Takes three callbacks: a found order, an error, or completion without a row. The
        // listener gets null for the last two, so it cannot tell them apart.
        database.orderDao.getByOrderId(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: Order ->
                    if (null != listener) {
                        listener.onResponse(result)
                    }
                }, { throwable: Throwable ->
                if (null != listener) {
                    listener.onResponse(null)
                }
                val msg = String.format("getOrder error:%s ", throwable.message)
                Logger.e("DBHelper", msg)
            }, {
                // No such order: the listener gets null, as callers create the order then.
                listener?.onResponse(null)
            })
    }

    fun updateOrder(order: Order) {
        database.orderDao.update(order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val msg = String.format("updateOrder success:%s ", order.toString())
                Logger.d("DBHelper", msg)
            }) { throwable: Throwable ->
                val msg = String.format("updateOrder error:%s ", throwable.message)
                Logger.e("DBHelper", msg)
            }
    }

    fun queryOrders(listener: ResponseCallback<List<Order>?>) {
        // Public callers only get the unpaid orders of the "web" channel.
        queryOrders("web", listener)
    }

    /**
     * Loads the unpaid orders (status 0) of the given channel.
     */
    private fun queryOrders(channelName: String, listener: ResponseCallback<List<Order>?>?) {
        database.orderDao.getByStatusAndType(0, channelName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: List<Order> ->
                    if (null != listener) {
                        listener.onResponse(result)
                    }
                    val errorMsg = String.format("queryAllUnPayOrders success:%s ", result.size)
                    Logger.d("DBHelper", errorMsg)
                }) { throwable: Throwable ->
                if (null != listener) {
                    listener.onResponse(null)
                }
                val errorMsg = String.format("queryAllUnPayOrders error:%s ", throwable.message)
                Logger.e("DBHelper", errorMsg)
            }
    }

    /**
     * The DAO insert uses IGNORE, so blocking a user who is already stored keeps the existing
     * reported flag and still logs success.
     */
    fun insertBlockUser(blockUser: BlockUser) {
        database.blockUserDao.insert(blockUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val msg = String.format("insertBlockUser success:%s ", blockUser.userId)
                Logger.d("DBHelper", msg)
            }) { throwable: Throwable ->
                val msg = String.format("insertBlockUser error:%s ", throwable.message)
                Logger.e("DBHelper", msg)
            }
    }

    /**
     * Runs after the property initializers above it, so migration is already set when it is passed
     * to addMigrations; moving this block above the migration declaration would hand over an
     * uninitialized value.
     */
    init {
        database = Room.databaseBuilder(
            AppContext.getContext(),
            UserDatabase::class.java, "user"
        ).addMigrations(migration)
            .build()
    }
}

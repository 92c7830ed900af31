/*
 * Room data access for the `order` table, exposed as RxJava types. The constructor builds three
 * statement adapters: insert, delete by order_id, and full update by order_id. Each maps Order
 * fields to numbered placeholders. insert and update run their statement lazily, inside a
 * transaction, when the returned Completable or Single is subscribed. The two queries bind their
 * arguments at once but read the cursor only on subscription, mapping each row back into an Order.
 */
package com.lorreto.chat.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OrderDaoImpl implements OrderDao {
    /**
     * Every transaction and query returned by this class runs against this database when
     * subscribed.
     */
    private final RoomDatabase database;

    /**
     * Binds all 14 columns. With INSERT OR ABORT, a constraint violation aborts the statement and
     * throws instead of replacing the row.
     */
    private final androidx.room.EntityInsertionAdapter<Order> insertAdapter;

    /**
     * Keyed on order_id alone; the other fields of the Order passed in are not read.
     */
    private final EntityDeletionOrUpdateAdapter<Order> deleteAdapter;

    /**
     * Rewrites every column of the row whose order_id matches the entity's own order_id.
     */
    private final EntityDeletionOrUpdateAdapter<Order> updateAdapter;

    public OrderDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<Order>(database) {
            @Override
            public String createQuery() {
                // Placeholder positions 1 to 14 follow this column list, and bind below uses the
                // same numbering. Reordering one without the other stores values in the wrong
                // columns without any error.
                return "INSERT OR ABORT INTO `order` (`order_id`,`uid`,`channel_name`,`product_id`,`product_type`,`price`,`currency`,`region`,`create_timestamp`,`last_modify_timestamp`,`type`,`status`,`tracked`,`check_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Order value) {
                // Each reference field is bound as SQL NULL explicitly when null, since bindString
                // takes a non-null string.
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                if (value.channelName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelName);
                }
                if (value.productId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.productId);
                }
                if (value.productType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.productType);
                }
                if (value.price == null) {
                    stmt.bindNull(6);
                } else {
                    // price is a String bound as text, so it is stored as given rather than as a
                    // number.
                    stmt.bindString(6, value.price);
                }
                if (value.currency == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.currency);
                }
                if (value.region == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.region);
                }
                // Primitive fields need no null check: both timestamps, status and checkCount are
                // bound as integers directly.
                stmt.bindLong(9, value.createTimeStamp);
                stmt.bindLong(10, value.lastModifyTimestamp);
                if (value.type == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.type);
                }
                stmt.bindLong(12, value.status);
                final int _tmp;
                // SQLite has no boolean type, so tracked is stored as 1 or 0; the queries below
                // read any nonzero value back as true.
                _tmp = value.tracked ? 1 : 0;
                stmt.bindLong(13, _tmp);
                stmt.bindLong(14, value.checkCount);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `order` WHERE `order_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Order value) {
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
            @Override
            public String createQuery() {
                // Positions 1 to 14 set the columns and position 15 is the WHERE key.
                return "UPDATE OR ABORT `order` SET `order_id` = ?,`uid` = ?,`channel_name` = ?,`product_id` = ?,`product_type` = ?,`price` = ?,`currency` = ?,`region` = ?,`create_timestamp` = ?,`last_modify_timestamp` = ?,`type` = ?,`status` = ?,`tracked` = ?,`check_count` = ? WHERE `order_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Order value) {
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                if (value.channelName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelName);
                }
                if (value.productId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.productId);
                }
                if (value.productType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.productType);
                }
                if (value.price == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.price);
                }
                if (value.currency == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.currency);
                }
                if (value.region == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.region);
                }
                stmt.bindLong(9, value.createTimeStamp);
                stmt.bindLong(10, value.lastModifyTimestamp);
                if (value.type == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.type);
                }
                stmt.bindLong(12, value.status);
                final int _tmp;
                _tmp = value.tracked ? 1 : 0;
                stmt.bindLong(13, _tmp);
                stmt.bindLong(14, value.checkCount);
                // order_id is bound both as the SET value (position 1) and as the WHERE key
                // (position 15) from the same field, so this update can never change an order's
                // id. If orderId is null, `order_id = NULL` is never true in SQL and no row is
                // updated.
                if (value.orderId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.orderId);
                }
            }
        };
    }

    @Override
    public Completable insert(final Order order) {
        // Nothing touches the database until the Completable is subscribed, and the work runs on
        // the thread that subscription uses.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction commits only if insert returns normally. On an exception
                // setTransactionSuccessful is skipped, endTransaction rolls back, and the
                // Completable signals the error.
                database.beginTransaction();
                try {
                    insertAdapter.insert(order);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<Integer> update(final Order order) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    int _total = 0;
                    // handle returns the number of rows changed, so the Single emits, for example,
                    // 0 when no row has that order_id.
                    _total += updateAdapter.handle(order);
                    database.setTransactionSuccessful();
                    // Returning inside try still runs finally, so endTransaction commits after the
                    // count is produced.
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<Order>> getByStatusAndType(int status, String type) {
        final String _sql = "SELECT * FROM `order` WHERE status =? AND type =?";
        // The statement comes from Room's shared pool and is sized for 2 arguments. It is returned
        // only in finalize, so the bound statement stays available for every subscription of the
        // returned Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        _argIndex = 2;
        // A null type binds SQL NULL, and `type = NULL` never matches, so the list comes back
        // empty.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // The list is emitted as a success even when it is empty; the Maybe completes without a
        // value only when call returns null, which this callable does not do.
        return Maybe.fromCallable(new Callable<List<Order>>() {
            @Override
            public List<Order> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop; a missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfOrderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfChannelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
                    final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
                    final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfCurrency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfCreateTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
                    final int _cursorIndexOfLastModifyTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfTracked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
                    final int _cursorIndexOfCheckCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
                    // getCount sizes the list up front, so it does not grow while rows are added.
                    final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
                    // A fresh cursor sits before the first row, so moveToNext visits every row
                    // starting with the first.
                    while (_cursor.moveToNext()) {
                        final Order _item;
                        _item = new Order();
                        _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        _item.uid = _cursor.getString(_cursorIndexOfUid);
                        _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
                        _item.productId = _cursor.getString(_cursorIndexOfProductId);
                        _item.productType = _cursor.getString(_cursorIndexOfProductType);
                        _item.price = _cursor.getString(_cursorIndexOfPrice);
                        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
                        _item.region = _cursor.getString(_cursorIndexOfRegion);
                        _item.createTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
                        _item.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTracked);
                        _item.tracked = _tmp != 0;
                        _item.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping a row throws; the pooled statement
                    // stays acquired.
                    _cursor.close();
                }
            }

            // Runs when this callable is garbage collected and hands the statement back to Room's
            // pool. Until then, the bound arguments are held.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Order> getByOrderId(String orderId) {
        final String _sql = "SELECT * FROM `order` WHERE order_id=?";
        // Same pattern as getByStatusAndType, with a single argument and at most one row read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null orderId binds SQL NULL, which matches no row, so the Maybe completes empty.
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        // Returning null from call makes the Maybe complete without a value, which is how a
        // missing order is reported instead of as an error.
        return Maybe.fromCallable(new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfOrderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfChannelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
                    final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
                    final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfCurrency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfCreateTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
                    final int _cursorIndexOfLastModifyTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfTracked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
                    final int _cursorIndexOfCheckCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
                    final Order _result;
                    // Only the first row is mapped; any further rows with the same order_id are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new Order();
                        _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        _result.uid = _cursor.getString(_cursorIndexOfUid);
                        _result.channelName = _cursor.getString(_cursorIndexOfChannelName);
                        _result.productId = _cursor.getString(_cursorIndexOfProductId);
                        _result.productType = _cursor.getString(_cursorIndexOfProductType);
                        _result.price = _cursor.getString(_cursorIndexOfPrice);
                        _result.currency = _cursor.getString(_cursorIndexOfCurrency);
                        _result.region = _cursor.getString(_cursorIndexOfRegion);
                        _result.createTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
                        _result.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
                        _result.type = _cursor.getString(_cursorIndexOfType);
                        _result.status = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTracked);
                        _result.tracked = _tmp != 0;
                        _result.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing here keeps the statement bound for every subscription until the
                // callable itself is collected.
                _statement.release();
            }
        });
    }
}

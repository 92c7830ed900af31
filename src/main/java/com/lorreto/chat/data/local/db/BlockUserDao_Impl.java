/*
 * Implements BlockUserDao on Room for the block_user table. Inserts go through an
 * EntityInsertionAdapter that binds a BlockUser to a prepared statement, and getAll reads every
 * row back into BlockUser objects. The insert is deferred inside a Completable, while getAll
 * queries at once on the calling thread.
 */
package com.lorreto.chat.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BlockUserDao_Impl implements BlockUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BlockUser> __insertionAdapterOfBlockUser;

  public BlockUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockUser = new EntityInsertionAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a second insert with an existing user_id leave the stored row as it is
        // instead of replacing the row.
        return "INSERT OR IGNORE INTO `block_user` (`user_id`,`reported`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        // A null userId is bound as SQL NULL rather than passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // SQLite has no boolean type, so reported is stored as 1 or 0.
        stmt.bindLong(2, value.getReported() ? 1L : 0L);
      }
    };
  }

  @Override
  public Completable insert(final BlockUser blockUser) {
    // Nothing runs until the Completable is subscribed, and it then runs on the subscribing
    // thread; each subscription repeats the insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back; the error then reaches the Completable subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBlockUser.insert(blockUser);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<BlockUser> getAll() {
    final String _sql = "SELECT * FROM `block_user`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, and a missing column throws.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final List<BlockUser> _result = new ArrayList<BlockUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlockUser _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final boolean _tmpReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReported);
        // Any nonzero stored value maps to reported true; an empty table yields an empty list.
        _tmpReported = _tmp != 0;
        _item = new BlockUser(_tmpUserId,_tmpReported);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

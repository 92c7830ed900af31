/*
 * Concrete Room database behind UserDatabase. createOpenHelper builds the SQLite helper, whose
 * delegate creates the order and block_user tables, drops them on destructive migration, forwards
 * lifecycle events to registered callbacks and checks on open that the existing tables match the
 * expected layout. The invalidation tracker watches both tables, and clearAllTables empties them.
 * Each DAO is created lazily once per database instance and then reused.
 */
package com.lorreto.chat.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Volatile, so the unlocked null check in getOrderDao and getBlockUserDao sees a DAO only after
   * another thread has fully published it.
   */
  private volatile OrderDao _orderDao;

  private volatile BlockUserDao _blockUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version. The first hash passed after the delegate is the same value
    // createAllTables writes into room_master_table, which lets the helper recognise a database
    // created with this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table name order is quoted with backticks because ORDER is an SQL keyword; IF NOT
        // EXISTS lets creation run again without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order` (`order_id` TEXT NOT NULL, `uid` TEXT, `channel_name` TEXT, `product_id` TEXT, `product_type` TEXT, `price` TEXT, `currency` TEXT, `region` TEXT, `create_timestamp` INTEGER NOT NULL, `last_modify_timestamp` INTEGER NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `check_count` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`user_id` TEXT NOT NULL, `reported` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row and overwrites any earlier
        // hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2498d01af8490399329e6e734f5fe9b2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before callbacks hear onDestructiveMigration, so callbacks see
        // the database with them already gone.
        _db.execSQL("DROP TABLE IF EXISTS `order`");
        _db.execSQL("DROP TABLE IF EXISTS `block_user`");
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database on the instance before the invalidation tracker is
        // initialised and before any onOpen callback runs.
        UserDatabase_Impl.this.mDatabase = _db;
        UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected Column gives the name, type, not-null flag and primary-key position. For
        // example, order_id is TEXT, NOT NULL and at key position 1, while uid is nullable and
        // outside the key at position 0.
        final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<String, TableInfo.Column>(14);
        _columnsOrder.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, 1));
        _columnsOrder.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsOrder.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
        _columnsOrder.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
        _columnsOrder.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, 1));
        _columnsOrder.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsOrder.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsOrder.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsOrder.put("create_timestamp", new TableInfo.Column("create_timestamp", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("last_modify_timestamp", new TableInfo.Column("last_modify_timestamp", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("tracked", new TableInfo.Column("tracked", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("check_count", new TableInfo.Column("check_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrder = new TableInfo("order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
        // TableInfo.read inspects the table actually on disk. Any difference in columns, keys or
        // indices returns a failed result naming the expected and found layouts, and block_user is
        // then not checked.
        final TableInfo _existingOrder = TableInfo.read(_db, "order");
        if (! _infoOrder.equals(_existingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "order(com.lorreto.chat.data.local.db.Order).\n"
                  + " Expected:\n" + _infoOrder + "\n"
                  + " Found:\n" + _existingOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsBlockUser.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockUser = new TableInfo("block_user", _columnsBlockUser, _foreignKeysBlockUser, _indicesBlockUser);
        final TableInfo _existingBlockUser = TableInfo.read(_db, "block_user");
        if (! _infoBlockUser.equals(_existingBlockUser)) {
          return new RoomOpenHelper.ValidationResult(false, "block_user(com.lorreto.chat.data.local.db.BlockUser).\n"
                  + " Expected:\n" + _infoBlockUser + "\n"
                  + " Found:\n" + _existingBlockUser);
        }
        // Both tables matched, so validation passes with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2498d01af8490399329e6e734f5fe9b2", "e353178e357d5eb4a983864d063bbb00");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory opens the database under configuration.name with the callback above;
    // that callback drives table creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so only changes to order and block_user are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "order","block_user");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and vacuum below all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so a failure in the second undoes the first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `order`");
      _db.execSQL("DELETE FROM `block_user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run in finally, even when a delete failed. VACUUM is skipped
      // while an outer transaction is open because SQLite does not allow it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OrderDao getOrderDao() {
    // Double-checked locking: the fast path skips synchronization once the DAO exists, and the
    // second null check inside the lock stops two threads from each creating one.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDaoImpl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public BlockUserDao getBlockUserDao() {
    // Same lazy, locked creation as getOrderDao, applied to the block-user DAO.
    if (_blockUserDao != null) {
      return _blockUserDao;
    } else {
      synchronized(this) {
        if(_blockUserDao == null) {
          _blockUserDao = new BlockUserDao_Impl(this);
        }
        return _blockUserDao;
      }
    }
  }
}

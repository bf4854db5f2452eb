package com.talrario.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.talrario.billing.SubscriptionDao;
import com.talrario.billing.SubscriptionDao_Impl;
import com.talrario.data.dao.LastBackupVisitDao;
import com.talrario.data.dao.LastBackupVisitDao_Impl;
import com.talrario.data.dao.UserprofileDao;
import com.talrario.data.dao.UserprofileDao_Impl;
import com.talrario.data.dao.VisitDao;
import com.talrario.data.dao.VisitDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class VisitsDatabase_Impl extends VisitsDatabase {
  private volatile VisitDao _visitDao;

  private volatile UserprofileDao _userprofileDao;

  private volatile SubscriptionDao _subscriptionDao;

  private volatile LastBackupVisitDao _lastBackupVisitDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(6, "73c9347c65facdd4b9f8fb7fbc0070e0", "3ba1a899f65e64f51ae02e124786c384") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `visits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_date` INTEGER NOT NULL, `is_future_start` INTEGER NOT NULL, `end_date` INTEGER, `is_future_end` INTEGER NOT NULL, `title` TEXT, `stamp_type_entry` TEXT NOT NULL, `stamp_type_exit` TEXT, `crossingpoint_id_entry` TEXT, `crossingpoint_id_exit` TEXT, `created_date_entry` INTEGER NOT NULL, `created_date_exit` INTEGER, `modified_date_entry` INTEGER NOT NULL, `modified_date_exit` INTEGER, `is_deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `user_id` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `userprofiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `created_date` INTEGER, `modified_date` INTEGER, `is_deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `low_balance_visits_hash` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `subscriptions` (`sku_id` TEXT NOT NULL, `purchase_date` INTEGER NOT NULL, `purchase_state` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL, `auto_renewing` INTEGER NOT NULL, `expiration_date` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`sku_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `lastbackupvisits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER, `created_date` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73c9347c65facdd4b9f8fb7fbc0070e0')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `visits`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `userprofiles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `subscriptions`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `lastbackupvisits`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsVisits = new HashMap<String, TableInfo.Column>(17);
        _columnsVisits.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("is_future_start", new TableInfo.Column("is_future_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("is_future_end", new TableInfo.Column("is_future_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("stamp_type_entry", new TableInfo.Column("stamp_type_entry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("stamp_type_exit", new TableInfo.Column("stamp_type_exit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("crossingpoint_id_entry", new TableInfo.Column("crossingpoint_id_entry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("crossingpoint_id_exit", new TableInfo.Column("crossingpoint_id_exit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("created_date_entry", new TableInfo.Column("created_date_entry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("created_date_exit", new TableInfo.Column("created_date_exit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("modified_date_entry", new TableInfo.Column("modified_date_entry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("modified_date_exit", new TableInfo.Column("modified_date_exit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("is_deleted_by_user", new TableInfo.Column("is_deleted_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisits.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVisits = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVisits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisits = new TableInfo("visits", _columnsVisits, _foreignKeysVisits, _indicesVisits);
        final TableInfo _existingVisits = TableInfo.read(connection, "visits");
        if (!_infoVisits.equals(_existingVisits)) {
          return new RoomOpenDelegate.ValidationResult(false, "visits(com.talrario.data.entity.Visit).\n"
                  + " Expected:\n" + _infoVisits + "\n"
                  + " Found:\n" + _existingVisits);
        }
        final Map<String, TableInfo.Column> _columnsUserprofiles = new HashMap<String, TableInfo.Column>(8);
        _columnsUserprofiles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("is_deleted_by_user", new TableInfo.Column("is_deleted_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserprofiles.put("low_balance_visits_hash", new TableInfo.Column("low_balance_visits_hash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserprofiles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserprofiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserprofiles = new TableInfo("userprofiles", _columnsUserprofiles, _foreignKeysUserprofiles, _indicesUserprofiles);
        final TableInfo _existingUserprofiles = TableInfo.read(connection, "userprofiles");
        if (!_infoUserprofiles.equals(_existingUserprofiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "userprofiles(com.talrario.data.entity.Userprofile).\n"
                  + " Expected:\n" + _infoUserprofiles + "\n"
                  + " Found:\n" + _existingUserprofiles);
        }
        final Map<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(7);
        _columnsSubscriptions.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("purchase_date", new TableInfo.Column("purchase_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("purchase_state", new TableInfo.Column("purchase_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("auto_renewing", new TableInfo.Column("auto_renewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(connection, "subscriptions");
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenDelegate.ValidationResult(false, "subscriptions(com.talrario.billing.Subscription).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        final Map<String, TableInfo.Column> _columnsLastbackupvisits = new HashMap<String, TableInfo.Column>(5);
        _columnsLastbackupvisits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastbackupvisits.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastbackupvisits.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastbackupvisits.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastbackupvisits.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLastbackupvisits = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLastbackupvisits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastbackupvisits = new TableInfo("lastbackupvisits", _columnsLastbackupvisits, _foreignKeysLastbackupvisits, _indicesLastbackupvisits);
        final TableInfo _existingLastbackupvisits = TableInfo.read(connection, "lastbackupvisits");
        if (!_infoLastbackupvisits.equals(_existingLastbackupvisits)) {
          return new RoomOpenDelegate.ValidationResult(false, "lastbackupvisits(com.talrario.data.entity.LastBackupVisit).\n"
                  + " Expected:\n" + _infoLastbackupvisits + "\n"
                  + " Found:\n" + _existingLastbackupvisits);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "visits", "userprofiles", "subscriptions", "lastbackupvisits");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "visits", "userprofiles", "subscriptions", "lastbackupvisits");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VisitDao.class, VisitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserprofileDao.class, UserprofileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LastBackupVisitDao.class, LastBackupVisitDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public VisitDao visitDao() {
    if (_visitDao != null) {
      return _visitDao;
    } else {
      synchronized(this) {
        if(_visitDao == null) {
          _visitDao = new VisitDao_Impl(this);
        }
        return _visitDao;
      }
    }
  }

  @Override
  public UserprofileDao userprofileDao() {
    if (_userprofileDao != null) {
      return _userprofileDao;
    } else {
      synchronized(this) {
        if(_userprofileDao == null) {
          _userprofileDao = new UserprofileDao_Impl(this);
        }
        return _userprofileDao;
      }
    }
  }

  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  @Override
  public LastBackupVisitDao lastBkpVisitDao() {
    if (_lastBackupVisitDao != null) {
      return _lastBackupVisitDao;
    } else {
      synchronized(this) {
        if(_lastBackupVisitDao == null) {
          _lastBackupVisitDao = new LastBackupVisitDao_Impl(this);
        }
        return _lastBackupVisitDao;
      }
    }
  }
}

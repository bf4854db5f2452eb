/*
 * Implements subscription storage on a Room database, keeping each Subscription as one row of the
 * subscriptions table addressed by sku_id. Saves and entity deletes go through two adapters that
 * are built once in the constructor and reused. Lookups and key-only deletes prepare their SQL on
 * each call. Every method runs its work through DBUtil.performSuspending with the caller's
 * continuation. Reads pass the flags (true, false), and writes pass (false, true).
 */
package com.talrario.billing;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl implements SubscriptionDao {
  private final RoomDatabase __db;

  // Reused for every save. Its SQL replaces a conflicting row rather than failing.
  private final EntityInsertAdapter<Subscription> __insertAdapter;

  // Matches rows by sku_id alone, so the other fields of the Subscription passed to delete play no
  // part.
  private final EntityDeleteOrUpdateAdapter<Subscription> __deleteAdapter;

  public SubscriptionDao_Impl(final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapter = new EntityInsertAdapter<Subscription>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final Subscription entity) {
        // Placeholders are 1-based and follow the column order in createQuery. A null sku_id is
        // bound as SQL NULL.
        if (entity.getSkuId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSkuId());
        }
        statement.bindLong(2, entity.getPurchaseDate());
        statement.bindLong(3, entity.getPurchaseState());
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPurchaseToken());
        }
        // Booleans are stored as integers, with true as 1 and false as 0.
        final int _tmp = entity.getAutoRenewing() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getExpirationDate());
        final int _tmp_1 = entity.getActive() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `subscriptions` (`sku_id`,`purchase_date`,`purchase_state`,`purchase_token`,`auto_renewing`,`expiration_date`,`active`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<Subscription>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final Subscription entity) {
        if (entity.getSkuId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSkuId());
        }
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `subscriptions` WHERE `sku_id` = ?";
      }
    };
  }

  @Override
  public Object save(final Subscription subscription, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, subscription);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final Subscription subscription,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapter.handle(_connection, subscription);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getById(final String skuId, final Continuation<? super Subscription> $completion) {
    final String _sql = "SELECT * FROM subscriptions WHERE sku_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null skuId binds NULL. Because NULL = NULL is never true in SQL, such a lookup matches
        // no row and returns null.
        if (skuId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, skuId);
        }
        // Columns are located by name, so their position in the table does not matter here. A
        // missing column throws an error instead of reading the wrong field.
        final int _columnIndexOfSkuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sku_id");
        final int _columnIndexOfPurchaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_date");
        final int _columnIndexOfPurchaseState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_state");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_token");
        final int _columnIndexOfAutoRenewing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_renewing");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_date");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final Subscription _result;
        // step returns false when no row matches, which makes the result null. Only the first
        // matching row is read.
        if (_stmt.step()) {
          final String _tmpSkuId;
          if (_stmt.isNull(_columnIndexOfSkuId)) {
            _tmpSkuId = null;
          } else {
            _tmpSkuId = _stmt.getText(_columnIndexOfSkuId);
          }
          final long _tmpPurchaseDate;
          _tmpPurchaseDate = _stmt.getLong(_columnIndexOfPurchaseDate);
          final int _tmpPurchaseState;
          // The state is read as a long and narrowed to int, mirroring the bindLong call on write.
          _tmpPurchaseState = (int) (_stmt.getLong(_columnIndexOfPurchaseState));
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final boolean _tmpAutoRenewing;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAutoRenewing));
          // Any non-zero stored value counts as true, for example 1 or 2. Only 0 gives false.
          _tmpAutoRenewing = _tmp != 0;
          final long _tmpExpirationDate;
          _tmpExpirationDate = _stmt.getLong(_columnIndexOfExpirationDate);
          final boolean _tmpActive;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
          _tmpActive = _tmp_1 != 0;
          _result = new Subscription(_tmpSkuId,_tmpPurchaseDate,_tmpPurchaseState,_tmpPurchaseToken,_tmpAutoRenewing,_tmpExpirationDate,_tmpActive);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing the statement in finally releases it even when binding, column lookup or reading
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String skuId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM subscriptions WHERE sku_id = ?";
    // Takes only the key, so no Subscription object is needed. A null skuId deletes nothing, for
    // the same reason as in getById.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (skuId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, skuId);
        }
        // A single step executes the DELETE. The number of affected rows is not reported.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column maps directly to text, integer or boolean values,
  // so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

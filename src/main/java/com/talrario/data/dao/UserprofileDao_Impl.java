package com.talrario.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.talrario.data.converter.TimestampConverter;
import com.talrario.data.entity.Userprofile;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.NullPointerException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import org.threeten.bp.Instant;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class UserprofileDao_Impl implements UserprofileDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Userprofile> __insertAdapterOfUserprofile;

  private final TimestampConverter __timestampConverter = new TimestampConverter();

  private final EntityDeleteOrUpdateAdapter<Userprofile> __updateAdapterOfUserprofile;

  public UserprofileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserprofile = new EntityInsertAdapter<Userprofile>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `userprofiles` (`id`,`name`,`is_selected`,`created_date`,`modified_date`,`is_deleted_by_user`,`deleted_date`,`low_balance_visits_hash`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Userprofile entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final Long _tmp_1 = __timestampConverter.toEpochDay(entity.getCreationTimestamp());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __timestampConverter.toEpochDay(entity.getModificationTimestamp());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        final int _tmp_3 = entity.isDeletedByUser() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final Long _tmp_4 = __timestampConverter.toEpochDay(entity.getDeletionTimestamp());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_4);
        }
        if (entity.getLowBalanceVisitsHash() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLowBalanceVisitsHash());
        }
      }
    };
    this.__updateAdapterOfUserprofile = new EntityDeleteOrUpdateAdapter<Userprofile>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `userprofiles` SET `id` = ?,`name` = ?,`is_selected` = ?,`created_date` = ?,`modified_date` = ?,`is_deleted_by_user` = ?,`deleted_date` = ?,`low_balance_visits_hash` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Userprofile entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final Long _tmp_1 = __timestampConverter.toEpochDay(entity.getCreationTimestamp());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __timestampConverter.toEpochDay(entity.getModificationTimestamp());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        final int _tmp_3 = entity.isDeletedByUser() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final Long _tmp_4 = __timestampConverter.toEpochDay(entity.getDeletionTimestamp());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_4);
        }
        if (entity.getLowBalanceVisitsHash() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLowBalanceVisitsHash());
        }
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getId());
        }
      }
    };
  }

  @Override
  public Object insertUserprofile(final Userprofile userprof,
      final Continuation<? super Unit> $completion) {
    if (userprof == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserprofile.insert(_connection, userprof);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final Userprofile userprof, final Continuation<? super Unit> $completion) {
    if (userprof == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfUserprofile.handle(_connection, userprof);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object fetchUserprofilesAsc(final Continuation<? super List<Userprofile>> $completion) {
    final String _sql = "SELECT * FROM userprofiles WHERE is_deleted_by_user = 0 ORDER BY id ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfIsSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_selected");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
        final int _columnIndexOfModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfLowBalanceVisitsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_balance_visits_hash");
        final List<Userprofile> _result = new ArrayList<Userprofile>();
        while (_stmt.step()) {
          final Userprofile _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final boolean _tmpIsSelected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSelected));
          _tmpIsSelected = _tmp != 0;
          final Instant _tmpCreationTimestamp;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreationTimestamp)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreationTimestamp);
          }
          _tmpCreationTimestamp = __timestampConverter.toLocalDate(_tmp_1);
          final Instant _tmpModificationTimestamp;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfModificationTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModificationTimestamp);
          }
          _tmpModificationTimestamp = __timestampConverter.toLocalDate(_tmp_2);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_3 != 0;
          final Instant _tmpDeletionTimestamp;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Integer _tmpLowBalanceVisitsHash;
          if (_stmt.isNull(_columnIndexOfLowBalanceVisitsHash)) {
            _tmpLowBalanceVisitsHash = null;
          } else {
            _tmpLowBalanceVisitsHash = (int) (_stmt.getLong(_columnIndexOfLowBalanceVisitsHash));
          }
          _item = new Userprofile(_tmpId,_tmpName,_tmpIsSelected,_tmpCreationTimestamp,_tmpModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpLowBalanceVisitsHash);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<Userprofile>> userprofilesFlow() {
    final String _sql = "SELECT * from userprofiles WHERE is_deleted_by_user = 0 ORDER BY created_date ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"userprofiles"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfIsSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_selected");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
        final int _columnIndexOfModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfLowBalanceVisitsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_balance_visits_hash");
        final List<Userprofile> _result = new ArrayList<Userprofile>();
        while (_stmt.step()) {
          final Userprofile _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final boolean _tmpIsSelected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSelected));
          _tmpIsSelected = _tmp != 0;
          final Instant _tmpCreationTimestamp;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreationTimestamp)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreationTimestamp);
          }
          _tmpCreationTimestamp = __timestampConverter.toLocalDate(_tmp_1);
          final Instant _tmpModificationTimestamp;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfModificationTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModificationTimestamp);
          }
          _tmpModificationTimestamp = __timestampConverter.toLocalDate(_tmp_2);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_3 != 0;
          final Instant _tmpDeletionTimestamp;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Integer _tmpLowBalanceVisitsHash;
          if (_stmt.isNull(_columnIndexOfLowBalanceVisitsHash)) {
            _tmpLowBalanceVisitsHash = null;
          } else {
            _tmpLowBalanceVisitsHash = (int) (_stmt.getLong(_columnIndexOfLowBalanceVisitsHash));
          }
          _item = new Userprofile(_tmpId,_tmpName,_tmpIsSelected,_tmpCreationTimestamp,_tmpModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpLowBalanceVisitsHash);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getUserprofileById(final int id,
      final Continuation<? super Userprofile> $completion) {
    final String _sql = "SELECT * from userprofiles WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfIsSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_selected");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
        final int _columnIndexOfModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfLowBalanceVisitsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_balance_visits_hash");
        final Userprofile _result;
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final boolean _tmpIsSelected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSelected));
          _tmpIsSelected = _tmp != 0;
          final Instant _tmpCreationTimestamp;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfCreationTimestamp)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreationTimestamp);
          }
          _tmpCreationTimestamp = __timestampConverter.toLocalDate(_tmp_1);
          final Instant _tmpModificationTimestamp;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfModificationTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModificationTimestamp);
          }
          _tmpModificationTimestamp = __timestampConverter.toLocalDate(_tmp_2);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_3 != 0;
          final Instant _tmpDeletionTimestamp;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Integer _tmpLowBalanceVisitsHash;
          if (_stmt.isNull(_columnIndexOfLowBalanceVisitsHash)) {
            _tmpLowBalanceVisitsHash = null;
          } else {
            _tmpLowBalanceVisitsHash = (int) (_stmt.getLong(_columnIndexOfLowBalanceVisitsHash));
          }
          _result = new Userprofile(_tmpId,_tmpName,_tmpIsSelected,_tmpCreationTimestamp,_tmpModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpLowBalanceVisitsHash);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object markUserprofileForDeletion(final int id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE userprofiles  SET is_deleted_by_user = 1, is_selected = 0 WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearMarkUserprofileForDeletion(final int id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE userprofiles SET is_deleted_by_user = 0, deleted_date = null WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteMarkedUserprofile(final int id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM userprofiles WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public void cleanupOrphans() {
    final String _sql = "DELETE FROM userprofiles WHERE is_deleted_by_user = 1 AND deleted_date IS NULL";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object insertUserprofiles(final List<Userprofile> profList,
      final Continuation<? super Unit> $completion) {
    return UserprofileDao.DefaultImpls.insertUserprofiles(UserprofileDao_Impl.this, profList, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

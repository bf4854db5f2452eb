package com.talrario.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.talrario.data.converter.DateConverter;
import com.talrario.data.entity.LastBackupVisit;
import java.lang.Class;
import java.lang.Long;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;
import org.threeten.bp.LocalDate;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class LastBackupVisitDao_Impl implements LastBackupVisitDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LastBackupVisit> __insertAdapterOfLastBackupVisit;

  private final DateConverter __dateConverter = new DateConverter();

  public LastBackupVisitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLastBackupVisit = new EntityInsertAdapter<LastBackupVisit>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `lastbackupvisits` (`id`,`start_date`,`end_date`,`created_date`,`user_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LastBackupVisit entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = __dateConverter.toEpochDay(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toEpochDay(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.toEpochDay(entity.getBackupDate());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        statement.bindLong(5, entity.getUserId());
      }
    };
  }

  @Override
  public void insert(final LastBackupVisit lastBackupVisit) {
    if (lastBackupVisit == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLastBackupVisit.insert(_connection, lastBackupVisit);
      return null;
    });
  }

  @Override
  public List<LastBackupVisit> fetchLastBackupVisitsDesc(final int userId,
      final LocalDate calculationStartDate) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM lastbackupvisits\n"
            + "        WHERE user_id = ? \n"
            + "        AND end_date >= ?\n"
            + "        ORDER BY id DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        final Long _tmp = __dateConverter.toEpochDay(calculationStartDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfBackupDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final List<LastBackupVisit> _result = new ArrayList<LastBackupVisit>();
        while (_stmt.step()) {
          final LastBackupVisit _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final LocalDate _tmpStartDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfStartDate);
          }
          _tmpStartDate = __dateConverter.toLocalDate(_tmp_1);
          final LocalDate _tmpEndDate;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfEndDate);
          }
          _tmpEndDate = __dateConverter.toLocalDate(_tmp_2);
          final LocalDate _tmpBackupDate;
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfBackupDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfBackupDate);
          }
          _tmpBackupDate = __dateConverter.toLocalDate(_tmp_3);
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          _item = new LastBackupVisit(_tmpId,_tmpStartDate,_tmpEndDate,_tmpBackupDate,_tmpUserId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int fetchLastBackupVisitsCount() {
    final String _sql = "SELECT count(*) FROM lastbackupvisits";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM lastbackupvisits";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Reads and writes rows of the visits table for a Room database, converting each row to and from a
 * Visit. The constructor builds three statement adapters that turn a Visit into bound SQL for
 * insert-or-replace, delete by id and full-row update. Each query method prepares its SQL, binds
 * arguments, steps the statement and rebuilds Visit objects column by column. Dates pass through
 * DateConverter, stamp types through StampTypeConverter and audit times through
 * TimestampConverter, the same way on every write and read. Suspending methods use
 * DBUtil.performSuspending, blocking ones DBUtil.performBlocking, and observable ones
 * FlowUtil.createFlow or invalidation-tracker LiveData, which rerun when visits changes. Soft
 * deletion negates ids, so most reads keep only rows with id > 0 and clearDeletedVisits purges
 * negative ones.
 */
package com.talrario.data.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.talrario.data.converter.DateConverter;
import com.talrario.data.converter.StampTypeConverter;
import com.talrario.data.converter.TimestampConverter;
import com.talrario.data.entity.StampType;
import com.talrario.data.entity.Visit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

/**
 * Implements every VisitDao operation against one RoomDatabase. All fields are final and assigned
 * once. Each method prepares and closes its own statement, so a call shares only these fields with
 * other calls.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class VisitDao_Impl implements VisitDao {
  // Handle passed to every DBUtil, FlowUtil and invalidation-tracker call below; it decides which
  // connection and transaction each statement runs in.
  private final RoomDatabase __db;

  // Insert path used by insertVisit. Its statement is INSERT OR REPLACE, so a Visit whose id
  // already exists overwrites that whole row instead of raising a conflict.
  private final EntityInsertAdapter<Visit> __insertAdapterOfVisit;

  // Delete path used by deleteVisits. It binds only the id, so every other property of the passed
  // Visit is ignored.
  private final EntityDeleteOrUpdateAdapter<Visit> __deleteAdapterOfVisit;

  // Update path shared by updateVisit and confirmVisit. OR ABORT makes a constraint conflict fail
  // the statement and undo its change, instead of replacing or skipping the row.
  private final EntityDeleteOrUpdateAdapter<Visit> __updateAdapterOfVisit;

  // Converts LocalDate to the Long kept in start_date and end_date and back on reads. The same
  // instance converts every LocalDate query argument, so stored values and bound filters are
  // compared in the same units.
  private final DateConverter __dateConverter = new DateConverter();

  // Turns a StampType into the text kept in stamp_type_entry and stamp_type_exit, and turns that
  // text back into a StampType when a row is read.
  private final StampTypeConverter __stampTypeConverter = new StampTypeConverter();

  // Handles the five Instant columns: two creation times, two modification times and the deletion
  // time. Its write method is named toEpochDay and its read method toLocalDate even though both
  // carry Instant values; the names are used as they stand.
  private final TimestampConverter __timestampConverter = new TimestampConverter();

  // Builds the three statement adapters. Field initializers have already created the converters
  // before this body runs, and the adapters reach them only later, from bind.
  public VisitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills its 17 placeholders from one Visit.
    this.__insertAdapterOfVisit = new EntityInsertAdapter<Visit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the placeholder count must stay in step with the positions used in
        // bind below: position 1 is id and 17 is user_id. Adding a column means editing this
        // string and the bind body together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `visits` (`id`,`start_date`,`is_future_start`,`end_date`,`is_future_end`,`title`,`stamp_type_entry`,`stamp_type_exit`,`crossingpoint_id_entry`,`crossingpoint_id_exit`,`created_date_entry`,`created_date_exit`,`modified_date_entry`,`modified_date_exit`,`is_deleted_by_user`,`deleted_date`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // start_date goes through DateConverter first. Whatever it returns is bound, and a null
        // result becomes NULL in the column.
        final Long _tmp = __dateConverter.toEpochDay(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. The reads
        // below treat any non-zero value as true.
        final int _tmp_1;
        _tmp_1 = entity.isFutureStart() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        // end_date may be NULL. The list queries below treat a NULL end_date as a visit that is
        // still open.
        final Long _tmp_2 = __dateConverter.toEpochDay(entity.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = entity.isFutureEnd() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        // Text columns take the string directly; only the null check is needed.
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTitle());
        }
        // The stamp type is stored under the name the converter produces. Renaming a StampType
        // value or changing the converter therefore changes what rows already stored read back as.
        final String _tmp_4 = __stampTypeConverter.toStampName(entity.getEntryStampType());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_4);
        }
        final String _tmp_5 = __stampTypeConverter.toStampName(entity.getExitStampType());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_5);
        }
        // Crossing point ids are text, not numbers, and are bound without conversion.
        if (entity.getEntryCrossingPointId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEntryCrossingPointId());
        }
        if (entity.getExitCrossingPointId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getExitCrossingPointId());
        }
        // Positions 11 to 14 are entry creation, exit creation, entry modification and exit
        // modification, each converted to a Long by TimestampConverter.
        final Long _tmp_6 = __timestampConverter.toEpochDay(entity.getEntryCreationTimestamp());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = __timestampConverter.toEpochDay(entity.getExitCreationTimestamp());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __timestampConverter.toEpochDay(entity.getEntryModificationTimestamp());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_8);
        }
        final Long _tmp_9 = __timestampConverter.toEpochDay(entity.getExitModificationTimestamp());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_9);
        }
        // The user-deletion flag uses the same 1/0 encoding as the two future flags.
        final int _tmp_10;
        _tmp_10 = entity.isDeletedByUser() ? 1 : 0;
        statement.bindLong(15, _tmp_10);
        // Position 16 is deleted_date. A null deletion time, or a null result from the converter,
        // binds NULL.
        final Long _tmp_11 = __timestampConverter.toEpochDay(entity.getDeletionTimestamp());
        if (_tmp_11 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_11);
        }
        // Last placeholder. Every per-user query filters on user_id, so a Visit saved with a null
        // userId never appears in those results, because user_id = ? is never true for NULL.
        if (entity.getUserId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getUserId());
        }
      }
    };
    // Adapter for deletes by primary key.
    this.__deleteAdapterOfVisit = new EntityDeleteOrUpdateAdapter<Visit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id selects the row. A Visit with a null id binds NULL, and id = NULL is never
        // true in SQL, so that delete removes nothing and raises no error.
        return "DELETE FROM `visits` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Adapter for full-row updates. It rewrites all 17 columns of the row whose id matches the
    // Visit's id.
    this.__updateAdapterOfVisit = new EntityDeleteOrUpdateAdapter<Visit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Eighteen placeholders: the first 17 are the new column values in the insert adapter's
        // order, and the 18th is the WHERE id. Both id positions come from the same getId, so an
        // update never moves a row to another id.
        return "UPDATE OR ABORT `visits` SET `id` = ?,`start_date` = ?,`is_future_start` = ?,`end_date` = ?,`is_future_end` = ?,`title` = ?,`stamp_type_entry` = ?,`stamp_type_exit` = ?,`crossingpoint_id_entry` = ?,`crossingpoint_id_exit` = ?,`created_date_entry` = ?,`created_date_exit` = ?,`modified_date_entry` = ?,`modified_date_exit` = ?,`is_deleted_by_user` = ?,`deleted_date` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        // Positions 1 to 17 are bound exactly as in the insert adapter. A change to one bind body
        // must be copied to the other, or inserts and updates will store different values for the
        // same Visit.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The same DateConverter as the insert path is used, so an updated row's dates compare the
        // same way as an inserted row's.
        final Long _tmp = __dateConverter.toEpochDay(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = entity.isFutureStart() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final Long _tmp_2 = __dateConverter.toEpochDay(entity.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = entity.isFutureEnd() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTitle());
        }
        final String _tmp_4 = __stampTypeConverter.toStampName(entity.getEntryStampType());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_4);
        }
        final String _tmp_5 = __stampTypeConverter.toStampName(entity.getExitStampType());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_5);
        }
        if (entity.getEntryCrossingPointId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEntryCrossingPointId());
        }
        if (entity.getExitCrossingPointId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getExitCrossingPointId());
        }
        final Long _tmp_6 = __timestampConverter.toEpochDay(entity.getEntryCreationTimestamp());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = __timestampConverter.toEpochDay(entity.getExitCreationTimestamp());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __timestampConverter.toEpochDay(entity.getEntryModificationTimestamp());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_8);
        }
        final Long _tmp_9 = __timestampConverter.toEpochDay(entity.getExitModificationTimestamp());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = entity.isDeletedByUser() ? 1 : 0;
        statement.bindLong(15, _tmp_10);
        // Position 16 again carries the deletion time, which is converted exactly as on insert.
        final Long _tmp_11 = __timestampConverter.toEpochDay(entity.getDeletionTimestamp());
        if (_tmp_11 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_11);
        }
        if (entity.getUserId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getUserId());
        }
        // Position 18 feeds the WHERE clause. With a null id nothing matches, and the update
        // changes no row without raising an error.
        if (entity.getId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getId());
        }
      }
    };
  }

  // Suspending insert. The two flags ask for a writable connection inside a transaction.
  // Unit.INSTANCE is the result a Unit-returning Kotlin suspend function needs.
  @Override
  public Object insertVisit(final Visit visit, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Replaces any row with the same id, because the adapter's statement is INSERT OR REPLACE.
      __insertAdapterOfVisit.insert(_connection, visit);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes each Visit by id inside one transaction, so a failure part way through rolls back the
  // deletes already made by this call.
  @Override
  public Object deleteVisits(final List<Visit> visits,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Binds and runs the adapter's DELETE once per list element. Elements with a null id match
      // nothing.
      __deleteAdapterOfVisit.handleMultiple(_connection, visits);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Blocking update on the caller's thread. The lambda returns null because there is no result to
  // pass back.
  @Override
  public void updateVisit(final Visit visit) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVisit.handle(_connection, visit);
      return null;
    });
  }

  // Performs the same full-row update as updateVisit through the same adapter; the two differ only
  // in name.
  @Override
  public void confirmVisit(final Visit entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVisit.handle(_connection, entity);
      return null;
    });
  }

  // Runs the interface's default deleteFutureVisits body inside one transaction. Passing
  // VisitDao_Impl.this sends any DAO calls made by that body to this instance, so they join the
  // same transaction and are rolled back together if one fails.
  @Override
  public Object deleteFutureVisits(final LocalDate currentDate,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> VisitDao.DefaultImpls.deleteFutureVisits(VisitDao_Impl.this, currentDate, __cont), $completion);
  }

  // Same pattern for removeFutureLabel: the default body receives this instance, the date and the
  // id array, and runs in a single transaction.
  @Override
  public Object removeFutureLabel(final LocalDate currentDate, final int[] visitIds,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> VisitDao.DefaultImpls.removeFutureLabel(VisitDao_Impl.this, currentDate, visitIds, __cont), $completion);
  }

  // Same pattern for restoreFutureLabel, running the default body with the list of visits in one
  // transaction.
  @Override
  public Object restoreFutureLabel(final List<Visit> visits,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> VisitDao.DefaultImpls.restoreFutureLabel(VisitDao_Impl.this, visits, __cont), $completion);
  }

  // Returns the most recent live visit of one user, or null when the user has none.
  @Override
  public Object latestVisit(final int userId, final Continuation<? super Visit> $completion) {
    // id > 0 leaves out rows whose id was negated by the mark-for-deletion methods. Ties on
    // start_date are broken by end_date, with NULL counted as 999999999, then by id. Example: two
    // visits start on the same day, one with a NULL end and one whose stored end is below
    // 999999999; the open one ranks first. If the two ends are equal, the higher id wins.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC, id DESC LIMIT 1";
    // Read-only connection and no transaction, since a single SELECT needs neither.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The statement is prepared on the connection handed to this lambda and closed in the
      // finally block, so it is released even when a column lookup or a conversion throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow
        // throws if the result lacks a column, so a schema mismatch fails here instead of reading
        // the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        // LIMIT 1 allows at most one row. A false step means no match, and the method returns
        // null.
        if (_stmt.step()) {
          final Integer _tmpId;
          // The id is read as a 64-bit integer and narrowed to int; a stored value outside the int
          // range would keep only its low 32 bits.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          // The raw Long, or null when the column is NULL, is handed to the converter to become a
          // LocalDate.
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          // The flag is read with getLong and narrowed; any non-zero value counts as true,
          // mirroring the 1/0 encoding used when binding.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          // A NULL title stays null; it does not become an empty string.
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          // The stamp text is passed to the converter even when it is null; the resulting
          // StampType for a null name is decided by StampTypeConverter.
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          // Entry and exit crossing point ids are read back as text, just as bind stored them.
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          // Timestamp Longs go back through TimestampConverter.toLocalDate, which yields an
          // Instant here.
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          // is_deleted_by_user is a flag separate from the id sign. This query filters only on the
          // sign, so a row with the flag set can still be returned.
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            // user_id is nullable in the model, but the WHERE clause means any row returned here
            // carries the bound user id.
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // The 17 constructor arguments follow the table's column order. Swapping two of the same
          // type, such as the two crossing point ids, would compile and silently mix them up.
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed on every path, including when step or a converter throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Observable form of latestVisit. The flow runs the query, emits the result, and runs it again
  // whenever the visits table is reported changed, emitting null while the user has no live visit.
  @Override
  public Flow<Visit> latestVisitFlow(final int userId) {
    // Same query and ordering as latestVisit, so for the same data both name the same visit.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC, id DESC LIMIT 1";
    // The table list says what to watch. A write to any row of visits, for any user, triggers a
    // new query, not only writes to this user's rows.
    return FlowUtil.createFlow(__db, false, new String[] {"visits"}, (_connection) -> {
      // A fresh statement is prepared on each run and closed by the finally block before the
      // lambda's result is handed back.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // Indices are looked up again on every run, because each run prepares a new statement.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        // An empty result emits null; it does not end the flow.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // Built exactly as in latestVisit. The row mapping is repeated in every query method, so
          // a new column must be added to each copy.
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Released before the emitted value leaves the lambda.
        _stmt.close();
      }
    });
  }

  // Emits the visit ranked second in latestVisit's order, the one just before the most recent.
  @Override
  public Flow<Visit> latestSecondVisitFlow(final int userId) {
    // In SQLite, LIMIT 1, 1 skips one row and returns one. Example: with visits ranked A, B and C
    // this yields B; with a single visit it yields no row and the flow emits null.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC, id DESC LIMIT 1, 1";
    // Watches the whole visits table, like latestVisitFlow, so any change reruns the query.
    return FlowUtil.createFlow(__db, false, new String[] {"visits"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // userId is captured when the flow is built and bound again on every run.
        _stmt.bindLong(_argIndex, userId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        // At most one row can come back, so a single step decides between a Visit and null.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // Same Visit construction as the other single-row queries, with arguments in column
          // order.
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending list of one user's live visits that are still open or end on or after the given
  // date, newest first.
  @Override
  public Object visitsDesc(final int userProfileId, final LocalDate startCalculationDate,
      final Continuation<? super List<Visit>> $completion) {
    // end_date IS NULL keeps open-ended visits, and end_date >= ? keeps those ending on or after
    // the date. Example: for date d, a visit ending d-1 is dropped and one ending d is kept. There
    // is no id tie-break, so rows equal on both sort keys come back in no set order.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 AND (end_date IS NULL OR end_date >= ?) ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The user id takes position 1 and the date position 2, matching the order of the ? marks.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userProfileId);
        _argIndex = 2;
        // If the date converts to null, NULL is bound; end_date >= NULL is never true, so only
        // rows with a NULL end_date come back.
        final Long _tmp = __dateConverter.toEpochDay(startCalculationDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // Starts empty and grows row by row. With no matching rows the method returns an empty
        // list, not null.
        final List<Visit> _result = new ArrayList<Visit>();
        // One step per row, in ORDER BY order; the list keeps that order.
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_1;
          // is_future_start is read with getLong and narrowed before the non-zero test.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_1 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_2 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_9 != 0;
          final Long _tmp_10;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_10);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // Each row becomes a new Visit, appended in query order.
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        // The list is returned as built, in the query's descending order.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Observable form of visitsDesc. Each change to the visits table reruns the query and emits a
  // fresh list.
  @Override
  public Flow<List<Visit>> visitsFlowDesc(final int userProfileId,
      final LocalDate startCalculationDate) {
    // Same filter and order as visitsDesc and fetchVisitsDesc.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 AND (end_date IS NULL OR end_date >= ?) ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC";
    // Not run in a transaction; each rerun is a single SELECT.
    return FlowUtil.createFlow(__db, false, new String[] {"visits"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The user id and date captured at creation are bound again on every rerun, so they stay
        // fixed for the life of the flow.
        _stmt.bindLong(_argIndex, userProfileId);
        _argIndex = 2;
        // The date is converted inside the lambda, once per rerun.
        final Long _tmp = __dateConverter.toEpochDay(startCalculationDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // A new list is allocated on each rerun; a list already emitted is not changed by this
        // code afterwards.
        final List<Visit> _result = new ArrayList<Visit>();
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_1 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_2 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_9 != 0;
          final Long _tmp_10;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_10);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        // Every emission is a full list, empty when nothing matches.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Oldest-first list of one user's live visits, using the same filter as fetchVisitsDesc.
  @Override
  public Object fetchVisitsAsc(final int userProfileId, final LocalDate startCalculationDate,
      final Continuation<? super List<Visit>> $completion) {
    // Ascending order with no IFNULL. SQLite sorts NULL before every value in ascending order, so
    // among visits starting the same day an open-ended one comes first here. The descending
    // queries also put it first, because there NULL counts as 999999999, so reversing this list
    // does not give their order.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 AND (end_date IS NULL OR end_date >= ?) ORDER BY start_date ASC, end_date ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The user goes in position 1 and the date in position 2.
        _stmt.bindLong(_argIndex, userProfileId);
        _argIndex = 2;
        // A null converted date binds NULL, and as in visitsDesc only rows with a NULL end_date
        // then pass.
        final Long _tmp = __dateConverter.toEpochDay(startCalculationDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // Empty when nothing matches, never null.
        final List<Visit> _result = new ArrayList<Visit>();
        // Rows arrive oldest first and are appended in that order.
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_1 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_2 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_9 != 0;
          final Long _tmp_10;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_10);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        // Returned in ascending start order.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the latest end date among one user's live visits.
  @Override
  public Object fetchLatestVisitEndDate(final int userProfileId,
      final Continuation<? super LocalDate> $completion) {
    // MAX skips NULL end dates. An aggregate without GROUP BY yields exactly one row, which holds
    // NULL when the user has no live visits or none of them has an end date.
    final String _sql = "SELECT MAX(end_date) FROM visits WHERE user_id = ? AND id > 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userProfileId);
        final LocalDate _result;
        // The aggregate produces a row even when nothing matches, so an absence of data arrives as
        // NULL in column 0.
        if (_stmt.step()) {
          final Long _tmp;
          // Column 0 is the single unnamed MAX column, so it is read by position rather than by
          // name.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
          }
          // A NULL maximum reaches the converter as a null Long.
          _result = __dateConverter.toLocalDate(_tmp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same SQL, binding and mapping as visitsDesc; for the same arguments the two return the same
  // list.
  @Override
  public Object fetchVisitsDesc(final int userProfileId, final LocalDate startCalculationDate,
      final Continuation<? super List<Visit>> $completion) {
    // Newest first, with open-ended visits ranked as if they ended on 999999999.
    final String _sql = "SELECT * FROM visits WHERE user_id = ? AND id > 0 AND (end_date IS NULL OR end_date >= ?) ORDER BY start_date DESC, IFNULL(end_date, 999999999) DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userProfileId);
        _argIndex = 2;
        // Converted once per call; a null result binds NULL.
        final Long _tmp = __dateConverter.toEpochDay(startCalculationDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // A fresh list per call, empty when nothing matches.
        final List<Visit> _result = new ArrayList<Visit>();
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_1 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_2 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_9 != 0;
          final Long _tmp_10;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_10);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        // Returned in descending start order.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Lists live visits of every user that start or end after the given date, oldest first.
  @Override
  public Object fetchFutureVisitsAsc(final LocalDate currentDate,
      final Continuation<? super List<Visit>> $completion) {
    // Keeps rows with a positive id, is_deleted_by_user 0, start_date or end_date strictly after
    // the date, and an owner among the positive userprofiles ids. Example for date d: start d-5
    // and end d+2 is kept; start d-5 with a NULL end is dropped, since NULL > d is not true; start
    // d and end d is dropped, since neither is strictly later.
    final String _sql = "SELECT * FROM visits WHERE id > 0 AND is_deleted_by_user = 0 AND (start_date > ? OR end_date > ?) AND user_id IN (SELECT id FROM userprofiles WHERE id > 0) ORDER BY start_date ASC, end_date ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Both ? marks take the same date, but each is a separate parameter, so the date is
        // converted and bound twice, at positions 1 and 2.
        final Long _tmp = __dateConverter.toEpochDay(currentDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // Second copy of the date, for the end_date comparison.
        _argIndex = 2;
        final Long _tmp_1 = __dateConverter.toEpochDay(currentDate);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // Empty when no visit of any user lies in the future.
        final List<Visit> _result = new ArrayList<Visit>();
        // Rows of several users are interleaved and ordered only by dates; the user_id read below
        // tells them apart.
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_2 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_3 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_5);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_10 != 0;
          final Long _tmp_11;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_11);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // Each future visit is mapped exactly like the rows of the per-user queries.
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // LiveData of one user's visits lying entirely within a date range. The invalidation tracker
  // recomputes it when the visits table changes.
  @Override
  public LiveData<List<Visit>> getVisitsByRange(final LocalDate startDate, final LocalDate endDate,
      final int userProfileId) {
    // Both bounds are inclusive and both must hold, so a visit with a NULL end_date never matches.
    // There is no id > 0 condition, so rows with negated ids are included too. Example: for the
    // range d1 to d2, a visit from d1 to d2 matches, and one from d1-1 to d2 does not.
    final String _sql = "SELECT * FROM visits WHERE start_date >= ? AND end_date <= ? AND user_id = ?";
    // false means each computation is a plain read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"visits"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Position 1 is the range start, 2 the range end and 3 the user id.
        final Long _tmp = __dateConverter.toEpochDay(startDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __dateConverter.toEpochDay(endDate);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        // The user id is bound last, after both dates.
        _stmt.bindLong(_argIndex, userProfileId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        // A new list per recomputation, empty when nothing lies in the range.
        final List<Visit> _result = new ArrayList<Visit>();
        while (_stmt.step()) {
          final Visit _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp_2 != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_3 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_4);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_5);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final Long _tmp_8;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_8);
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_10 != 0;
          final Long _tmp_10_1;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_10_1 = null;
          } else {
            _tmp_10_1 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_10_1);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          // Rows with a negative id are mapped like any other, keeping the negative value in the
          // Visit.
          _item = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
          _result.add(_item);
        }
        // The LiveData receives this list as its new value.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Flow of one visit looked up by exact id. Nothing filters on sign, so a negative id can be
  // looked up too.
  @Override
  public Flow<Visit> getVisitById(final Integer visitId) {
    // Matches one row at most when id is the primary key, and the first row returned otherwise.
    final String _sql = "SELECT * FROM visits WHERE id = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"visits"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null visitId binds NULL; id = NULL matches no row, and the flow emits null.
        if (visitId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, visitId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        // A row that disappears, for example after deletion, makes the next rerun emit null.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds the visit of the same user with the smallest id above the given one.
  @Override
  public Object getNextVisit(final int visitId, final int userProfileId,
      final Continuation<? super Visit> $completion) {
    // The inner SELECT yields a single min(id), so the neighbour is chosen by id, not by date.
    // Example: the user's ids are 3, 7 and 9; visitId 3 gives 7. visitId 9 finds no larger id, the
    // outer id = NULL matches nothing, and the result is null.
    final String _sql = "SELECT * FROM visits WHERE id = (SELECT min(id) FROM visits WHERE id > ? AND user_id = ? ORDER BY start_date DESC, end_date DESC)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Position 1 is the reference id and position 2 the user.
        _stmt.bindLong(_argIndex, visitId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userProfileId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        // No successor means no row and a null result.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Mirror of getNextVisit: the visit of the same user with the largest id below the given one.
  @Override
  public Object getPreviousVisit(final int visitId, final int userProfileId,
      final Continuation<? super Visit> $completion) {
    // Example: ids 3, 7 and 9; visitId 9 gives 7, and visitId 3 finds no smaller id and yields
    // null.
    final String _sql = "SELECT * FROM visits WHERE id = (SELECT max(id) FROM visits WHERE id < ? AND user_id = ? ORDER BY start_date DESC, end_date DESC)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, visitId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userProfileId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfIsFutureStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_start");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfIsFutureEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_future_end");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfEntryStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_entry");
        final int _columnIndexOfExitStampType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_type_exit");
        final int _columnIndexOfEntryCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_entry");
        final int _columnIndexOfExitCrossingPointId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crossingpoint_id_exit");
        final int _columnIndexOfEntryCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_entry");
        final int _columnIndexOfExitCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date_exit");
        final int _columnIndexOfEntryModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_entry");
        final int _columnIndexOfExitModificationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified_date_exit");
        final int _columnIndexOfIsDeletedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_deleted_by_user");
        final int _columnIndexOfDeletionTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_date");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final Visit _result;
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Long _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          }
          final LocalDate _tmpStartDate_1 = __dateConverter.toLocalDate(_tmpStartDate);
          final boolean _tmpIsFutureStart;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFutureStart));
          _tmpIsFutureStart = _tmp != 0;
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final LocalDate _tmpEndDate_1 = __dateConverter.toLocalDate(_tmpEndDate);
          final boolean _tmpIsFutureEnd;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsFutureEnd));
          _tmpIsFutureEnd = _tmp_1 != 0;
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfEntryStampType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEntryStampType);
          }
          final StampType _tmpEntryStampType = __stampTypeConverter.toStampType(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfExitStampType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfExitStampType);
          }
          final StampType _tmpExitStampType = __stampTypeConverter.toStampType(_tmp_3);
          final String _tmpEntryCrossingPointId;
          if (_stmt.isNull(_columnIndexOfEntryCrossingPointId)) {
            _tmpEntryCrossingPointId = null;
          } else {
            _tmpEntryCrossingPointId = _stmt.getText(_columnIndexOfEntryCrossingPointId);
          }
          final String _tmpExitCrossingPointId;
          if (_stmt.isNull(_columnIndexOfExitCrossingPointId)) {
            _tmpExitCrossingPointId = null;
          } else {
            _tmpExitCrossingPointId = _stmt.getText(_columnIndexOfExitCrossingPointId);
          }
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfEntryCreationTimestamp)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEntryCreationTimestamp);
          }
          final Instant _tmpEntryCreationTimestamp = __timestampConverter.toLocalDate(_tmp_4);
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfExitCreationTimestamp)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfExitCreationTimestamp);
          }
          final Instant _tmpExitCreationTimestamp = __timestampConverter.toLocalDate(_tmp_5);
          final Long _tmp_6;
          if (_stmt.isNull(_columnIndexOfEntryModificationTimestamp)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfEntryModificationTimestamp);
          }
          final Instant _tmpEntryModificationTimestamp = __timestampConverter.toLocalDate(_tmp_6);
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfExitModificationTimestamp)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfExitModificationTimestamp);
          }
          final Instant _tmpExitModificationTimestamp = __timestampConverter.toLocalDate(_tmp_7);
          final boolean _tmpIsDeletedByUser;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsDeletedByUser));
          _tmpIsDeletedByUser = _tmp_8 != 0;
          final Long _tmp_9;
          if (_stmt.isNull(_columnIndexOfDeletionTimestamp)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfDeletionTimestamp);
          }
          final Instant _tmpDeletionTimestamp = __timestampConverter.toLocalDate(_tmp_9);
          final Integer _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          }
          _result = new Visit(_tmpId,_tmpStartDate_1,_tmpIsFutureStart,_tmpEndDate_1,_tmpIsFutureEnd,_tmpTitle,_tmpEntryStampType,_tmpExitStampType,_tmpEntryCrossingPointId,_tmpExitCrossingPointId,_tmpEntryCreationTimestamp,_tmpExitCreationTimestamp,_tmpEntryModificationTimestamp,_tmpExitModificationTimestamp,_tmpIsDeletedByUser,_tmpDeletionTimestamp,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Counts future visits across all users with positive profile ids.
  @Override
  public Object numberOfFutureVisits(final LocalDate currentDate,
      final Continuation<? super Integer> $completion) {
    // Same date and owner filters as fetchFutureVisitsAsc, but is_deleted_by_user is not checked
    // here, so rows with that flag set are counted as well.
    final String _sql = "SELECT COUNT(*) FROM visits WHERE id > 0 AND (start_date > ? OR end_date > ?) AND user_id IN (SELECT id FROM userprofiles WHERE id > 0)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The same date is bound twice, once for each ?.
        final Long _tmp = __dateConverter.toEpochDay(currentDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __dateConverter.toEpochDay(currentDate);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        final Integer _result;
        // COUNT(*) always returns one non-NULL row, so the result is a number, 0 when nothing
        // matches.
        if (_stmt.step()) {
          final Integer _tmp_2;
          if (_stmt.isNull(0)) {
            _tmp_2 = null;
          } else {
            // The 64-bit count is narrowed to int.
            _tmp_2 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_2;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Per-user form of numberOfFutureVisits: the userprofiles subquery is replaced by user_id = ?.
  @Override
  public Object numberOfFutureVisitsByUser(final LocalDate currentDate, final int userProfileId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM visits WHERE id > 0 AND (start_date > ? OR end_date > ?) AND user_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final Long _tmp = __dateConverter.toEpochDay(currentDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __dateConverter.toEpochDay(currentDate);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        // The user id is the third parameter, after the two copies of the date.
        _stmt.bindLong(_argIndex, userProfileId);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_2;
          if (_stmt.isNull(0)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_2;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Soft-deletes one visit by negating its id, which hides it from every query that requires id >
  // 0.
  @Override
  public Object markVisitForDeletion(final int visitId, final Continuation<? super Unit> $completion) {
    // Example: id 12 becomes -12. A second call with 12 finds no row with id 12 and changes
    // nothing, and clearMarkVisitForDeletion(12) turns -12 back into 12.
    final String _sql = "UPDATE visits SET id = -id WHERE id = ?";
    // Writable connection inside a transaction, as for every write in this class.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, visitId);
        // Running the statement is all that is needed; the number of changed rows is neither read
        // nor returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Batch form of markVisitForDeletion for an array of ids.
  @Override
  public Object markVisitsForDeleteion(final int[] visitIds,
      final Continuation<? super Unit> $completion) {
    // The SQL is built before the database call because the number of ? marks depends on the array
    // length.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE visits SET id = -id WHERE id IN (");
    final int _inputSize = visitIds.length;
    // Appends one ? per id, separated by commas. Example: ids {4, 9} give IN (?,?), bound at
    // positions 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Positions follow array order. A duplicate id is bound twice but still matches its row
        // once, so that row is negated only once.
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // One statement changes all listed rows together.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Restores one soft-deleted visit by turning its negative id back into the positive value passed
  // in.
  @Override
  public Object clearMarkVisitForDeletion(final int visitId,
      final Continuation<? super Unit> $completion) {
    // The same argument fills both marks, giving SET id = visitId WHERE id = -visitId. Example: 12
    // turns the row with id -12 into 12; if no row has id -12, nothing changes.
    final String _sql = "UPDATE visits SET id = ? WHERE id = -?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Both positions carry the same value, one for the new id and one for the negated lookup.
        _stmt.bindLong(_argIndex, visitId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, visitId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Hard delete by exact stored id. Example: after markVisitForDeletion(12) the row's id is -12,
  // so this removes it only when -12 is in the array; passing 12 deletes nothing.
  @Override
  public Object confirmVisitsDeletion(final int[] visitIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Placeholders are added below, one per id, as in the mark methods.
    _stringBuilder.append("DELETE FROM visits WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Each id is bound as given, with no sign change.
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reverses soft deletion for several ids.
  @Override
  public Object clearMarkVisitsForDeletion(final int[] visitIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The statement is SET id = -id, the same as in markVisitsForDeleteion, so each matched id
    // changes sign. Passing {-12} turns -12 into 12, while passing {12} would turn 12 into -12, so
    // callers restoring rows must pass the stored negative ids.
    _stringBuilder.append("UPDATE visits SET id = -id WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Ids are bound in array order, one per placeholder.
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes exactly one id with no sign handling: 12 removes the row stored as 12, not one stored
  // as -12.
  @Override
  public Object deleteVisitById(final int visitId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM visits WHERE id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The only parameter is the exact id.
        _stmt.bindLong(_argIndex, visitId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking delete of every visit, for all users and ids, whose start_date is strictly after the
  // given date.
  @Override
  public void deleteVisitsWithFutureStart(final LocalDate date) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // A row starting on the date itself is kept, and rows with a NULL start_date never match. A
      // null converted date binds NULL and deletes nothing.
      final String _sql = "DELETE FROM visits WHERE start_date > ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final Long _tmp = __dateConverter.toEpochDay(date);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearFutureEndDate(final LocalDate date) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // For every row, across all users, ending strictly after the date, the end is cleared and
      // is_future_end reset to 0. Those rows then count as open-ended: they pass the end_date IS
      // NULL filters and sort as 999999999 in the descending queries.
      final String _sql = "UPDATE visits set end_date = null, is_future_end = 0 WHERE end_date > ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null converted date binds NULL; end_date > NULL is never true, so no row changes.
        final Long _tmp = __dateConverter.toEpochDay(date);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Clears is_future_start for the listed visits whose start_date is on or before the date; listed
  // visits that still start later keep the flag.
  @Override
  public void removeFutureStartLabel(final LocalDate currentDate, final int... visitIds) {
    // Built before the database call because the length of the IN list depends on visitIds.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE visits SET is_future_start = 0 WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The date's ? comes after all the id placeholders.
    _stringBuilder.append(") AND start_date <= ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The date takes the position after the last id. Example: three ids use positions 1 to 3,
        // so the date goes in position 4.
        _argIndex = 1 + _inputSize;
        // A null converted date binds NULL, so start_date <= NULL is never true and no flag is
        // cleared.
        final Long _tmp = __dateConverter.toEpochDay(currentDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same as removeFutureStartLabel but for is_future_end and end_date. A listed visit with a NULL
  // end_date keeps its flag, because NULL <= ? is not true.
  @Override
  public void removeFutureEndLabel(final LocalDate currentDate, final int... visitIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE visits SET is_future_end = 0 WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND end_date <= ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The date follows the ids, at position one past their count.
        _argIndex = 1 + _inputSize;
        final Long _tmp = __dateConverter.toEpochDay(currentDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets is_future_start to 1 for every listed id with no date check, whatever the visit's dates
  // are.
  @Override
  public void restoreFutureStartLabel(final int... visitIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE visits SET is_future_start = 1 WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // One placeholder per id, bound in array order.
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same as restoreFutureStartLabel, for is_future_end.
  @Override
  public void restoreFutureEndLabel(final int... visitIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE visits SET is_future_end = 1 WHERE id IN (");
    final int _inputSize = visitIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (int _item : visitIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every visit owned by the user, including soft-deleted rows with negative ids, since
  // there is no id filter.
  @Override
  public void deleteAllVisitsByUser(final int userProfileId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM visits WHERE user_id = ? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userProfileId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Purges soft-deleted visits: every row with a negative id, for all users, is removed, after
  // which clearMarkVisitForDeletion can no longer restore them.
  @Override
  public void clearDeletedVisits() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM visits WHERE id < 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes visits whose owner is not listed in userprofiles.
  @Override
  public void cleanupOrphans() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // NOT IN rules apply. A row with a NULL user_id is kept while userprofiles has any row,
      // because NULL NOT IN (...) is not true. If userprofiles is empty, the subquery is empty and
      // every visit is deleted.
      final String _sql = "DELETE FROM visits WHERE user_id NOT IN (SELECT id from userprofiles)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every visit of all users whose end_date is on or before the threshold. Open-ended
  // visits with a NULL end_date are never removed here.
  @Override
  public void cleanupOldVisits(final LocalDate thresholdDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM visits WHERE end_date <= ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null converted threshold binds NULL, and no row matches end_date <= NULL.
        final Long _tmp = __dateConverter.toEpochDay(thresholdDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list: no converter instance has to be supplied from outside, because this
  // class constructs its three converters itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

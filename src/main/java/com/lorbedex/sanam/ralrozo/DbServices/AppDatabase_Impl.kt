/*
 * Implements the Room database for five tables: alankar_selection, raag_selection,
 * tabla_selection, pattern_database and pattern. createOpenHelper wraps a RoomOpenHelper delegate
 * for schema version 5 in a SupportSQLiteOpenHelper. That delegate hands table creation and schema
 * validation to TypedHolder, drops the five tables when the schema is rebuilt, and forwards create
 * and open events to the registered RoomDatabase callbacks. The invalidation tracker watches the
 * same five tables, clearAllTables empties them in one transaction, and each DAO getter builds its
 * DAO once on first use and then keeps returning that instance.
 */
package com.lorbedex.sanam.ralrozo.DbServices

import app.db.model.DaoHolder
import app.db.model.PatternDao
import app.db.model.ResourceFactory
import app.db.model.ServiceHolder
import app.ralrozo.db.TypedHolder
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("unchecked_cast", "LocalVariableName", "RemoveExplicitTypeArguments")
@SuppressWarnings("all")
internal class AppDatabase_Impl : AppDatabase() {
  @Volatile
  private var _selectionDao: DaoHolder? = null

  @Volatile
  private var _raagDao: ResourceFactory? = null

  @Volatile
  private var _tablaDao: ServiceHolder? = null

  @Volatile
  private var _patternDao: PatternDao? = null

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 5 is the schema version Room compares with the one stored in the file to decide
    // whether to create, migrate or just open it. The two string arguments are identity hashes
    // that RoomOpenHelper checks against the hash recorded in the database.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      // Runs only when the file has no schema.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // All table creation is left to TypedHolder, so the DDL for the five tables is not in this
        // file.
        TypedHolder.createTables(db)
      }

      // Used when the schema is rebuilt from scratch. IF EXISTS keeps each drop from failing when
      // a table was never created, so the five statements run in any state.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `alankar_selection`")
        db.execSQL("DROP TABLE IF EXISTS `raag_selection`")
        db.execSQL("DROP TABLE IF EXISTS `tabla_selection`")
        db.execSQL("DROP TABLE IF EXISTS `pattern_database`")
        db.execSQL("DROP TABLE IF EXISTS `pattern`")
      }

      // Runs after createAllTables on a new file, and only then, so registered callbacks can seed
      // data once.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase has to be assigned before the invalidation tracker is set up and before
        // callbacks run, because both work through the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes the sync triggers that Room keeps for full-text tables before any migration
        // changes the schema.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Decides whether an existing file's schema is accepted; a false result stops the open with
      // the message it carries.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult = TypedHolder.validateSchema(db)

      // The shape this file first declared: none of the tables has it, and nothing calls this check.
      fun checkFirstDeclaredSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each expected column is given as name, SQL type, not-null flag and primary-key position.
        // For example, id is INTEGER, not null and key position 1, while last_index is a nullable
        // INTEGER outside the key.
        val _columnsAlankarSelection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsAlankarSelection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlankarSelection.put("last_index", TableInfo.Column("last_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlankarSelection.put("current_position", TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlankarSelection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAlankarSelection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAlankarSelection: TableInfo = TableInfo("alankar_selection", _columnsAlankarSelection, _foreignKeysAlankarSelection, _indicesAlankarSelection)
        // TableInfo.read builds the live shape of the table from the file, so equals compares the
        // real columns, foreign keys and indices with the expected ones.
        val _existingAlankarSelection: TableInfo = TableInfo.read(db, "alankar_selection")
        // The check stops at the first table that differs. The failure text names the table and
        // its entity class and prints the expected and found shapes.
        if (!_infoAlankarSelection.equals(_existingAlankarSelection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |alankar_selection(com.lorbedex.sanam.ralrozo.DbServices.ChangeEntity).
              | Expected:
              |""".trimMargin() + _infoAlankarSelection + """
              |
              | Found:
              |""".trimMargin() + _existingAlankarSelection)
        }
        // raag_selection must have the same three columns as alankar_selection.
        val _columnsRaagSelection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsRaagSelection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRaagSelection.put("last_index", TableInfo.Column("last_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRaagSelection.put("current_position", TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRaagSelection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRaagSelection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRaagSelection: TableInfo = TableInfo("raag_selection", _columnsRaagSelection, _foreignKeysRaagSelection, _indicesRaagSelection)
        val _existingRaagSelection: TableInfo = TableInfo.read(db, "raag_selection")
        if (!_infoRaagSelection.equals(_existingRaagSelection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |raag_selection(com.lorbedex.sanam.ralrozo.DbServices.RaagSelection).
              | Expected:
              |""".trimMargin() + _infoRaagSelection + """
              |
              | Found:
              |""".trimMargin() + _existingRaagSelection)
        }
        // tabla_selection repeats the same three-column shape.
        val _columnsTablaSelection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsTablaSelection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTablaSelection.put("last_index", TableInfo.Column("last_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTablaSelection.put("current_position", TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTablaSelection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTablaSelection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTablaSelection: TableInfo = TableInfo("tabla_selection", _columnsTablaSelection, _foreignKeysTablaSelection, _indicesTablaSelection)
        val _existingTablaSelection: TableInfo = TableInfo.read(db, "tabla_selection")
        if (!_infoTablaSelection.equals(_existingTablaSelection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tabla_selection(com.lorbedex.sanam.ralrozo.DbServices.TablaSelection).
              | Expected:
              |""".trimMargin() + _infoTablaSelection + """
              |
              | Found:
              |""".trimMargin() + _existingTablaSelection)
        }
        // pattern_database adds a not-null INTEGER loop_count to the three shared columns, so it
        // expects 4 columns.
        val _columnsPatternDatabase: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPatternDatabase.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPatternDatabase.put("last_index", TableInfo.Column("last_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPatternDatabase.put("current_position", TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPatternDatabase.put("loop_count", TableInfo.Column("loop_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPatternDatabase: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPatternDatabase: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPatternDatabase: TableInfo = TableInfo("pattern_database", _columnsPatternDatabase, _foreignKeysPatternDatabase, _indicesPatternDatabase)
        val _existingPatternDatabase: TableInfo = TableInfo.read(db, "pattern_database")
        if (!_infoPatternDatabase.equals(_existingPatternDatabase)) {
          return RoomOpenHelper.ValidationResult(false, """
              |pattern_database(com.lorbedex.sanam.ralrozo.DbServices.DbPattern).
              | Expected:
              |""".trimMargin() + _infoPatternDatabase + """
              |
              | Found:
              |""".trimMargin() + _existingPatternDatabase)
        }
        // pattern is the only table here with a non-integer column other than id: audio and text
        // are TEXT and frequency is REAL, all not null.
        val _columnsPattern: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPattern.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPattern.put("audio", TableInfo.Column("audio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPattern.put("frequency", TableInfo.Column("frequency", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPattern.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPattern: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPattern: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPattern: TableInfo = TableInfo("pattern", _columnsPattern, _foreignKeysPattern, _indicesPattern)
        val _existingPattern: TableInfo = TableInfo.read(db, "pattern")
        if (!_infoPattern.equals(_existingPattern)) {
          return RoomOpenHelper.ValidationResult(false, """
              |pattern(app.db.model.PatternEntity).
              | Expected:
              |""".trimMargin() + _infoPattern + """
              |
              | Found:
              |""".trimMargin() + _existingPattern)
        }
        // Reached only when all five tables match their expected shapes.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "709933f18e64c136625031dd6abc26ae", "1e1b6a94427f6e9edae91fafc8087ebf")
    // The helper gets the name from the Room configuration and wraps the callback built above, so
    // creation, opening and validation all go through that delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No full-text shadow tables or views are mapped. Observers are notified only for changes to
    // these five named tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "alankar_selection","raag_selection","tabla_selection","pattern_database","pattern")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All five deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `alankar_selection`")
      _db.execSQL("DELETE FROM `raag_selection`")
      _db.execSQL("DELETE FROM `tabla_selection`")
      _db.execSQL("DELETE FROM `pattern_database`")
      _db.execSQL("DELETE FROM `pattern`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs after both success and failure, so the WAL checkpoint is always
      // attempted.
      super.endTransaction()
      // A FULL checkpoint copies the write-ahead log back into the main file before the VACUUM
      // shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. It is skipped when the caller still holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO class maps to an empty list, so Room has no type converters to check for any of them.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DaoHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(ResourceFactory::class.java, Collections.emptyList())
    _typeConvertersMap.put(ServiceHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(PatternDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // The set is empty: no auto-migration needs a spec class.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are supplied, so moving between versions depends on migrations given
    // through the configuration.
    val _autoMigrations: List<Migration> = ArrayList<Migration>()
        return _autoMigrations
  }

  /**
   * Uses double-checked locking. The fast path returns the cached DAO without locking, and the
   * second null check inside synchronized(this) makes sure only one DaoHolder is built when two
   * threads arrive at the same time.
   */
  public override fun selectionDao(): DaoHolder {
    if (_selectionDao != null) {
      return _selectionDao!!
    } else {
      synchronized(this) {
        if(_selectionDao == null) {
          _selectionDao = DaoHolder(this)
        }
        return _selectionDao!!
      }
    }
  }

  /**
   * Same lazy single-instance pattern as selectionDao, for ResourceFactory.
   */
  public override fun raagDao(): ResourceFactory {
    if (_raagDao != null) {
      return _raagDao!!
    } else {
      synchronized(this) {
        if(_raagDao == null) {
          _raagDao = ResourceFactory(this)
        }
        return _raagDao!!
      }
    }
  }

  /**
   * Same pattern again, holding one ServiceHolder per database.
   */
  public override fun tablaDao(): ServiceHolder {
    if (_tablaDao != null) {
      return _tablaDao!!
    } else {
      synchronized(this) {
        if(_tablaDao == null) {
          _tablaDao = ServiceHolder(this)
        }
        return _tablaDao!!
      }
    }
  }

  /**
   * Same pattern again, holding one PatternDao per database.
   */
  public override fun patternDao(): PatternDao {
    if (_patternDao != null) {
      return _patternDao!!
    } else {
      synchronized(this) {
        if(_patternDao == null) {
          _patternDao = PatternDao(this)
        }
        return _patternDao!!
      }
    }
  }
}

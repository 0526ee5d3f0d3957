/*
 * Runs one of several jobs on a worker thread, chosen by the integer kind, and returns that job's
 * value to the Callable's caller. Kind 0 drives a background task and always posts a null result.
 * Kinds 1 to 4 run a Room query, map only the first row into a model object, and close the cursor
 * and release the query themselves. Kinds 5 and 6 prepare a measurement service before loading or
 * querying through it, and every other kind returns an app instance id only when analytics storage
 * consent is granted. The target and argument are cast per branch, so pairing a kind with the
 * wrong objects throws ClassCastException inside call.
 */
package app.db.query

import android.database.Cursor
import android.os.Binder
import android.os.Process
import com.google.android.gms.common.internal.K_2
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import app.db.model.AlankarSelection
import app.db.model.DaoHolder
import app.db.model.ListTypeToken
import app.db.model.PatternDao
import app.db.model.Pattern
import app.db.model.PatternEntity
import app.db.model.BaseMusicEntity
import app.db.model.ResourceFactory
import app.db.model.RaagEntity
import app.db.model.TablaEntity
import app.db.model.ServiceHolder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.Gson
import measurement.ConsentHolder
import measurement.ConsentState
import measurement.ConsentType
import measurement.RequestHolder
import measurement.ResultHolder
import measurement.ServiceCall
import androidx.room.RoomSQLiteQuery
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.util.concurrent.Callable

/**
 * Callable that runs one of several tasks, chosen by [kind], on [target] with [argument].
 */
class QueryCallable(
    val kind: Int,
    val target: Any?,
    var argument: Any?
) : Callable<Any?> {

    /**
     * Builds a kind-0 callable whose target is the task and whose argument starts as null. The
     * argument is a var, so it can be set later, and branch 0 casts it to a nullable Array<Void?>
     * when it runs.
     */
    constructor(task: BackgroundTask) : this(0, task, null)

    /**
     * Each branch returns on its own, so the when needs no shared result. An exception thrown by a
     * cast, a cursor call or a `!!` propagates out of call to whoever runs the Callable.
     */
    override fun call(): Any? {
        // Any value outside 0 to 6, including negatives, falls through to the else branch and its
        // consent check.
        when (kind) {
            0 -> {
                val task = target as BackgroundTask
                // The task's invoked flag is set before any work runs, so it already reads true if
                // the worker throws.
                task.taskInvoked.set(true)
                try {
                    // Priority 10 is Android's background thread priority, so this work is
                    // scheduled below foreground threads.
                    Process.setThreadPriority(10)
                    @Suppress("UNUSED_VARIABLE")
                    val params = argument as Array<Void?>?
                    task.worker.execute()
                    // Sends any Binder commands that the worker left queued on this thread before
                    // the result is posted.
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    // On failure the inner try sets the cancelled flag and rethrows, and the
                    // finally still posts a null result. The caller therefore sees one
                    // postResult(null) followed by the original exception.
                    try {
                        task.cancelled.set(true)
                        throw e
                    } finally {
                        // This call runs on the failure path only. The postResult after the try is
                        // reached only when the try block completes normally, so each run posts
                        // exactly once.
                        task.postResult(null)
                    }
                }
                // On success the task also gets null, so branch 0 never passes a computed value
                // through postResult or its return value.
                task.postResult(null)
                return null
            }
            1 -> {
                // The database comes from the holder's primary field, and a primary that is not an
                // AppDatabase throws ClassCastException before the query runs.
                val database = (target as DaoHolder).primary as AppDatabase
                val query = argument as RoomSQLiteQuery
                // Room runs the query with maybeCopy set to false and no cancellation signal, so
                // the returned cursor reads the live result set. The cursor must be closed by the
                // finally below.
                val cursor: Cursor = query(database, query, false, null)
                var result: Any? = null
                try {
                    // All twenty column indexes are resolved before any row is read, so a query
                    // that omits any one of these columns throws IllegalArgumentException even
                    // when it matches no rows.
                    val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
                    val thaatNameIndex: Int = getColumnIndexOrThrow(cursor, "thaatName")
                    val patternNameIndex: Int = getColumnIndexOrThrow(cursor, "patternName")
                    val patternPositionIndex: Int = getColumnIndexOrThrow(cursor, "patternPosition")
                    val scaleNameIndex: Int = getColumnIndexOrThrow(cursor, "scaleName")
                    val taalNameIndex: Int = getColumnIndexOrThrow(cursor, "taalName")
                    val tanpuraNameIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraName")
                    val tanpuraPositionIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraPosition")
                    val taalPositionIndex: Int = getColumnIndexOrThrow(cursor, "taalPosition")
                    val swarMandalTimeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalTime")
                    val bpmIndex: Int = getColumnIndexOrThrow(cursor, "bpm")
                    val stringVolumeIndex: Int = getColumnIndexOrThrow(cursor, "stringVolume")
                    val tablaVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tablaVolume")
                    val swarMandalVolumeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalVolume")
                    val tanpuraVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraVolume")
                    val swarmandaTypeIndex: Int = getColumnIndexOrThrow(cursor, "swarmandaType")
                    val swarMandalBpmIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalBpm")
                    val tanpuraBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraBpm")
                    val tanpuragBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragBpm")
                    val tanpuragfsdBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragfsdBpm")
                    // Only the first row is read. With no rows, moveToFirst is false, result stays
                    // null and the branch returns null. With three rows, only the first becomes an
                    // AlankarSelection and the other two are ignored.
                    if (cursor.moveToFirst()) {
                        val id: Int = cursor.getInt(idIndex)
                        // Text columns are read as null when the stored value is NULL. Numeric
                        // columns read through getInt or getDouble get 0 for NULL under Android's
                        // cursor rules.
                        val thaatName: String? =
                            if (cursor.isNull(thaatNameIndex)) null else cursor.getString(thaatNameIndex)
                        val patternName: String? =
                            if (cursor.isNull(patternNameIndex)) null else cursor.getString(patternNameIndex)
                        val patternPosition: Int = cursor.getInt(patternPositionIndex)
                        val scaleName: String? =
                            if (cursor.isNull(scaleNameIndex)) null else cursor.getString(scaleNameIndex)
                        val taalName: String? =
                            if (cursor.isNull(taalNameIndex)) null else cursor.getString(taalNameIndex)
                        val tanpuraName: String? =
                            if (cursor.isNull(tanpuraNameIndex)) null else cursor.getString(tanpuraNameIndex)
                        val tanpuraPosition: Int = cursor.getInt(tanpuraPositionIndex)
                        val taalPosition: Int = cursor.getInt(taalPositionIndex)
                        // swarMandalTime is the only fractional setting, so it is read as a Double
                        // while every other numeric setting is an Int.
                        val swarMandalTime: Double = cursor.getDouble(swarMandalTimeIndex)
                        val bpm: Int = cursor.getInt(bpmIndex)
                        val stringVolume: Int = cursor.getInt(stringVolumeIndex)
                        val tablaVolume: Int = cursor.getInt(tablaVolumeIndex)
                        val swarMandalVolume: Int = cursor.getInt(swarMandalVolumeIndex)
                        val tanpuraVolume: Int = cursor.getInt(tanpuraVolumeIndex)
                        val swarmandaType: Int = cursor.getInt(swarmandaTypeIndex)
                        val swarMandalBpm: Int = cursor.getInt(swarMandalBpmIndex)
                        val tanpuraBpm: Int = cursor.getInt(tanpuraBpmIndex)
                        val tanpuragBpm: Int = cursor.getInt(tanpuragBpmIndex)
                        val tanpuragfsdBpm: Int = cursor.getInt(tanpuragfsdBpmIndex)
                        // Settings take their values in column order. A NULL scaleName, taalName
                        // or tanpuraName makes the `!!` throw NullPointerException, and the
                        // finally still closes the cursor.
                        val settings: BaseMusicEntity =
                            BaseMusicEntity(
                                scaleName!!,
                                taalName!!,
                                tanpuraName!!,
                                tanpuraPosition,
                                taalPosition,
                                swarMandalTime,
                                bpm,
                                stringVolume,
                                tablaVolume,
                                swarMandalVolume,
                                tanpuraVolume,
                                swarmandaType,
                                swarMandalBpm,
                                tanpuraBpm,
                                tanpuragBpm,
                                tanpuragfsdBpm
                            )
                        // thaatName and patternName must also be non-null. A NULL in either one
                        // throws rather than yielding a partial selection.
                        result = AlankarSelection(
                            id,
                            thaatName!!,
                            patternName!!,
                            patternPosition,
                            settings
                        )
                    }
                } finally {
                    // The cursor is closed before the query is released, and this runs on both the
                    // success and the exception paths.
                    cursor.close()
                    query.release()
                }
                // The result is the mapped AlankarSelection, or null when the query matched no
                // rows.
                return result
            }
            2 -> {
                val dao = target as PatternDao
                // This branch takes the database from the DAO itself instead of a holder, unlike
                // branches 1, 3 and 4.
                val database: AppDatabase = dao.database
                val query = argument as RoomSQLiteQuery
                val cursor: Cursor = query(database, query, false, null)
                var result: Any? = null
                try {
                    val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
                    val titleIndex: Int = getColumnIndexOrThrow(cursor, "title")
                    // Only three columns are needed here, and a query missing any of them throws
                    // before a row is read.
                    val patternIndex: Int = getColumnIndexOrThrow(cursor, "pattern")
                    if (cursor.moveToFirst()) {
                        val id: Int = cursor.getInt(idIndex)
                        // title may stay null because it is passed to PatternEntity without `!!`.
                        // pattern must be non-null, or the next line throws.
                        val title: String? =
                            if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val pattern: String? =
                            if (cursor.isNull(patternIndex)) null else cursor.getString(patternIndex)
                        val patternString: String = pattern!!
                        // The stored pattern is a JSON list
                        val listToken: TypeToken<*> = ListTypeToken()
                        val mapper = Gson()
                        // Wrapping the list token's Type in TypeToken.get lets Gson build the
                        // element types that ListTypeToken declares. A bare List would leave the
                        // elements as Gson's default maps.
                        val typeReference = TypeToken.get(listToken.type)
                        // The stored text is parsed as JSON from a reader. Malformed JSON makes
                        // Gson throw, and the finally still closes the cursor. The JSON text
                        // "null" would make the non-null parsed value throw instead.
                        val parsed: Any = mapper.fromJson(StringReader(patternString), typeReference)
                        val list = parsed as List<*>
                        // The list cast is unchecked, so element types are not verified here. A
                        // wrong element type fails only when a caller reads an element as Pattern.
                        result = PatternEntity(
                            title,
                            id,
                            list as List<Pattern>
                        )
                    }
                } finally {
                    // The cursor and query are released whether parsing succeeded or threw.
                    cursor.close()
                    query.release()
                }
                return result
            }
            3 -> {
                // The database is the factory's first field. As in branch 1, a value that is not
                // an AppDatabase throws ClassCastException before any query.
                val database = (target as ResourceFactory).first as AppDatabase
                val query = argument as RoomSQLiteQuery
                val cursor: Cursor = query(database, query, false, null)
                var result: Any? = null
                try {
                    // This raag query needs twenty-three columns, the same settings columns as
                    // branch 1 plus aalapName, sargameName and taanName. Each one must exist in
                    // the result set.
                    val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
                    val raagNameIndex: Int = getColumnIndexOrThrow(cursor, "raagName")
                    val patternNameIndex: Int = getColumnIndexOrThrow(cursor, "patternName")
                    val aalapNameIndex: Int = getColumnIndexOrThrow(cursor, "aalapName")
                    val sargameNameIndex: Int = getColumnIndexOrThrow(cursor, "sargameName")
                    val taanNameIndex: Int = getColumnIndexOrThrow(cursor, "taanName")
                    val patternPositionIndex: Int = getColumnIndexOrThrow(cursor, "patternPosition")
                    val scaleNameIndex: Int = getColumnIndexOrThrow(cursor, "scaleName")
                    val taalNameIndex: Int = getColumnIndexOrThrow(cursor, "taalName")
                    val tanpuraNameIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraName")
                    val tanpuraPositionIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraPosition")
                    val taalPositionIndex: Int = getColumnIndexOrThrow(cursor, "taalPosition")
                    val swarMandalTimeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalTime")
                    val bpmIndex: Int = getColumnIndexOrThrow(cursor, "bpm")
                    val stringVolumeIndex: Int = getColumnIndexOrThrow(cursor, "stringVolume")
                    val tablaVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tablaVolume")
                    val swarMandalVolumeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalVolume")
                    val tanpuraVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraVolume")
                    val swarmandaTypeIndex: Int = getColumnIndexOrThrow(cursor, "swarmandaType")
                    val swarMandalBpmIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalBpm")
                    val tanpuraBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraBpm")
                    val tanpuragBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragBpm")
                    val tanpuragfsdBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragfsdBpm")
                    // Only the first matching row is mapped, and an empty result returns null.
                    if (cursor.moveToFirst()) {
                        val id: Int = cursor.getInt(idIndex)
                        val raagName: String? =
                            if (cursor.isNull(raagNameIndex)) null else cursor.getString(raagNameIndex)
                        val patternName: String? =
                            if (cursor.isNull(patternNameIndex)) null else cursor.getString(patternNameIndex)
                        // The three extra text columns are read the same NULL-aware way, but the
                        // RaagEntity constructor below asserts all of them non-null.
                        val aalapName: String? =
                            if (cursor.isNull(aalapNameIndex)) null else cursor.getString(aalapNameIndex)
                        val sargameName: String? =
                            if (cursor.isNull(sargameNameIndex)) null else cursor.getString(sargameNameIndex)
                        val taanName: String? =
                            if (cursor.isNull(taanNameIndex)) null else cursor.getString(taanNameIndex)
                        val patternPosition: Int = cursor.getInt(patternPositionIndex)
                        val scaleName: String? =
                            if (cursor.isNull(scaleNameIndex)) null else cursor.getString(scaleNameIndex)
                        val taalName: String? =
                            if (cursor.isNull(taalNameIndex)) null else cursor.getString(taalNameIndex)
                        val tanpuraName: String? =
                            if (cursor.isNull(tanpuraNameIndex)) null else cursor.getString(tanpuraNameIndex)
                        val tanpuraPosition: Int = cursor.getInt(tanpuraPositionIndex)
                        val taalPosition: Int = cursor.getInt(taalPositionIndex)
                        val swarMandalTime: Double = cursor.getDouble(swarMandalTimeIndex)
                        val bpm: Int = cursor.getInt(bpmIndex)
                        val stringVolume: Int = cursor.getInt(stringVolumeIndex)
                        val tablaVolume: Int = cursor.getInt(tablaVolumeIndex)
                        val swarMandalVolume: Int = cursor.getInt(swarMandalVolumeIndex)
                        val tanpuraVolume: Int = cursor.getInt(tanpuraVolumeIndex)
                        val swarmandaType: Int = cursor.getInt(swarmandaTypeIndex)
                        val swarMandalBpm: Int = cursor.getInt(swarMandalBpmIndex)
                        val tanpuraBpm: Int = cursor.getInt(tanpuraBpmIndex)
                        val tanpuragBpm: Int = cursor.getInt(tanpuragBpmIndex)
                        val tanpuragfsdBpm: Int = cursor.getInt(tanpuragfsdBpmIndex)
                        // The settings are built exactly as in branches 1 and 4. A NULL scale,
                        // taal or tanpura name throws here before the raag fields are checked.
                        val settings: BaseMusicEntity =
                            BaseMusicEntity(
                                scaleName!!,
                                taalName!!,
                                tanpuraName!!,
                                tanpuraPosition,
                                taalPosition,
                                swarMandalTime,
                                bpm,
                                stringVolume,
                                tablaVolume,
                                swarMandalVolume,
                                tanpuraVolume,
                                swarmandaType,
                                swarMandalBpm,
                                tanpuraBpm,
                                tanpuragBpm,
                                tanpuragfsdBpm
                            )
                        // Five name fields are asserted non-null, so a NULL in any of raagName,
                        // patternName, aalapName, sargameName or taanName throws
                        // NullPointerException.
                        result = RaagEntity(
                            id,
                            raagName!!,
                            patternName!!,
                            aalapName!!,
                            sargameName!!,
                            taanName!!,
                            patternPosition,
                            settings
                        )
                    }
                } finally {
                    // Cleanup mirrors the other query branches: the cursor is closed first, then
                    // the query is released, on every path.
                    cursor.close()
                    query.release()
                }
                // The result is a RaagEntity for the first row, or null for an empty result.
                return result
            }
            4 -> {
                // The database is taken from the holder's primary field, and a mismatch throws
                // ClassCastException before the query runs.
                val database = (target as ServiceHolder).primary as AppDatabase
                val query = argument as RoomSQLiteQuery
                val cursor: Cursor = query(database, query, false, null)
                var result: Any? = null
                try {
                    // The column set matches branch 1 except that raagName replaces thaatName, and
                    // every column must be present.
                    val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
                    val raagNameIndex: Int = getColumnIndexOrThrow(cursor, "raagName")
                    val patternNameIndex: Int = getColumnIndexOrThrow(cursor, "patternName")
                    val patternPositionIndex: Int = getColumnIndexOrThrow(cursor, "patternPosition")
                    val scaleNameIndex: Int = getColumnIndexOrThrow(cursor, "scaleName")
                    val taalNameIndex: Int = getColumnIndexOrThrow(cursor, "taalName")
                    val tanpuraNameIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraName")
                    val tanpuraPositionIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraPosition")
                    val taalPositionIndex: Int = getColumnIndexOrThrow(cursor, "taalPosition")
                    val swarMandalTimeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalTime")
                    val bpmIndex: Int = getColumnIndexOrThrow(cursor, "bpm")
                    val stringVolumeIndex: Int = getColumnIndexOrThrow(cursor, "stringVolume")
                    val tablaVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tablaVolume")
                    val swarMandalVolumeIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalVolume")
                    val tanpuraVolumeIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraVolume")
                    val swarmandaTypeIndex: Int = getColumnIndexOrThrow(cursor, "swarmandaType")
                    val swarMandalBpmIndex: Int = getColumnIndexOrThrow(cursor, "swarMandalBpm")
                    val tanpuraBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuraBpm")
                    val tanpuragBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragBpm")
                    val tanpuragfsdBpmIndex: Int = getColumnIndexOrThrow(cursor, "tanpuragfsdBpm")
                    // The first row only is mapped, and an empty result returns null.
                    if (cursor.moveToFirst()) {
                        val id: Int = cursor.getInt(idIndex)
                        val raagName: String? =
                            if (cursor.isNull(raagNameIndex)) null else cursor.getString(raagNameIndex)
                        val patternName: String? =
                            if (cursor.isNull(patternNameIndex)) null else cursor.getString(patternNameIndex)
                        val patternPosition: Int = cursor.getInt(patternPositionIndex)
                        val scaleName: String? =
                            if (cursor.isNull(scaleNameIndex)) null else cursor.getString(scaleNameIndex)
                        val taalName: String? =
                            if (cursor.isNull(taalNameIndex)) null else cursor.getString(taalNameIndex)
                        val tanpuraName: String? =
                            if (cursor.isNull(tanpuraNameIndex)) null else cursor.getString(tanpuraNameIndex)
                        val tanpuraPosition: Int = cursor.getInt(tanpuraPositionIndex)
                        val taalPosition: Int = cursor.getInt(taalPositionIndex)
                        val swarMandalTime: Double = cursor.getDouble(swarMandalTimeIndex)
                        val bpm: Int = cursor.getInt(bpmIndex)
                        val stringVolume: Int = cursor.getInt(stringVolumeIndex)
                        val tablaVolume: Int = cursor.getInt(tablaVolumeIndex)
                        val swarMandalVolume: Int = cursor.getInt(swarMandalVolumeIndex)
                        val tanpuraVolume: Int = cursor.getInt(tanpuraVolumeIndex)
                        val swarmandaType: Int = cursor.getInt(swarmandaTypeIndex)
                        val swarMandalBpm: Int = cursor.getInt(swarMandalBpmIndex)
                        val tanpuraBpm: Int = cursor.getInt(tanpuraBpmIndex)
                        val tanpuragBpm: Int = cursor.getInt(tanpuragBpmIndex)
                        val tanpuragfsdBpm: Int = cursor.getInt(tanpuragfsdBpmIndex)
                        val settings: BaseMusicEntity =
                            BaseMusicEntity(
                                scaleName!!,
                                taalName!!,
                                tanpuraName!!,
                                tanpuraPosition,
                                taalPosition,
                                swarMandalTime,
                                bpm,
                                stringVolume,
                                tablaVolume,
                                swarMandalVolume,
                                tanpuraVolume,
                                swarmandaType,
                                swarMandalBpm,
                                tanpuraBpm,
                                tanpuragBpm,
                                tanpuragfsdBpm
                            )
                        // raagName and patternName are asserted non-null, and the shared settings
                        // object sits last in the argument list.
                        result = TablaEntity(
                            id,
                            raagName!!,
                            patternName!!,
                            patternPosition,
                            settings
                        )
                    }
                } finally {
                    // The cursor and query are released on every path, matching the other query
                    // branches.
                    cursor.close()
                    query.release()
                }
                // The result is a TablaEntity, or null when no row matched.
                return result
            }
            5 -> {
                val call: ServiceCall = target as ServiceCall
                // The service must be made ready before loadForApp runs. The same ready step comes
                // first in branch 6.
                call.service.ensureReady()
                // The argument must be a RequestHolder. Only its appId is passed on, and the
                // loaded value is wrapped in a ResultHolder.
                return ResultHolder(call.service.loadForApp((argument as RequestHolder).appId))
            }
            6 -> {
                val call: ServiceCall = target as ServiceCall
                call.service.ensureReady()
                // The store is read only after ensureReady, so the query below uses the store of a
                // ready service.
                val store = call.service.store
                // The consent holder is initialised against this store before it is queried, and
                // that ordering is kept here.
                ConsentHolder.ensureInitialized(store)
                // The argument must be a String, which is passed to the store's query unchanged.
                // Whatever the store returns is passed straight back.
                return store.query(argument as String)
            }
            else -> {
                // This branch handles every kind not listed above, and it needs a RequestHolder
                // argument and a ConsentHolder target.
                val request: RequestHolder = argument as RequestHolder
                val appId: String = request.appId
                K_2.i(appId)
                val holder: ConsentHolder = target as ConsentHolder
                // Consent is looked up for the request's app id in the holder's stored state.
                val consent: ConsentState = holder.getConsent(appId)
                val analytics: ConsentType = ConsentType.ANALYTICS_STORAGE
                // Both checks must grant analytics storage. The second parses the request's own
                // consent settings and runs only when the stored consent already grants it,
                // because && short-circuits. If stored consent grants and the request settings
                // deny, the result is null.
                return if (consent.isGranted(analytics)
                    && ConsentState.parse(100, request.consentSettings).isGranted(analytics)
                ) {
                    // Only when both grants hold is the app state for this request looked up and
                    // its app instance id read and returned.
                    holder.appStateFor(request).readAppInstanceId()
                } else {
                    // A denied consent is logged as a warning and yields null, so callers must
                    // treat null as "not available" rather than as an error.
                    holder.logger().warn.log("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
        }
    }
}

/*
 * Maps a small integer `kind` plus one untyped `delegate` onto many unrelated roles: Room schema
 * setup and checking, a singleton over stored pattern settings, a scope registry on a
 * MutableScatterMap, a stream-to-file writer, a Gson object constructor, an activity-result
 * router, and a dispatcher that sends picked music items to the current screen. Each constructor
 * fixes `kind` and fills `delegate`, and each interface method later casts `delegate` to the one
 * type it needs. So an instance works only for the methods that match the constructor that built
 * it. The companion's static helpers share no state with instances apart from the cached
 * `instance`.
 */
package app.ralrozo.db

import A.m_2
import com.google.gson.JsonIOException
import androidx.room.RoomOpenHelper.ValidationResult
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import K5.ReflectionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo
import S4.C_2
import S4.F_2
import S4.N_2
import S4.f0_2
import S4.i0_2
import S4.n_2
import S4.q_2
import S4.u0_2
import S4.v0_2
import androidx.sqlite.db.SupportSQLiteDatabase
import Y2.E_2
import Y2.s_2
import Y2.t_2
import Y2.z_2
import app.db.model.ResourceFactory
import app.db.model.ServiceHolder
import app.db.model.ServiceHolder as TablaDao
import app.music.data.Displayable
import app.handler.DataSelectionListener
import app.handler.RaagDataSelection
import app.handler.TablaDataSelection
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Taan
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import config.PatternLevel
import app.raag.Raag
import g4.y_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.accessibility.AccessibilityViewCommand
import r.MutableScatterMap
import r.MutableScatterSet
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import com.lorbedex.sanam.ralrozo.Handler.AlankarDataSelection
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.LaunchedFragmentInfo
import androidx.fragment.app.C
import androidx.fragment.app.c
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.B
import androidx.viewpager2.widget.c
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import javax.crypto.NoSuchPaddingException

/**
 * `kind` chooses the branch in construct, onActivityResult, r and the kind-taking constructors.
 * `delegate` holds the object that role needs. Every method casts `delegate` to its own expected
 * type, so calling a method on an instance built for another kind throws ClassCastException.
 * Secondary constructors run the primary one first, with null or the given value, and some then
 * overwrite `delegate`.
 */
class TypedHolder private constructor(@JvmField val kind: Int, @JvmField var delegate: Any?) : ObjectConstructor<Any?>, Flow<Any?>, ActivityResultCallback<Any?>, t_2, S2.b_2, E_2, c5.g_2, com.google.android.gms.common.internal.e_2, AccessibilityViewCommand, RemoteCall<Any, Any>, MenuPresenter.Callback {

    companion object {

        /**
         * Cached singleton filled by getInstance. It is public and mutable, so code that assigns
         * it directly skips the lazy creation path.
         */
        @JvmField
        var instance: TypedHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TypedHolder {
            // The application context is stored instead of the caller's, so the long-lived
            // singleton does not keep an Activity alive.
            val applicationContext = context.applicationContext
            synchronized(TypedHolder::class.java) {
                var holder = instance
                // Only the first call builds the holder, through the (Context, 0) constructor,
                // which restores the stored pattern settings. Later calls ignore their context and
                // return the same object.
                if (holder == null) {
                    holder = TypedHolder(applicationContext, 0)
                    instance = holder
                }
                return holder
            }
        }

        /**
         * Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running this against a
         * database that already has the tables changes only the master row.
         */
        @JvmStatic
        fun createTables(db: SupportSQLiteDatabase) {
            // The three *_selection tables declare `id` as a plain INTEGER primary key without
            // AUTOINCREMENT, so callers choose the row id. Writing the same id again targets the
            // same row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `alankar_selection` (`id` INTEGER NOT NULL, `thaatName` TEXT NOT NULL, `patternName` TEXT NOT NULL, `patternPosition` INTEGER NOT NULL, `scaleName` TEXT NOT NULL, `taalName` TEXT NOT NULL, `tanpuraName` TEXT NOT NULL, `tanpuraPosition` INTEGER NOT NULL, `taalPosition` INTEGER NOT NULL, `swarMandalTime` REAL NOT NULL, `bpm` INTEGER NOT NULL, `stringVolume` INTEGER NOT NULL, `tablaVolume` INTEGER NOT NULL, `swarMandalVolume` INTEGER NOT NULL, `tanpuraVolume` INTEGER NOT NULL, `swarmandaType` INTEGER NOT NULL, `swarMandalBpm` INTEGER NOT NULL, `tanpuraBpm` INTEGER NOT NULL, `tanpuragBpm` INTEGER NOT NULL, `tanpuragfsdBpm` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `raag_selection` (`id` INTEGER NOT NULL, `raagName` TEXT NOT NULL, `patternName` TEXT NOT NULL, `aalapName` TEXT NOT NULL, `sargameName` TEXT NOT NULL, `taanName` TEXT NOT NULL, `patternPosition` INTEGER NOT NULL, `scaleName` TEXT NOT NULL, `taalName` TEXT NOT NULL, `tanpuraName` TEXT NOT NULL, `tanpuraPosition` INTEGER NOT NULL, `taalPosition` INTEGER NOT NULL, `swarMandalTime` REAL NOT NULL, `bpm` INTEGER NOT NULL, `stringVolume` INTEGER NOT NULL, `tablaVolume` INTEGER NOT NULL, `swarMandalVolume` INTEGER NOT NULL, `tanpuraVolume` INTEGER NOT NULL, `swarmandaType` INTEGER NOT NULL, `swarMandalBpm` INTEGER NOT NULL, `tanpuraBpm` INTEGER NOT NULL, `tanpuragBpm` INTEGER NOT NULL, `tanpuragfsdBpm` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `tabla_selection` (`id` INTEGER NOT NULL, `raagName` TEXT NOT NULL, `patternName` TEXT NOT NULL, `patternPosition` INTEGER NOT NULL, `scaleName` TEXT NOT NULL, `taalName` TEXT NOT NULL, `tanpuraName` TEXT NOT NULL, `tanpuraPosition` INTEGER NOT NULL, `taalPosition` INTEGER NOT NULL, `swarMandalTime` REAL NOT NULL, `bpm` INTEGER NOT NULL, `stringVolume` INTEGER NOT NULL, `tablaVolume` INTEGER NOT NULL, `swarMandalVolume` INTEGER NOT NULL, `tanpuraVolume` INTEGER NOT NULL, `swarmandaType` INTEGER NOT NULL, `swarMandalBpm` INTEGER NOT NULL, `tanpuraBpm` INTEGER NOT NULL, `tanpuragBpm` INTEGER NOT NULL, `tanpuragfsdBpm` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // Both pattern tables use AUTOINCREMENT ids. In `pattern_database` only `title` may be
            // null, while every column of `pattern` except `id` may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `pattern_database` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `pattern` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `pattern` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `patterncode` TEXT, `silencecode` TEXT, `patternTime` REAL, `gapTime` REAL, `length` INTEGER)")
            // Room reads this row (id 42) on open and compares the stored identity hash with the
            // one it expects. Any change to the table statements above needs a matching hash here
            // and matching columns in validateSchema.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '709933f18e64c136625031dd6abc26ae')")
        }

        /**
         * Checks the five tables in a fixed order: alankar, raag, tabla, pattern_database,
         * pattern. It returns a failing result at the first mismatch, so later tables go unchecked
         * once one differs. It returns success only when all five match.
         */
        @JvmStatic
        fun validateSchema(db: SupportSQLiteDatabase): ValidationResult {
            // Each Column is built from name, affinity, notNull, primary-key position, default
            // value and creation source. For example, `id` has position 1 and every other column
            // 0, which marks `id` as the only key column. The map capacity equals the column
            // count, 20 here.
            val alankarColumns = HashMap<String, Column>(20)
            alankarColumns.put("id", Column("id","INTEGER",true,1,null,1))
            alankarColumns.put("thaatName", Column("thaatName","TEXT",true,0,null,1))
            alankarColumns.put("patternName", Column("patternName","TEXT",true,0,null,1))
            alankarColumns.put("patternPosition", Column("patternPosition","INTEGER",true,0,null,1))
            alankarColumns.put("scaleName", Column("scaleName","TEXT",true,0,null,1))
            alankarColumns.put("taalName", Column("taalName","TEXT",true,0,null,1))
            alankarColumns.put("tanpuraName", Column("tanpuraName","TEXT",true,0,null,1))
            alankarColumns.put("tanpuraPosition", Column("tanpuraPosition","INTEGER",true,0,null,1))
            alankarColumns.put("taalPosition", Column("taalPosition","INTEGER",true,0,null,1))
            alankarColumns.put("swarMandalTime", Column("swarMandalTime","REAL",true,0,null,1))
            alankarColumns.put("bpm", Column("bpm","INTEGER",true,0,null,1))
            alankarColumns.put("stringVolume", Column("stringVolume","INTEGER",true,0,null,1))
            alankarColumns.put("tablaVolume", Column("tablaVolume","INTEGER",true,0,null,1))
            alankarColumns.put("swarMandalVolume", Column("swarMandalVolume","INTEGER",true,0,null,1))
            alankarColumns.put("tanpuraVolume", Column("tanpuraVolume","INTEGER",true,0,null,1))
            alankarColumns.put("swarmandaType", Column("swarmandaType","INTEGER",true,0,null,1))
            alankarColumns.put("swarMandalBpm", Column("swarMandalBpm","INTEGER",true,0,null,1))
            alankarColumns.put("tanpuraBpm", Column("tanpuraBpm","INTEGER",true,0,null,1))
            alankarColumns.put("tanpuragBpm", Column("tanpuragBpm","INTEGER",true,0,null,1))
            alankarColumns.put("tanpuragfsdBpm", Column("tanpuragfsdBpm","INTEGER",true,0,null,1))
            // Foreign keys and indices are both expected to be empty sets, so an index or foreign
            // key added to the live table makes the comparison fail.
            val alankarExpected = TableInfo("alankar_selection", alankarColumns, HashSet(0), HashSet(0))
            val alankarFound = TableInfo.read(db, "alankar_selection")
            // The failure text names the table and entity and includes both the expected and the
            // found TableInfo, so a log shows which column differs.
            if (alankarExpected != alankarFound) {
                return ValidationResult(false, "alankar_selection(com.lorbedex.sanam.ralrozo.DbServices.AlankarEntity).\n" + " Expected:\n" + alankarExpected + "\n" + " Found:\n" + alankarFound)
            }
            // The raag table has the same columns as the alankar table minus `thaatName`, plus
            // `raagName`, `aalapName`, `sargameName` and `taanName`, for 23 in total.
            val raagColumns = HashMap<String, Column>(23)
            raagColumns.put("id", Column("id","INTEGER",true,1,null,1))
            raagColumns.put("raagName", Column("raagName","TEXT",true,0,null,1))
            raagColumns.put("patternName", Column("patternName","TEXT",true,0,null,1))
            raagColumns.put("aalapName", Column("aalapName","TEXT",true,0,null,1))
            raagColumns.put("sargameName", Column("sargameName","TEXT",true,0,null,1))
            raagColumns.put("taanName", Column("taanName","TEXT",true,0,null,1))
            raagColumns.put("patternPosition", Column("patternPosition","INTEGER",true,0,null,1))
            raagColumns.put("scaleName", Column("scaleName","TEXT",true,0,null,1))
            raagColumns.put("taalName", Column("taalName","TEXT",true,0,null,1))
            raagColumns.put("tanpuraName", Column("tanpuraName","TEXT",true,0,null,1))
            raagColumns.put("tanpuraPosition", Column("tanpuraPosition","INTEGER",true,0,null,1))
            raagColumns.put("taalPosition", Column("taalPosition","INTEGER",true,0,null,1))
            raagColumns.put("swarMandalTime", Column("swarMandalTime","REAL",true,0,null,1))
            raagColumns.put("bpm", Column("bpm","INTEGER",true,0,null,1))
            raagColumns.put("stringVolume", Column("stringVolume","INTEGER",true,0,null,1))
            raagColumns.put("tablaVolume", Column("tablaVolume","INTEGER",true,0,null,1))
            raagColumns.put("swarMandalVolume", Column("swarMandalVolume","INTEGER",true,0,null,1))
            raagColumns.put("tanpuraVolume", Column("tanpuraVolume","INTEGER",true,0,null,1))
            raagColumns.put("swarmandaType", Column("swarmandaType","INTEGER",true,0,null,1))
            raagColumns.put("swarMandalBpm", Column("swarMandalBpm","INTEGER",true,0,null,1))
            raagColumns.put("tanpuraBpm", Column("tanpuraBpm","INTEGER",true,0,null,1))
            raagColumns.put("tanpuragBpm", Column("tanpuragBpm","INTEGER",true,0,null,1))
            raagColumns.put("tanpuragfsdBpm", Column("tanpuragfsdBpm","INTEGER",true,0,null,1))
            val raagExpected = TableInfo("raag_selection", raagColumns, HashSet(0), HashSet(0))
            val raagFound = TableInfo.read(db, "raag_selection")
            if (raagExpected != raagFound) {
                return ValidationResult(false, "raag_selection(com.lorbedex.sanam.ralrozo.DbServices.RaagEntity).\n" + " Expected:\n" + raagExpected + "\n" + " Found:\n" + raagFound)
            }
            // The tabla table matches the alankar column set except that `raagName` replaces
            // `thaatName`, so it also has 20 columns.
            val tablaColumns = HashMap<String, Column>(20)
            tablaColumns.put("id", Column("id","INTEGER",true,1,null,1))
            tablaColumns.put("raagName", Column("raagName","TEXT",true,0,null,1))
            tablaColumns.put("patternName", Column("patternName","TEXT",true,0,null,1))
            tablaColumns.put("patternPosition", Column("patternPosition","INTEGER",true,0,null,1))
            tablaColumns.put("scaleName", Column("scaleName","TEXT",true,0,null,1))
            tablaColumns.put("taalName", Column("taalName","TEXT",true,0,null,1))
            tablaColumns.put("tanpuraName", Column("tanpuraName","TEXT",true,0,null,1))
            tablaColumns.put("tanpuraPosition", Column("tanpuraPosition","INTEGER",true,0,null,1))
            tablaColumns.put("taalPosition", Column("taalPosition","INTEGER",true,0,null,1))
            tablaColumns.put("swarMandalTime", Column("swarMandalTime","REAL",true,0,null,1))
            tablaColumns.put("bpm", Column("bpm","INTEGER",true,0,null,1))
            tablaColumns.put("stringVolume", Column("stringVolume","INTEGER",true,0,null,1))
            tablaColumns.put("tablaVolume", Column("tablaVolume","INTEGER",true,0,null,1))
            tablaColumns.put("swarMandalVolume", Column("swarMandalVolume","INTEGER",true,0,null,1))
            tablaColumns.put("tanpuraVolume", Column("tanpuraVolume","INTEGER",true,0,null,1))
            tablaColumns.put("swarmandaType", Column("swarmandaType","INTEGER",true,0,null,1))
            tablaColumns.put("swarMandalBpm", Column("swarMandalBpm","INTEGER",true,0,null,1))
            tablaColumns.put("tanpuraBpm", Column("tanpuraBpm","INTEGER",true,0,null,1))
            tablaColumns.put("tanpuragBpm", Column("tanpuragBpm","INTEGER",true,0,null,1))
            tablaColumns.put("tanpuragfsdBpm", Column("tanpuragfsdBpm","INTEGER",true,0,null,1))
            val tablaExpected = TableInfo("tabla_selection", tablaColumns, HashSet(0), HashSet(0))
            val tablaFound = TableInfo.read(db, "tabla_selection")
            if (tablaExpected != tablaFound) {
                return ValidationResult(false, "tabla_selection(com.lorbedex.sanam.ralrozo.DbServices.TablaEntity).\n" + " Expected:\n" + tablaExpected + "\n" + " Found:\n" + tablaFound)
            }
            val patternDatabaseColumns = HashMap<String, Column>(3)
            patternDatabaseColumns.put("id", Column("id","INTEGER",true,1,null,1))
            // notNull is false here because createTables declares `title` without NOT NULL. These
            // two declarations must change together, or validation fails on a freshly created
            // table.
            patternDatabaseColumns.put("title", Column("title","TEXT",false,0,null,1))
            patternDatabaseColumns.put("pattern", Column("pattern","TEXT",true,0,null,1))
            val patternDatabaseExpected = TableInfo("pattern_database", patternDatabaseColumns, HashSet(0), HashSet(0))
            val patternDatabaseFound = TableInfo.read(db, "pattern_database")
            if (patternDatabaseExpected != patternDatabaseFound) {
                return ValidationResult(false, "pattern_database(com.lorbedex.sanam.ralrozo.DbServices.PatternEntity).\n" + " Expected:\n" + patternDatabaseExpected + "\n" + " Found:\n" + patternDatabaseFound)
            }
            val patternColumns = HashMap<String, Column>(7)
            patternColumns.put("id", Column("id","INTEGER",true,1,null,1))
            // Every non-key column of `pattern` is nullable, which mirrors the bare column types
            // in its CREATE statement.
            patternColumns.put("name", Column("name","TEXT",false,0,null,1))
            patternColumns.put("patterncode", Column("patterncode","TEXT",false,0,null,1))
            patternColumns.put("silencecode", Column("silencecode","TEXT",false,0,null,1))
            patternColumns.put("patternTime", Column("patternTime","REAL",false,0,null,1))
            patternColumns.put("gapTime", Column("gapTime","REAL",false,0,null,1))
            patternColumns.put("length", Column("length","INTEGER",false,0,null,1))
            val patternExpected = TableInfo("pattern", patternColumns, HashSet(0), HashSet(0))
            val patternFound = TableInfo.read(db, "pattern")
            if (patternExpected != patternFound) {
                return ValidationResult(false, "pattern(com.lorbedex.sanam.ralrozo.DbServices.Pattern).\n" + " Expected:\n" + patternExpected + "\n" + " Found:\n" + patternFound)
            }
            return ValidationResult(true, null)
        }

        /**
         * Static entry point that always uses PatternLevel.NONE, so a Pattern reaching the
         * listener this way carries no specific level.
         */
        @JvmStatic
        fun forwardDataModel(holder: TypedHolder, displayable: Displayable, position: Int) {
            holder.notifyDataSelected(displayable, position, PatternLevel.NONE)
        }
    }

    /**
     * Builds an object graph for kind 13 from one module. Each provider is passed through T4.f_2.b
     * before other providers use it. `serviceDelegate` and `graphDelegate` start empty and are
     * handed to providers created before their own targets exist, which lets those providers refer
     * to objects built later.
     */
    constructor(module: u0_2) : this(13, null) {
        val moduleProvider = v0_2(module)
        val baseProvider = T4.f_2.b(i0_2(moduleProvider))
        val coreProvider = T4.f_2.b(q_2(moduleProvider, baseProvider, 0))
        val commonProvider = T4.f_2.b(N_2.c)
        val combinedProvider = T4.f_2.b(q_2(coreProvider, baseProvider, 1))
        val resourceProvider = T4.f_2.b(ResourceFactory(moduleProvider, commonProvider, combinedProvider, 3))
        val valueProvider = T4.f_2.b(F_2(moduleProvider, 2))
        val serviceDelegate = i0_2()
        val sharedProvider = T4.f_2.b(N_2.d)
        val daoProvider = T4.f_2.b(TablaDao(coreProvider, serviceDelegate, commonProvider, sharedProvider))
        val graphDelegate = i0_2()
        val linkedProvider = T4.f_2.b(C_2(coreProvider, serviceDelegate, graphDelegate, commonProvider, combinedProvider, 0))
        val coreValueProvider = T4.f_2.b(F_2(coreProvider, 1))
        val coreDependentProvider = T4.f_2.b(S4.x(coreProvider, 1))
        // `assembled` receives its fields before it is wrapped. Anything that reads those fields
        // sees the core, service, dao, shared, common and combined providers.
        val assembled = f0_2()
        assembled.a_3 = coreProvider
        assembled.b = serviceDelegate
        assembled.c = daoProvider
        assembled.d = sharedProvider
        assembled.e = commonProvider
        assembled.f = combinedProvider
        val assembledProvider = T4.f_2.b(assembled)
        val serviceBinaryProvider = T4.f_2.b(q_2(coreProvider, serviceDelegate, 2))
        val storeProvider = T4.f_2.b(C_2(coreProvider, serviceDelegate, daoProvider, sharedProvider, commonProvider, 1))
        val serviceDependentProvider = T4.f_2.b(S4.x(serviceDelegate, 0))
        val sessionProvider = T4.f_2.b(android.support.v4.media.session.o(daoProvider, coreProvider, serviceDependentProvider))
        val aggregateProvider = T4.f_2.b(n_2(daoProvider, serviceDelegate, linkedProvider, coreValueProvider, coreDependentProvider, assembledProvider, serviceBinaryProvider, storeProvider, sessionProvider, 1))
        val singleProvider = T4.f_2.b(N_2.b)
        val globalProvider = T4.f_2.b(N_2.e)
        val graphProvider = T4.f_2.b(n_2(moduleProvider, daoProvider, aggregateProvider, serviceDelegate, commonProvider, singleProvider, sharedProvider, globalProvider, combinedProvider, 0))
        // Each empty delegate may be filled only once. A second assignment throws
        // IllegalStateException instead of silently swapping the target.
        if (graphDelegate.b != null) {
            throw IllegalStateException()
        }
        graphDelegate.b = graphProvider
        // Its `b` field is `graphDelegate`, which was already filled just above, so providers that
        // depend on this bundle see the finished graph provider.
        val bundle = m_2()
        bundle.a = valueProvider
        bundle.b = graphDelegate
        bundle.c = commonProvider
        bundle.d = moduleProvider
        bundle.e = baseProvider
        bundle.f = sharedProvider
        bundle.q = combinedProvider
        val bundleProvider = T4.f_2.b(bundle)
        val serviceProvider = T4.f_2.b(ServiceHolder(moduleProvider, resourceProvider, bundleProvider, 4))
        // Same single-assignment rule as the graph delegate. `serviceDelegate` was already given
        // to the dao, link, store and aggregate providers, which reach `serviceProvider` only
        // through it.
        if (serviceDelegate.b != null) {
            throw IllegalStateException()
        }
        serviceDelegate.b = serviceProvider
        val moduleDependentProvider = T4.f_2.b(S4.x(moduleProvider, 2))
        val coreAlias = coreProvider
        val coreCopy = coreAlias
        val componentProvider = T4.f_2.b(n_2(coreAlias, serviceDelegate, graphDelegate, moduleDependentProvider, daoProvider, commonProvider, singleProvider, sharedProvider, combinedProvider, 2))
        T4.f_2.b(q_2(componentProvider, moduleProvider, 3))
        val moduleValueProvider = T4.f_2.b(F_2(moduleProvider, 0))
        // The last provider built becomes `delegate`. It is the only part of this graph that the
        // instance keeps.
        this.delegate = T4.f_2.b(G2.e_2(moduleProvider, coreCopy, componentProvider, moduleValueProvider, 1))
    }

    /**
     * Kind 15 keeps the DAO as `delegate`.
     */
    constructor(tablaDao: TablaDao) : this(15, tablaDao)

    /**
     * Kind 27 keeps only the request options. accept later casts `delegate` back to that type when
     * calling the service.
     */
    constructor(client: f4.a_2, requestOptions: y_2) : this(27, requestOptions)

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Chooses the starting `delegate` for kinds that need no argument. Kind 8 gets an empty
     * MutableScatterMap for the scope methods. Kind 9 gets SharingCommand.START, which collect
     * then emits. Kind 19 gets the object r needs. Kind 28 gets an insertion-ordered set. Every
     * other kind gets C0.h().
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            8 -> {
                val metadata = r.t_2.a
                this.delegate = MutableScatterMap<Any?, Any?>()
            }
            9 -> {
                this.delegate = SharingCommand.START
            }
            19 -> {
                this.delegate = Y2.C_2(7)
            }
            28 -> {
                this.delegate = LinkedHashSet<Any?>()
            }
            else -> {
                this.delegate = C0.h()
            }
        }
    }

    /**
     * The value comes first here, the reverse of the primary constructor's order, so the two
     * signatures do not clash.
     */
    constructor(value: Any?, kind: Int) : this(kind, value)

    /**
     * Kind 25 stores only the root layout. The other views are not kept by this class.
     */
    constructor(root: RelativeLayout, lottieView: LottieAnimationView, imageView: ImageView, titleView: AppCompatTextView, subtitleView: AppCompatTextView) : this(25, root)

    /**
     * Kind 3 keeps the view. On API 30 and above it also stores the view into j1.C_2's `b` field.
     */
    constructor(view: View) : this(3, view) {
        lazy(LazyThreadSafetyMode.NONE) {
            (delegate as View).context.getSystemService(Context.INPUT_METHOD_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            j1.C_2(view).b = view
        }
    }

    /**
     * Kind 17 wraps the context in J2.d_2. Every other kind uses the shared PatternKindSwitchMap,
     * running restore before restoreDefaults, and clearPreferences depends on this branch.
     */
    constructor(context: Context, kind: Int) : this(kind, null) {
        when (kind) {
            17 -> {
                this.delegate = J2.d_2(context)
            }
            else -> {
                val storage = PatternKindSwitchMap.getInstance(context)
                this.delegate = storage
                storage.restore()
                storage.restoreDefaults()
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun s(): Any? {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        // The loop covers exactly the two names, GmsCore_OpenSSL first, so it is preferred when
        // both exist. A name Security.getProvider cannot find is simply skipped.
        for (index in 0..1) {
            val name = providerNames[index]
            val provider: Provider? = Security.getProvider(name)
            if (provider != null) {
                providers.add(provider)
            }
        }
        var failure: Exception? = null
        for (provider in providers) {
            try {
                return (delegate as c5.i).g(provider)
            } catch (error: Exception) {
                if (failure == null) {
                    failure = error
                }
            }
        }
        return (delegate as c5.i).g(null)
    }

    /**
     * The client must be a zzp and the result a TaskCompletionSource. The source is wrapped for
     * the service call, and `delegate` is cast to the options type, which only the kind-27
     * constructor sets.
     */
    override fun accept(client: Any, result: Any) {
        val gmsClient: com.google.android.gms.common.internal.f_2 = client as zzp
        val source = result as TaskCompletionSource<*>
        val callback = f4.b_2(source)
        (gmsClient.service as zzs).zzc(callback, delegate as y_2)
    }

    /**
     * Each key maps either to a single scope or to a MutableScatterSet of scopes. A set is created
     * only when a second, non-identical scope arrives for the same key.
     */
    fun addScope(key: Any?, scope: Any?) {
        val map = delegate as MutableScatterMap<Any?, Any?>
        // findInsertIndex returns the slot of an existing key, or the bitwise inverse of a free
        // slot when the key is absent. A negative result therefore means insert.
        val index = map.findInsertIndex(key)
        val inserting = index < 0
        val previous = if (inserting) {
            null
        } else {
            map.values[index]
        }
        // Example: with no entry the scope is stored directly. With A stored, adding B gives the
        // set {A, B}. Adding A again keeps A, because the check is by identity. An existing set
        // just gains the scope.
        val value = if (previous != null) {
            if (previous is MutableScatterSet<*>) {
                (previous as MutableScatterSet<Any?>).add(scope)
                previous
            } else {
                if (previous !== scope) {
                    val set = MutableScatterSet<Any?>()
                    set.add(previous)
                    set.add(scope)
                    set
                } else {
                    previous
                }
            }
        } else {
            scope
        }
        if (inserting) {
            // index.inv() turns the negative result back into the free slot, for example -6
            // becomes 5, and the key and value are written straight into the map's arrays.
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = value
        } else {
            map.values[index] = value
        }
    }

    /**
     * Moves the ViewPager2 held through `delegate` to one past the current item of the view passed
     * in, with smooth scrolling, only when its `B` flag is set. It returns true whether or not the
     * page moved.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val viewPager2: ViewPager2 = view as ViewPager2
        val item = viewPager2.currentItem + 1
        val pager = (delegate as G2.e_2).e as ViewPager2
        if (pager.B) {
            pager.c(item, true)
        }
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, closing: Boolean) {
        (delegate as g.x).r(menu)
    }

    /**
     * Returns a loader over the given URI that uses the ContentResolver kept in `delegate`.
     */
    override fun d(uri: Uri): com.bumptech.glide.load.data.e_2 {
        val resolver = delegate as ContentResolver
        return com.bumptech.glide.load.data.m_2(1, uri, resolver)
    }

    /**
     * Copies the whole stream into the file and returns true only when every read chunk was
     * written and the first close succeeded. An IOException is logged at debug level when that
     * level is enabled, and the method returns false.
     */
    override fun g(data: Any, file: File, options: S2.h): Boolean {
        val stream = data as InputStream
        val pool = delegate as V2.f_2
        // Borrows a 64 KiB byte array from the pool in `delegate`. The finally block hands it back
        // on success and on failure alike.
        val buffer = pool.e(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 only at end of stream. A read of 0 bytes writes nothing and
                // loops again.
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failure while flushing on close is caught and
            // reported as a failed write.
            output.close()
            success = true
        } catch (e: IOException) {
            // 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
            // "StreamEncoder" tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Runs on every path, so a stream left open by an exception is closed. Errors from
            // this close are dropped because the result is already decided.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.i(buffer)
        }
        return success
    }

    /**
     * Emits `delegate` once and completes. For kind 9 that single value is SharingCommand.START.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(delegate)
    }

    /**
     * Acts only for Pattern items, and only when the listener is an AlankarDataSelection. Note
     * that the forwarded call takes position before isDelete, the reverse of this method's
     * parameter order.
     */
    fun customDataDeleteEdit(dataModel: Displayable, isDelete: Boolean, position: Int) {
        if (dataModel is Pattern) {
            val listener = delegate as DataSelectionListener
            val selection = listener as? AlankarDataSelection
            selection?.customDataDeleteEdit(dataModel, position, isDelete)
        }
    }

    /**
     * Dispatches on the runtime type of the item, testing in the order written and taking the
     * first match. Only Pattern receives patternLevel. Thaat, Raag and Taan reach only listeners
     * of the matching selection interface, and other listeners ignore them. `delegate` must be a
     * DataSelectionListener.
     */
    fun notifyDataSelected(dataModel: Displayable, position: Int, patternLevel: PatternLevel) {
        val listener = delegate as DataSelectionListener
        if (dataModel is Pattern) {
            listener.patternDataSelected(patternLevel, dataModel, position)
        } else if (dataModel is Thaat) {
            val selection = listener as? AlankarDataSelection
            selection?.thaatDataSelected(dataModel, position)
        } else if (dataModel is Scale) {
            listener.scaleDataSelected(dataModel, position)
        } else if (dataModel is Tabla) {
            listener.tablaDataSelected(dataModel, position)
        } else if (dataModel is TablaPattern) {
            listener.tablaPatternDataSelected(dataModel, position)
        } else if (dataModel is Tanpura) {
            listener.tanpuraDataSelected(dataModel, position)
        } else if (dataModel is TanpuraSubPattern) {
            listener.tanpuraSubDataSelected(dataModel, position)
        } else if (dataModel is Raag) {
            // This branch assumes any RaagDataSelection listener is a RaagActivity, otherwise the
            // cast throws. An item with a null name throws at the !! below.
            if (listener is RaagDataSelection) {
                val activity = listener as RaagActivity
                val raagName = dataModel.name!!
                val viewModel = activity.viewModel
                val current = viewModel.selectionLiveData.value
                // It saves twice. The first save resets patternPosition to 0, then the current
                // value is read again and the new raagName is saved on top of it. A null live-data
                // value skips a step without error.
                if (current != null) {
                    current.patternPosition = 0
                    viewModel.updateSelection(current)
                }
                // needsRestart is set between the two saves, so the repository already sees the
                // flag when the name change arrives. The availability update comes last and uses
                // the new name.
                activity.raagRepository.needsRestart = true
                val updated = viewModel.selectionLiveData.value
                if (updated != null) {
                    updated.raagName = raagName
                    viewModel.updateSelection(updated)
                }
                activity.raagRepository.updateAvailability(raagName)
            } else if (listener is TablaDataSelection) {
                val activity = listener as TablaActivity
                val raagName = dataModel.name!!
                val viewModel = activity.viewModel
                val current = viewModel.selectionLiveData.value
                if (current != null) {
                    current.patternPosition = 0
                    viewModel.saveSelection(current)
                }
                activity.raagRepository.needsRestart = true
                val updated = viewModel.selectionLiveData.value
                if (updated != null) {
                    updated.raagName = raagName
                    viewModel.saveSelection(updated)
                }
            }
        } else if (dataModel is Taan) {
            // Only a raag screen handles a Taan. needsRestart is cleared before the new taan name
            // is saved, and only taanName changes in the stored selection.
            val raagListener = if (listener is RaagDataSelection) listener else null
            if (raagListener != null) {
                val activity = raagListener as RaagActivity
                val taanName = dataModel.title!!
                activity.raagRepository.needsRestart = false
                println("taaan 2 $taanName ")
                val viewModel = activity.viewModel
                val current = viewModel.selectionLiveData.value
                if (current != null) {
                    current.taanName = taanName
                    viewModel.updateSelection(current)
                }
            }
        }
    }

    /**
     * Passes the submenu to the window callback when one exists, and reports the event as handled
     * either way.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback = (delegate as g.x).v.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Kind 11 finishes a billing proxy activity. Every other kind treats `delegate` as a
     * FragmentManager and routes the result to the fragment that launched the request.
     */
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            11 -> {
                val result = obj as ActivityResult
                val proxyBillingActivityV2 = delegate as ProxyBillingActivityV2
                val intent = result.data
                val responseCode = zzb.zze(intent, "ProxyBillingActivityV2").responseCode
                // When a result receiver is present, it gets the billing response code and the
                // intent extras before the activity finishes, and the extras are null when no
                // intent came back.
                val receiver = proxyBillingActivityV2.c
                if (receiver != null) {
                    receiver.send(responseCode, intent?.extras)
                }
                val resultCode = result.resultCode
                // -1 is Activity.RESULT_OK. Any other result code, or any non-zero response code,
                // is logged, but the activity still finishes.
                if (resultCode != -1 || responseCode != 0) {
                    zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode)
                }
                proxyBillingActivityV2.finish()
            }
            else -> {
                val result = obj as ActivityResult
                val fragmentManager = delegate as FragmentManager
                // pollLast removes the most recently recorded launch, so each delivered result
                // consumes one record in last-in, first-out order.
                val info = fragmentManager.C.pollLast() as LaunchedFragmentInfo?
                if (info == null) {
                    Log.w("FragmentManager", "No Activities were started for result for $this")
                } else {
                    val store = fragmentManager.c
                    val who = info.a
                    // The fragment is looked up by its stored `who` id. A fragment that no longer
                    // exists only triggers a warning, and the result is dropped.
                    val fragment = store.y(who)
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
                    } else {
                        val resultCode = result.resultCode
                        // By the Fragment.onActivityResult signature, info.b fills the
                        // request-code slot.
                        fragment.onActivityResult(info.b, resultCode, result.data)
                    }
                }
            }
        }
    }

    /**
     * Returns true only if the scope was present under the key. An emptied set removes the whole
     * key. A single stored value is compared with ==, whereas addScope uses identity, so an equal
     * but distinct object also removes it.
     */
    fun removeScope(key: Any?, scope: Any?): Boolean {
        val map = delegate as MutableScatterMap<Any?, Any?>
        val value = map[key] ?: return false
        return if (value is MutableScatterSet<*>) {
            val set = value as MutableScatterSet<Any?>
            val removed = set.remove(scope)
            // Example: with {A, B}, removing A leaves {B} and keeps the key. Removing B afterward
            // empties the set and drops the key.
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            removed
        } else {
            if (value == scope) {
                map.remove(key)
                true
            } else {
                false
            }
        }
    }

    /**
     * Kind 19 builds its result from the object the kind-19 constructor placed in `delegate`.
     * Every other kind wraps this holder itself.
     */
    override fun r(factory: z_2): s_2 {
        return when (kind) {
            19 -> Y2.c_2(delegate as Y2.C_2, 1)
            else -> Y2.F_2(this)
        }
    }

    // Walks the metadata groups of the map (and of each scope set); a byte below 0x80 marks a used slot.
    fun removeScopeFromAll(scope: Any?) {
        // Strips the scope from every key. A set that becomes empty, or a single value identical
        // to the scope, removes the whole entry. Unlike removeScope, matching is by identity
        // everywhere.
        val map = delegate as MutableScatterMap<Any?, Any?>
        val metadata = map.metadata
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // The bit test equals the constant only when none of the group's 8 slots is in
                // use, so such groups are skipped without visiting their slots.
                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                    // Every group before the last handles 8 slots, and the last handles 7. For
                    // example, with a metadata array of size 3, lastGroup is 1, group 0 yields 8
                    // and group 1 yields 7. The count != 8 check below then ends the scan after
                    // the last group.
                    val count = 8 - ((group - lastGroup).inv() ushr 31)
                    for (offset in 0 until count) {
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + offset
                            val key = map.keys[index]
                            val value = map.values[index]
                            val remove: Boolean
                            if (value is MutableScatterSet<*>) {
                                val set = value as MutableScatterSet<Any?>
                                val elements = set.elements
                                val setMetadata = set.metadata
                                val setLastGroup = setMetadata.size - 2
                                if (setLastGroup >= 0) {
                                    var setGroup = 0
                                    while (true) {
                                        var setSlots = setMetadata[setGroup]
                                        // The scope set is scanned with the same group and
                                        // slot-count logic as the outer map.
                                        if (((setSlots.inv() shl 7) and setSlots and -9187201950435737472L) != -9187201950435737472L) {
                                            val setCount = 8 - ((setGroup - setLastGroup).inv() ushr 31)
                                            for (setOffset in 0 until setCount) {
                                                if ((setSlots and 0xffL) < 128L) {
                                                    val setIndex = (setGroup shl 3) + setOffset
                                                    // `setSlots` is a local copy of the metadata word,
                                                    // so removing an element during the loop does not
                                                    // change which slots this pass visits.
                                                    if (elements[setIndex] === scope) {
                                                        set.removeElementAt(setIndex)
                                                    }
                                                }
                                                setSlots = setSlots shr 8
                                            }
                                            if (setCount != 8) {
                                                break
                                            }
                                        }
                                        if (setGroup == setLastGroup) {
                                            break
                                        }
                                        setGroup++
                                    }
                                }
                                remove = set.isEmpty()
                            } else {
                                remove = value === scope
                            }
                            if (remove) {
                                // Removal goes by slot index while the outer loop still holds its
                                // own copy of the group word, so the scan continues safely past
                                // the removed entry.
                                map.removeValueAt(index)
                            }
                        }
                        slots = slots shr 8
                    }
                    if (count != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }
    }

    /**
     * `delegate` must be the PatternKindSwitchMap set by the (Context, kind) constructor with a
     * kind other than 17. The holder's monitor and the storage's lock are both held, so this clear
     * cannot interleave with other code using that lock.
     */
    @Synchronized
    fun clearPreferences() {
        val storage = delegate as PatternKindSwitchMap
        val lock = storage.lock
        lock.lock()
        try {
            // Removes every key in that preferences file. apply() writes to disk asynchronously,
            // so readers of the same SharedPreferences see the change at once, but persistence
            // happens later.
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Creates an instance for Gson. Kind 5 allocates the class without running any constructor.
     * Kind 6 builds an empty EnumSet. Any other kind calls the stored no-argument constructor
     * through reflection.
     */
    override fun construct(): Any? {
        when (kind) {
            5 -> {
                val type = delegate as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type + ". Registering an " +
                            "InstanceCreator or a TypeAdapter for this type, or adding a no-args " +
                            "constructor may fix this problem.", e)
                }
            }
            6 -> {
                val type = delegate as Type
                // Example: for EnumSet<Color> the single type argument Color is a Class, so the
                // result is EnumSet.noneOf(Color). A raw EnumSet, or a type argument that is
                // itself generic or a wildcard, throws JsonIOException.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
            else -> {
                val constructor = delegate as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The InvocationTargetException is unwrapped, so the constructor's own
                    // exception becomes the cause of the RuntimeException.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    val helper = ReflectionHelper.a
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
        }
    }

}

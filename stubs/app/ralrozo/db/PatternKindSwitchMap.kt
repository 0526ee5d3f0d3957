// Stands in for Google Play services' sign-in Storage (getInstance, its lock and preferences, the
// restore steps) as the library kind 0 of the merged app/ralrozo/db/TypedHolder.kt calls it; nothing
// in the app reaches that kind.
package app.ralrozo.db

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

class PatternKindSwitchMap private constructor(context: Context) {
    val lock = ReentrantLock()
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    fun restore(): Unit = TODO()

    fun restoreDefaults(): Unit = TODO()

    companion object {
        // A new instance on each call here; Play services keeps a single one.
        fun getInstance(context: Context): PatternKindSwitchMap = PatternKindSwitchMap(context)
    }
}

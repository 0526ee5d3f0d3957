// Gson's ReflectionHelper as the library default kind of the merged app/ralrozo/db/TypedHolder.kt
// (Gson ConstructorConstructor) calls it (a = its record helper); nothing in the app reaches that
// kind.
package K5

import java.lang.reflect.Constructor

object ReflectionHelper {
    /**
     * Always null here; Gson's record helper is never null.
     */
    val a: Any? = null

    fun constructorToString(constructor: Constructor<*>): String =
        com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}

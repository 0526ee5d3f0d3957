// Stands in for Kotlin's Result.throwOnFailure under the shrunk name that app/db/model/DatabasePrefetch.java calls.
package q6

object g_2 {
    @JvmStatic
    fun F(result: Any?) {
        (result as? Result<*>)?.getOrThrow()
    }
}

// Stands in for Kotlin's CoroutineSingletons under the shrunk name that app/db/model/DatabasePrefetch.java reads.
package r6

enum class a_2 { COROUTINE_SUSPENDED }

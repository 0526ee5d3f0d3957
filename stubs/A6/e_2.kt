// Stands in for Kotlin's Function2 under the shrunk name that app/db/model/DatabasePrefetch.java implements.
package A6

interface e_2 {
    fun invoke(obj: Any?, obj2: Any?): Any?
}

// Stands in for Kotlin's Unit under the shrunk name that app/db/model/DatabasePrefetch.java returns.
package m6

class v_2 private constructor() {
    companion object {
        @JvmField
        val a = v_2()
    }
}

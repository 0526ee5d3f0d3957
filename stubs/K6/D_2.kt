// Stands in for kotlinx.coroutines' CoroutineScope under the shrunk name that app/db/model/DatabasePrefetch.java casts to.
package K6

interface D_2

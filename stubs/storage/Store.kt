// Stands in for datatransport's SchemaManager and its EventStoreModule name and version providers
// as the merged ResourceFactory (kind 1, SchemaManager_Factory) calls them; nothing in the app
// reaches that kind.
package storage

import android.content.Context
import provider.Provider

class StoreHelper(val schemaVersion: Int, val context: Context, val name: String)

/**
 * Touching this object throws NotImplementedError, unlike datatransport's module, which supplies
 * the store name and schema version.
 */
object StoreModule {
    val nameProvider: Provider = TODO()
    val numberProvider: Provider = TODO()
}

// Stands in for the parts a datatransport Dagger factory (the merged ResourceFactory's kind 3)
// assembles; nothing in the app reaches that kind.
package component

import android.content.Context

interface ContextProvider {
    fun getContext(): Context
}

interface ComponentConfig

interface ComponentStore

class ContextComponent(val context: Context, val config: ComponentConfig, val store: ComponentStore)

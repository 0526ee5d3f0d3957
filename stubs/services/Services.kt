// Stands in for the context lookup and clients of an unidentified Dagger module as the merged
// DaoHolder (loadOrFallback) calls them; nothing in the app reaches that part.
package services

import android.content.Context
import inject.InstanceProvider

interface ContextProvider {
    fun context(): Context
}

interface ServiceClient

class ProviderAdapter(private val provider: InstanceProvider, private val kind: Int) : InstanceProvider {
    override fun loadOrFallback(): Any = provider.loadOrFallback()
}

object ServiceLocator {
    fun lookup(context: Context): Any? = null
}

// Stands in for lifecycle's ViewModelStore, ViewModelStoreOwner, SavedStateViewModelFactory and
// LegacySavedStateHandleController (members not public there) as the merged ResourceFactory (kind 6, a copy of
// ViewModelProvider) calls them by their shrunk names; the app's screens use the real
// ViewModelProvider.
package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry

class Y_2 {
    val a = StoredModels()

    class StoredModels {
        private val map = HashMap<String, ViewModel>()
        operator fun get(key: String): ViewModel? = map[key]
        // A replaced model is never cleared here, unlike ViewModelStore, which clears it.
        fun put(key: String, model: ViewModel): Cleared? = map.put(key, model)?.let { Cleared() }
    }

    class Cleared {
        fun onCleared() {}
    }
}

interface Z_2 {
    val viewModelStore: Y_2
}

abstract class Q_2 : ViewModelProvider.Factory {
    var d: Lifecycle? = null
    var e: SavedStateRegistry? = null
}

object N_2 {
    fun a(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) {}
}

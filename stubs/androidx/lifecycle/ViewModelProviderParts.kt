// Stands in for lifecycle's ViewModelStore, ViewModelStoreOwner, ViewModelProvider.Factory,
// NewInstanceFactory, HasDefaultViewModelProviderFactory, SavedStateViewModelFactory and
// LegacySavedStateHandleController as the merged ResourceFactory (kind 6, a copy of
// ViewModelProvider) calls them by their shrunk names; the app's screens use the real
// ViewModelProvider.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistry

class Y_2 {
    val a = StoredModels()

    class StoredModels {
        private val map = HashMap<String, ViewModel>()
        operator fun get(key: String): ViewModel? = map[key]
        fun put(key: String, model: ViewModel): Cleared? = map.put(key, model)?.let { Cleared() }
    }

    class Cleared {
        fun onCleared() {}
    }
}

interface Z_2 {
    val viewModelStore: Y_2
}

interface i {
    val defaultViewModelProviderFactory: V_2
    val defaultViewModelCreationExtras: CreationExtras
}

interface V_2 {
    fun <T : ViewModel> create(modelClass: Class<T>): T
    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
}

object W_2 {
    fun a(): V_2 = TODO()
}

object X_2 {
    val VIEW_MODEL_KEY = ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY
}

abstract class Q_2 : V_2 {
    var d: Lifecycle? = null
    var e: SavedStateRegistry? = null
}

object N_2 {
    fun a(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) {}
}

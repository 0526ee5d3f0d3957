/*
 * Coroutine body that ignores its scope and asks AlankarActivity to load the selection data,
 * passing a PlaylistLoadedCallback that carries the given selection.
 */
package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import kotlinx.coroutines.CoroutineScope
import app.db.model.AlankarSelection

class AlankarLoadCoroutine(
    val activity: AlankarActivity,
    val state: AlankarSelection
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.loadSelectionData(PlaylistLoadedCallback(activity, state))
    }
}

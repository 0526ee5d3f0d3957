/*
 * Coroutine block that reloads the favourite sheet's list. It returns early when the sheet has no
 * view model or no stored pattern named Favourite. Otherwise it prints the items and swaps them
 * into the adapter with the custom font.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import app.ralrozo.pattern.FontState
import kotlinx.coroutines.CoroutineScope

class FavouriteLoader(
    private val sheet: FavouriteSheet,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pvm = sheet.repository ?: return
        val favPattern = pvm.fetchPattern("Favourite") ?: return
        val favdata = FontState.toPatternData(favPattern).items
        if (favdata != null) {
            println("fav data $favdata")
        }
        val adapter = sheet.adapter
        if (favdata != null && adapter != null) {
            adapter.items = favdata
            adapter.useCustomFont = true
            Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
        }

    }
}

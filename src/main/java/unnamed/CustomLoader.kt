/*
 * Coroutine block that loads the stored pattern named Custom through the sheet's view model. When
 * the pattern and its items both exist, it swaps them into the sheet's adapter with the custom
 * font and posts a refresh to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import app.ralrozo.pattern.FontState
import kotlinx.coroutines.CoroutineScope

class CustomLoader(
    private val sheet: CustomSheet,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val customPattern = sheet.repository?.fetchPattern("Custom")
        if (customPattern != null) {
            val customdata = FontState.toPatternData(customPattern).items
            val adapter = sheet.adapter
            if (customdata != null) {
                if (adapter != null) {
                    adapter.items = customdata
                    adapter.useCustomFont = true
                    Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
                }
            }
        }
    }
}

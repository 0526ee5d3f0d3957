/*
 * Looks up the stored "Favourite" pattern entity and opens the regular bottom sheet with it at the
 * Favourite level, passing the ad positions and the custom view model along. A null entity shows
 * the same short toast as an empty pattern collection, and neither case opens a sheet.
 */
package app.ralrozo.pattern

import android.widget.Toast
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import app.ui.home.AdConfig
import config.PatternLevel

class FavouritesCoroutine(private val activity: AlankarActivity) {
    suspend fun run() {
        val dbPatternEntity = activity.customviewModel.fetchPattern("Favourite")
        if (dbPatternEntity != null) {
            if (dbPatternEntity.pattern.isEmpty()) {
                Toast.makeText(
                    activity, "No favorites found, please add it from pattern list.",
                    Toast.LENGTH_SHORT
                ).show()
                // The early return keeps an empty entity from reaching toPatternData and the
                // bottom sheet.
                return
            }

            val patternData = FontState.toPatternData(dbPatternEntity)
            activity.showBottomSheet(
                patternData,
                PatternLevel.Favourite,
                AdConfig.positions, true,
                activity.customviewModel
            )
        } else {
            Toast.makeText(
                activity, "No favorites found, please add it from pattern list.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

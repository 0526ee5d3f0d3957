/*
 * Loads the stored pattern entity named "Custom" and, when it holds patterns, converts it and
 * opens the custom bottom sheet at the Custom level. A missing entity opens the add-custom-pattern
 * dialog. So does one whose pattern collection is empty. Because run is a suspend function,
 * callers must launch it from a coroutine.
 */
package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import app.ui.home.AdConfig
import config.PatternLevel

class CustomPatternsCoroutine(private val activity: AlankarActivity) {
    suspend fun run() {
        val dbPatternEntity = activity.customviewModel.fetchPattern("Custom")
        if (dbPatternEntity != null) {
            if (dbPatternEntity.pattern.isNotEmpty()) {
                val data = FontState.toPatternData(dbPatternEntity)
                activity
                    .showCustomBottomSheet(
                        data, PatternLevel.Custom,
                        AdConfig.positions, true,
                        activity.customviewModel
                    )
            } else {
                activity.showAddCustomPatternDialog()
            }
        } else {
            activity.showAddCustomPatternDialog()
        }
    }
}

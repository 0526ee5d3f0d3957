package app.ralrozo.pattern

import android.widget.Toast
import com.lorbedex.sanam.ralrozo.Controller.CustomPatternActivity
import app.ui.home.AdConfig
import config.PatternLevel

/**
 * Fetches the saved custom pattern and hands it to the activity's bottom sheet,
 * or shows "No Custom Data Found!" if nothing has been saved yet.
 */
class CustomPatternLoader(private val activity: CustomPatternActivity) {

    /**
     * Suspends while the view model fetches, so it must be called from a coroutine. A null result
     * means nothing has been saved under "Custom".
     */
    suspend fun load() {
        val customPattern = activity.customPatternViewModel.fetchPattern("Custom")

        if (customPattern != null) {
            val patternData = FontState.toPatternData(customPattern)
            // An empty title is passed in place of the default "Select". The data check is always
            // on for custom patterns.
            activity.showCustomBottomSheet(
                patternData,
                PatternLevel.Custom,
                AdConfig.defaultList,
                true,
                activity.customPatternViewModel,
                ""
            )
        } else {
            Toast.makeText(activity, "No Custom Data Found!", Toast.LENGTH_SHORT).show()
        }
    }
}

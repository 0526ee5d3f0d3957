/*
 * Moves the view model to the next pattern index within the active level. It first builds that
 * level's pattern list, from the repository for built-in levels or from the stored entity for
 * Custom and Favourite. Non-premium users may get the premium dialog instead of advancing.
 */
package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import app.music.data.Pattern
import app.ui.home.AdConfig
import config.PatternLevel
import paywall.ui.PremiumPrefs

class NextPatternCoroutine(private val activity: AlankarActivity) {
    suspend fun run() {
        val level = PatternLevel.byName[activity.viewModel.patternName]!!
        var patternList: List<Pattern>? = null

        if (level != PatternLevel.Custom && level != PatternLevel.Favourite) {
            patternList = activity.raagRepository.loadPatterns().find { i -> i.title == level.title }!!.pattern
        } else {
            val dbPatternEntity = activity.customviewModel.fetchPattern(activity.viewModel.patternName)
            if (dbPatternEntity != null) {
                patternList = FontState.toPatternData(dbPatternEntity).items as List<Pattern>
            }
        }

        val isPremium = PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)
        // A null positions set makes the safe call yield null, which is not false, so the dialog
        // is skipped. With positions {3} and current position 2, the next index 3 is listed and
        // the advance branch runs; with positions {1, 2} the dialog appears.
        if (!isPremium && AdConfig.positions?.contains(activity.viewModel.patternPosition + 1) == false) {
            AdConfig.showPremiumDialog(
                activity, AlankarMenuAction(activity, 12)
            )
        } else if (activity.viewModel.patternPosition < (patternList?.size ?: 0) - 1) {
            activity.raagRepository.needsRestart = true
            activity.viewModel.updatePattern(
                activity.viewModel.patternPosition + 1,
                activity.viewModel.patternName
            )
        }
    }
}

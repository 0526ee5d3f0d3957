/*
 * Runs one AlankarActivity menu entry chosen by an integer code. Most codes load data and show it
 * in a bottom sheet with the matching PatternLevel and AdConfig options. The data comes either
 * from asset paths through DataDecoder or from the activity's raagRepository. When a loader
 * returns null, nothing is shown and no error is reported. Codes 6 and 13 launch a coroutine in
 * the activity's lifecycleScope, code 11 starts CustomPatternActivity, and code 12 or any other
 * unlisted code opens the paywall.
 */
package app.ralrozo.pattern

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.Controller.CustomPatternActivity
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import app.ui.home.AdConfig
import config.PatternLevel
import kotlinx.coroutines.launch
import app.music.data.ScaleData

class AlankarMenuAction(
    val activity: AlankarActivity,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        // Of these codes, AlankarClickListener in this package only produces 0 to 9.
        when (index) {
            0 -> { // Scale
                // The result is decoded inside this call rather than in a coroutine, so the click
                // does not return until loading finishes.
                val scaleData = DataDecoder.loadModel(
                    activity.raagRepository.context, "scale/scaledata", ScaleData::class.java
                )
                if (scaleData != null) {
                    activity.showBottomSheet(scaleData, PatternLevel.NONE, AdConfig.scaleOptions)
                }
            }
            1 -> { // Basic
                val patternData = DataDecoder.loadPatternDataAlt(activity.raagRepository.context, "patterns/basic")
                if (patternData != null) {
                    // The basic, advanced and intermediate sheets pass true and the custom view
                    // model, while the scale, thaat and special sheets leave both out.
                    activity.showBottomSheet(patternData, PatternLevel.BASIC, AdConfig.patternOptions, true, activity.customviewModel)
                }
            }
            2 -> { // Tanpura
                val tanpuraData = activity.raagRepository.loadTanpura()
                if (tanpuraData != null) {
                    // Falls back to 100 BPM when the view model state is null.
                    activity.showTanpuraBottomSheet(tanpuraData, true, activity.viewModel.state.value?.baseMusicEntity?.tanpuraBpm ?: 100)
                }
            }
            3 -> { // Tabla
                val tablaData = activity.raagRepository.loadTabla()
                if (tablaData != null) {
                    activity.showTablaSheet(tablaData, true)
                }
            }
            4 -> { // Advanced
                val advanceData = DataDecoder.loadPatternDataAlt(activity.raagRepository.context, "patterns/Advance")
                if (advanceData != null) {
                    activity.showBottomSheet(advanceData, PatternLevel.ADVANCE, AdConfig.patternOptions, true, activity.customviewModel)
                }
            }
            5 -> { // Thaat
                val thaatData = activity.raagRepository.loadThaat()
                if (thaatData != null) {
                    activity.showBottomSheet(thaatData, PatternLevel.NONE, AdConfig.thaatOptions)
                }
            }
            6 -> {
                // Because this runs in lifecycleScope, the coroutine is cancelled when the
                // activity is destroyed, and invoke returns before it completes.
                activity.lifecycleScope.launch { CustomPatternsCoroutine(activity).run() }
            }
            7 -> { // BPM Editor
                activity.showBpmDialog()
            }
            8 -> { // Special
                val specialData = DataDecoder.loadPatternDataAlt(activity.raagRepository.context, "patterns/Special")
                if (specialData != null) {
                    activity.showBottomSheet(specialData, PatternLevel.SPECIAL, AdConfig.specialOptions)
                }
            }
            9 -> { // Intermediate
                val intermediateData = DataDecoder.loadPatternDataAlt(activity.raagRepository.context, "patterns/Intermediate")
                if (intermediateData != null) {
                    activity.showBottomSheet(intermediateData, PatternLevel.INTERMEDIATE, AdConfig.patternOptions, true, activity.customviewModel)
                }
            }
            10 -> { // Stop the swarmandal, then play its track again
                // Throws if audioPlayer is null; the track plays only when it exists.
                activity.audioPlayer!!.stopSwarmandal()
                activity.audioPlayer!!.swarmandalTrack?.play()
            }
            11 -> { // Custom patterns
                // A plain intent with no extras or flags.
                activity.startActivity(Intent(activity, CustomPatternActivity::class.java))
            }
            13 -> { // Favourite
                // Uses the same lifecycleScope launch as code 6, so invoke returns at once.
                activity.lifecycleScope.launch { FavouritesCoroutine(activity).run() }
            }
            else -> { // Paywall
                // Reached by code 12 and by any code outside 0 to 13, so an unexpected code opens
                // the paywall instead of throwing.
                activity.launchPaywallActivity(activity)
            }
        }
    }
}

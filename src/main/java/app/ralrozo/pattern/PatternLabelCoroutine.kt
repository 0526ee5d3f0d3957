/*
 * Sets the pattern_name text view to a label for the given selection. It fetches the entity named
 * by the view model's patternName and indexes its converted pattern list with the selection's
 * position. An empty entity or an out-of-range position shows "Pattern not found.", while a null
 * entity leaves the text unchanged.
 */
package app.ralrozo.pattern

import android.widget.TextView
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.R
import app.db.model.AlankarSelection

class PatternLabelCoroutine(
    private val activity: AlankarActivity,
    private val selection: AlankarSelection
) {
    suspend fun run() {
        val entity = activity.viewModel.let {
            activity
                .customviewModel.fetchPattern(it.patternName)
        }
        if (entity != null) {
            if (entity.pattern.isNotEmpty()) {
                val patternList = FontState.toPatternData(entity).pattern
                if (selection.patternPosition < patternList.size) {
                    val pattern = patternList[selection.patternPosition]
                    // The label is one-based, so position 0 of selection "Basic" whose pattern is
                    // named "A" reads "1: Basic | A".
                    activity.findViewById<TextView>(R.id.pattern_name).setText(
                        "${selection.patternPosition + 1}: ${selection.patternName} | ${pattern.name}"
                    )
                } else {
                    activity.findViewById<TextView>(R.id.pattern_name).setText("Pattern not found.")
                }
            } else {
                activity.findViewById<TextView>(R.id.pattern_name).setText(
                    "Pattern not found."
                )
            }
        }
    }
}

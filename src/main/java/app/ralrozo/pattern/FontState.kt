package app.ralrozo.pattern

import app.db.model.PatternEntity
import app.music.data.Pattern
import app.music.data.PatternData
import com.lorbedex.sanam.ralrozo.R

/**
 * The app's font state, shared by every screen: whether the Devanagari notation is on, and the font
 * resource the notation and lists are drawn in; and the reading of a stored pattern group.
 */
object FontState {
    @JvmField
    var devanagari = false

    @JvmField
    var fontRes = R.font.font

    /** A stored group of patterns (custom or favourite) as the pattern data the sheets list. */
    @JvmStatic
    fun toPatternData(entity: PatternEntity): PatternData = PatternData(entity.title, entity.pattern.mapTo(ArrayList()) {
        // Each stored pattern is copied field by field, in order.
        Pattern(it.name, it.patternCode, it.silenceCode, it.patternTime, it.gapTime, it.length)
    })
}

/*
 * Data class that pairs a pattern text and musicTextLength with the GeneratedNote gap time and
 * note.
 */
package app.music.data

import java.math.BigDecimal

data class GeneratedPattern constructor (
    var patternText: String,
    val musicTextLength: Int,
    override val gapTime: BigDecimal,
    override var note: String?
) : GeneratedNote

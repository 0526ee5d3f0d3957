/*
 * Data class that gives a tabla screen name a gap time and an optional note, all mutable.
 */
package app.music.data

import java.math.BigDecimal

data class GeneratedTablaPattern constructor (
    var tablaScreenName: String,
    override var gapTime: BigDecimal,
    override var note: String?
) : GeneratedNote

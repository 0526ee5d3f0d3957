/*
 * Read-only GeneratedNote that holds just a gap time and an optional note.
 */
package app.music.data

import java.math.BigDecimal

data class GeneratedTanpuraPattern constructor (
    override val gapTime: BigDecimal,
    override val note: String?
) : GeneratedNote

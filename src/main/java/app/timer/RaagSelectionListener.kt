package app.timer

import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import config.PatternLevel

/**
 * What the selection sheets and the BPM dialog report to a practice screen.
 */
interface RaagSelectionListener {
    fun premiumSelected()
    fun patternDataSelected(patternLevel: PatternLevel, data: Pattern, position: Int)
    fun scaleDataSelected(data: Scale, position: Int)
    fun tablaDataSelected(data: Tabla, position: Int)
    fun tablaPatternDataSelected(data: TablaPattern, position: Int)
    fun tanpuraDataSelected(data: Tanpura, position: Int)
    fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int)
    fun handleBPMChanged(bpm: Int)
    fun onTanpuraBpmChanged(bpm: Int)
}

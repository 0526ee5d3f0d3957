package app.handler

import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import config.PatternLevel

/**
 * What a selection sheet's row hands to the hosting screen, one call per kind of row.
 */
interface DataSelectionListener {
    /**
     * position is the row's index in the sheet's current list.
     */
    fun patternDataSelected(patternLevel: PatternLevel, data: Pattern, position: Int)

    fun scaleDataSelected(data: Scale, position: Int)

    fun tablaDataSelected(data: Tabla, position: Int)

    fun tablaPatternDataSelected(data: TablaPattern, position: Int)

    fun tanpuraDataSelected(data: Tanpura, position: Int)

    fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int)
}

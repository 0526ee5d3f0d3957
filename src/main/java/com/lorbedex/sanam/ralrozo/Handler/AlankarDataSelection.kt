package com.lorbedex.sanam.ralrozo.Handler

import app.music.data.Pattern
import app.music.data.Thaat
import app.timer.RaagSelectionListener

/**
 * What the Alankar screen and the custom pattern viewer take from the sheets besides the shared
 * selections: a thaat, a favourite mark or unmark, and a custom pattern's delete or edit.
 */
interface AlankarDataSelection : RaagSelectionListener {
    /**
     * Thaat choice is Alankar-only; the shared selections come through RaagSelectionListener and
     * DataSelectionListener.
     */
    fun thaatDataSelected(data: Thaat, position: Int)

    fun favDataSelected(data: Pattern, position: Int, shouldRemove: Boolean)

    fun customDataDeleteEdit(data: Pattern, position: Int, shouldRemove: Boolean)
}

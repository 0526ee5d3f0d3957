package app.timer

import app.handler.DataSelectionListener

/**
 * The host of the selection sheets: their rows' selections, a locked row's unlock, the BPM dialog
 * and the tanpura sheet's BPM bar.
 */
interface RaagSelectionListener : DataSelectionListener {
    /**
     * Called when a locked row is tapped, in place of a selection.
     */
    fun premiumSelected()

    /**
     * Gets the BPM dialog's value; SubmitAction passes only text that parses as an Int.
     */
    fun handleBPMChanged(bpm: Int)

    fun onTanpuraBpmChanged(bpm: Int)
}

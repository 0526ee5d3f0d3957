package unnamed

import android.widget.SeekBar
import android.widget.TextView
import paywall.ui.TanpuraSheet
import base.BottomSheetFragment

/**
 * One listener class serves two sheets; kind 0 expects a TimePickerSheet owner, any other value a
 * TanpuraSheet, and a mismatch fails the cast on release.
 */
class SeekBarChangeHandler(
    private val label: TextView?,
    private val owner: BottomSheetFragment,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Both branches echo the raw progress into the label; a null label just skips the update.
     */
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        when (kind) {
            0 -> { // TimePickerSheet
                label?.text = progress.toString()
            }
            else -> { // TanpuraSheet
                label?.text = progress.toString()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> { // TimePickerSheet
                println("Started tracking touch")
            }
            else -> { // TanpuraSheet
                println("Started tracking touch")
            }
        }
    }

    /**
     * The chosen value is reported only when the drag ends, so owners are not flooded while the
     * thumb moves.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> { // TimePickerSheet
                (owner as TimePickerSheet).listener?.onSeekStopped(seekBar!!.progress)
                println("Stopped tracking touch")
            }
            else -> { // TanpuraSheet
                (owner as TanpuraSheet).itemListener?.onTanpuraBpmChanged(seekBar!!.progress)
            }
        }
    }
}

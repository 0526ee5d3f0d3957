/*
 * Adapts two callbacks to SeekBar events. Every progress change, including programmatic ones since
 * fromUser is ignored, is stored and passed to onChanging. Releasing the thumb passes the last
 * stored progress to onChanged.
 */
package app.ralrozo.pattern

import android.widget.SeekBar

class SeekBarListener(
    private val onChanging: Function1<Any?, Any?>,
    private val onChanged: Function1<Any?, Any?>
) : SeekBar.OnSeekBarChangeListener {
    private var progress: Int = 0

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        this.progress = progress
        onChanging.invoke(this.progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        onChanged.invoke(progress)
    }
}

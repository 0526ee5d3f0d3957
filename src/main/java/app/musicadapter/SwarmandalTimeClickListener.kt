package app.musicadapter

import android.view.View

/**
 * Moves the highlight to the tapped swar-mandal time and reports it to the host.
 */
class SwarmandalTimeClickListener(
    private val adapter: SwarmandalTimeAdapter,
    private val holder: TimeViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The old row is taken first so that both the old and the new rows redraw.
        val oldSelected = adapter.selectedPosition
        adapter.selectedPosition = position
        adapter.notifyItemChanged(oldSelected)
        adapter.notifyItemChanged(position)
        // position is fixed when the listener is made.
        adapter.listener.onSwarmandalTimeSelected(adapter.swarmandalTimes[position])
    }
}

/*
 * Handles taps on SelectableAdapter rows and buttons by mode: mode 0 moves the highlight and
 * selects the item unless a premium lock stops it, mode 1 calls onToggle with true, and any other
 * mode calls onToggle with false.
 */
package app.musicadapter

import android.view.View
import app.ui.home.AdConfig
import app.music.data.Displayable
import paywall.ui.PremiumPrefs

class ItemClickListener(
    private val adapter: SelectableAdapter,
    private val holder: SelectableViewHolder,
    private val model: Displayable,
    private val mode: Int = 0 // 0: select, 1: enable, 2: disable
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> { // Select
                val previousPosition = adapter.selectedPosition
                val clickedPosition = holder.adapterPosition
                // Both the old and the new row are redrawn so the highlight moves. This runs
                // before the lock check below, so the clicked row is highlighted even when the
                // premium dialog is shown instead.
                adapter.selectedPosition = clickedPosition
                adapter.notifyItemChanged(previousPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)

                // A null freeIds list leaves every row selectable; otherwise the position must be
                // in it. For example, freeIds [0, 1] lets rows 0 and 1 through and sends row 2 to
                // the dialog.
                if (!PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)) {
                    val freeIds = adapter.freeIds
                    if (freeIds != null && !freeIds.contains(holder.adapterPosition)) {
                        // Locked item: ask the user to unlock it instead of selecting it
                        val context = view.context
                        AdConfig.showPremiumDialog(context) { adapter.onAction() }
                        return
                    }
                }
                adapter.onSelect(model, holder.adapterPosition)
            }
            1 -> { // Enable
                adapter.onToggle(model, holder.adapterPosition, true)
            }
            else -> { // Disable
                adapter.onToggle(model, holder.adapterPosition, false)
            }
        }
    }
}

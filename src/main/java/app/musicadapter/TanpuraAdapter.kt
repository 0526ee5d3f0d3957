/*
 * Lists Displayable rows for the tanpura sheet, one item_taan row each, showing its number, label
 * and subtitle. selectedPosition highlights a row, but never a Tanpura row. Each row's tap goes to
 * a SwitchClickListener that gets the adapter, holder and model. Rows other than sub-patterns show
 * a three-dot icon for premium users or listed positions, and a lock otherwise.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.music.data.Displayable
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import app.ui.home.AdConfig
import paywall.ui.PremiumPrefs
import unnamed.SwitchClickListener

/**
 * Rows are either tanpuras or, once one is picked, its sub-patterns.
 */
class TanpuraAdapter(
    var items: List<Displayable>,
    val onSelect: (Displayable, Int) -> Unit,
    val onAction: () -> Unit,
    val onLongClick: (Displayable, Int) -> Unit
) : RecyclerView.Adapter<TanpuraViewHolder>() {

    /**
     * -1 means no row is selected, because no position matches it in onBindViewHolder.
     */
    var selectedPosition = -1

    /**
     * True while the list shows a tanpura's sub-patterns; the sheet's back button resets it.
     */
    var dataLoaded = false
    /**
     * Another name for dataLoaded: reading or writing either changes both.
     */
    var useCustomFont: Boolean
        get() = dataLoaded
        set(value) {
            dataLoaded = value
        }

    override fun getItemCount() = items.size

    /**
     * Rebinds every row; call it after assigning a new items list.
     */
    fun updateItems() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TanpuraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_taan, parent, false)
        return TanpuraViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: TanpuraViewHolder, position: Int) {
        val layout = holder.itemView
        // A Tanpura row stays transparent even at selectedPosition, so only sub-pattern rows show
        // the highlight.
        if (position == selectedPosition && items[position] !is Tanpura) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi))
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        val model = items[position]
        // Row numbers are 1-based: position 0 shows "1".
        holder.number.text = (holder.adapterPosition + 1).toString()
        holder.title.text = model.label
        holder.subtitle.text = model.subtitle
        if (model is TanpuraSubPattern) {
            holder.actionIcon.visibility = View.INVISIBLE
        } else {
            holder.actionIcon.visibility = View.VISIBLE
            // Premium status is read from shared preferences on every bind and defaults to false.
            val isPremium = PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)
            // The position check is 0-based. For a non-premium user, the third row shows the
            // three-dot icon only if 2 is in AdConfig.tanpuraPremiumIds; otherwise it shows the
            // lock.
            holder.actionIcon.setImageResource(if (isPremium || holder.adapterPosition in AdConfig.tanpuraPremiumIds) R.drawable.ic_three_dot else R.drawable.lock)
        }

        // All row taps go to SwitchClickListener in mode 4.
        layout.setOnClickListener(SwitchClickListener(holder.adapter, holder, model, mode = 4))
    }
}

/*
 * Flattens settings sections into one RecyclerView list in which each section adds a header row
 * followed by its item rows. getItemCount, getItemViewType and both bind branches walk the
 * sections in order and subtract one for each header and the size of each section, so they must
 * all agree on this layout. Item clicks report the flat position, headers included.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R
import menu.SettingsSection

class SettingsAdapter(
    items: ArrayList<SettingsSection>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: List<SettingsSection> = items

    /**
     * With section sizes 2 and 3 the count is 7: positions 0 and 3 are headers, and 1 to 2 and 4
     * to 6 are items.
     */
    override fun getItemCount(): Int {
        var count = 0
        for (category in items) {
            count++ // Header
            count += category.items.size
        }
        return count
    }

    /**
     * For position 3 with sizes 2 and 3, the first section leaves 3-1-2 = 0, which is not
     * negative, so the next pass sees 0 and returns header. Positions past the end fall through to
     * item.
     */
    override fun getItemViewType(position: Int): Int {
        var relativePosition = position
        for (category in items) {
            if (relativePosition == 0) {
                return VIEW_TYPE_HEADER
            }
            relativePosition--
            relativePosition -= category.items.size
            if (relativePosition < 0) {
                return VIEW_TYPE_ITEM
            }
        }
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Reads adapterPosition rather than the position argument. Each non-zero step removes
            // a whole section plus its header until the value is exactly 0 at a section start.
            var relativePosition = holder.adapterPosition
            for (category in items) {
                if (relativePosition != 0) {
                    relativePosition -= category.items.size + 1
                    if (relativePosition >= 0) {
                        continue
                    }
                }
                holder.titleView.text = category.title
                return
            }
            throw IllegalStateException("Invalid position")
        } else if (holder is ItemViewHolder) {
            var relativePosition = holder.adapterPosition
            for (category in items) {
                // For position 4 with sizes 2 and 3, 4-1 = 3 is not below 2, so 3-2 = 1 carries
                // into the second section, where 1-1 = 0 picks its first item.
                relativePosition--
                val categorySize = category.items.size
                if (relativePosition < categorySize) {
                    val item = category.items[relativePosition]
                    item.let {
                        // The listener keeps the bound position, so onItemClick gets the flat
                        // index with headers counted.
                        holder.itemView.setOnClickListener(ItemClickListener(this, position))
                        if (listener != null) {
                            holder.titleView.text = item.title
                            val itemView = holder.itemView
                            val requestManager = Glide.with(itemView.context)
                            val context = itemView.context
                            // Resolves the icon by drawable name at bind time. iconName must be
                            // non-null, and an unknown name gives resource id 0.
                            val resourceId = context.resources.getIdentifier(item.iconName!!, "drawable", context.packageName)
                            requestManager.load(resourceId).into(holder.iconView)
                        }
                    }
                    return
                }
                relativePosition -= categorySize
            }
            throw IllegalStateException("Invalid position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Views are inflated unattached because RecyclerView attaches the returned view itself.
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_setting_header,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_setting,
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}

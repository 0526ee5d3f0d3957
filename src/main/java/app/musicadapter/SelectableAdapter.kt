/*
 * Binds Displayable items into item_stroked rows with a select tap on the whole row and separate
 * enable and disable buttons, each wired to an ItemClickListener in mode 0, 1 or 2. Those
 * listeners read selectedPosition and freeIds and call onSelect, onToggle and onAction through
 * holder.adapter.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.music.data.Displayable

class SelectableAdapter(
    var items: List<Displayable>,
    val onSelect: (Displayable, Int) -> Unit,
    val onAction: () -> Unit,
    val onToggle: (Displayable, Int, Boolean) -> Unit,
    var useCustomFont: Boolean = false,
    val freeIds: List<Int>? = null
) : RecyclerView.Adapter<SelectableViewHolder>() {

    /**
     * -1 means no row is selected, so no row matches it in onBindViewHolder.
     */
    var selectedPosition = -1
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stroked, parent, false)
        return SelectableViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val layout = holder.itemView


        // Every item type can be highlighted here, unlike MixedItemAdapter, which skips Tanpura.
        if (position == selectedPosition) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        val model = items[position]


        //------------click
        val clickListener = ItemClickListener(holder.adapter, holder, model)
        val enableListener = ItemClickListener(holder.adapter, holder, model, mode = 1)
        val disableListener = ItemClickListener(holder.adapter, holder, model, mode = 2)

        layout.setOnClickListener(clickListener)
        holder.enableButton.setOnClickListener(enableListener)
        holder.disableButton.setOnClickListener(disableListener)
        holder.title.text=model.label
        // For example, position 4 shows 5.
        holder.number.text=(holder.adapterPosition + 1).toString()
        // Reset to DEFAULT when the setting is off, so a recycled row does not keep the custom
        // font.
        if (holder.adapter.useCustomFont) {
            holder.title.typeface = ResourcesCompat.getFont(layout.context, app.ralrozo.pattern.FontState.fontRes)
        } else {
            holder.title.typeface = Typeface.DEFAULT
        }
    }

}

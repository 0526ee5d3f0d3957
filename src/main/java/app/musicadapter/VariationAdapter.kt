/*
 * Shows tabla items in item_taan rows in two forms. TablaPattern rows are numbered Variation
 * entries with their variation text and no icon. Other rows show their label and a count of their
 * items, plus an icon that is a menu for premium users or listed positions and a lock otherwise.
 * Row taps go to SwitchClickListener in mode 3.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.home.AdConfig
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Displayable
import paywall.ui.PremiumPrefs
import unnamed.SwitchClickListener

class VariationAdapter(
    var items: List<Displayable>,
    val onSelect: (Displayable, Int) -> Unit,
    val onAction: () -> Unit,
    val onLongClick: (Displayable, Int) -> Unit

    ): RecyclerView.Adapter<VariationViewHolder>() {

    var selectedPosition = -1
    override fun getItemCount() = items.size

    /**
     * Rebinds all rows, for use after items is replaced.
     */
    fun updateItems() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_taan, parent, false)
        return VariationViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: VariationViewHolder, position: Int) {
        val layout = holder.itemView
        // Tabla items are never highlighted, even at selectedPosition.
        if (position == selectedPosition && items[position] !is Tabla) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        val model = items[position]
        holder.number.text=(holder.adapterPosition+1).toString()
        val subtitle =holder.subtitle
        val title = holder.title
        val actionIcon = holder.actionIcon
        if(model is  TablaPattern){


        // Numbered from the row position, so position 0 gives Variation 1.
        title.text ="Variation "+ (holder.adapterPosition+1).toString()
        subtitle.text = model.tablaVariation
        actionIcon.visibility= View.INVISIBLE}
        else{
            actionIcon.visibility= View.VISIBLE
            val isPremium = PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)
            // For non-premium users, only positions in AdConfig.variationPremiumIds get the menu icon;
            // the others show a lock.
            actionIcon.setImageResource(if (isPremium || holder.adapterPosition in AdConfig.variationPremiumIds) R.drawable.ic_three_dot else R.drawable.lock)
            title.text= model.label
            // A null items list counts as 0. A count of 1 reads 1 Variation, and any other count,
            // such as 0 or 3, takes the plural.
            val variationCount =model.items?.count() ?:0
            subtitle.text = variationCount.toString()+" "+(if (variationCount==1) "Variation" else "Variations")
        }



        layout.setOnClickListener( SwitchClickListener(holder.adapter, holder, model, mode = 3));




    }

}

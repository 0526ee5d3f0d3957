/*
 * Shows a list mixing Taan items with other Displayables in item_taan rows. Taan rows keep their
 * own label and show the action icon, while other rows get a numbered Taan title and hide the
 * icon. Row taps go to SwitchClickListener in mode 2, which gets the adapter through the holder.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.music.data.Taan
import app.music.data.Displayable
import unnamed.SwitchClickListener

class TaanAdapter(
    var items: List<Displayable>,
    val onSelect: (Displayable, Int) -> Unit,
    val onAction: (Displayable, Int) -> Unit,

    ): RecyclerView.Adapter<TaanViewHolder>() {

    var selectedPosition = -1
    override fun getItemCount() = items.size

    /**
     * Rebinds every row, for use after items is replaced or changed.
     */
    fun updateItems() = notifyDataSetChanged()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaanViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_taan, parent, false)
        return TaanViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: TaanViewHolder, position: Int) {
        val layout = holder.itemView
        // Taan items are never highlighted, even at selectedPosition.
        if (position == selectedPosition && items[position] !is Taan) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        val model = items[position]
        holder.number.text=(holder.adapterPosition+1).toString()
        if(model is  Taan){

            holder.actionIcon.visibility= View.VISIBLE

            holder.title.text = model.label


        }
        else{
            // Numbered from the row position, so position 2 gives Taan 3. INVISIBLE keeps the
            // icon's space in the row.
            holder.title.text ="Taan "+ (holder.adapterPosition+1).toString()
            holder.actionIcon.visibility= View.INVISIBLE

        }



        layout.setOnClickListener(SwitchClickListener(holder.adapter, holder, model, mode = 2));




    }

}

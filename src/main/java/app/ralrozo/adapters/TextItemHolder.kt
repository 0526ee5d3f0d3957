/*
 * Keeps the label view of one inflated item_category for PatternAdapter to fill, and sends each
 * tap on the item to the listener with the position read at tap time.
 */
package app.ralrozo.adapters

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R

class TextItemHolder(itemView: View, listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
    val label: TextView

    init {
        val card: CardView = itemView.findViewById(R.id.category_card)
        label = itemView.findViewById(R.id.category)
        itemView.setOnClickListener {
            listener.onItemClick(adapterPosition)
        }
    }
}

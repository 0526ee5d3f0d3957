/*
 * Keeps the card, image and title views of one inflated item_card so the adapter can fill them,
 * and reports each tap on the item to the listener.
 */
package app.ralrozo.adapters

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R

class CardItemHolder(itemView: View, listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
    val card: CardView
    val image: ImageView
    val title: TextView

    init {
        card = itemView.findViewById(R.id.card)
        image = itemView.findViewById(R.id.image)
        title = itemView.findViewById(R.id.title)
        itemView.setOnClickListener {
            // The position is read at tap time, so it follows moves made since binding; it can be
            // RecyclerView.NO_POSITION (-1).
            listener.onItemClick(adapterPosition)
        }
    }
}

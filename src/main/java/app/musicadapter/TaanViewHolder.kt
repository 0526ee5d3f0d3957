/*
 * Holds the title, number and action icon of one item_taan row, plus the TaanAdapter that bind
 * code passes to the row's listener.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class TaanViewHolder(
    val adapter: TaanAdapter,
    view: View,

): RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.title)
    val number : TextView = view.findViewById(R.id.number)
    val actionIcon : ImageView = view.findViewById(R.id.action)

}

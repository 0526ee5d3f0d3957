/*
 * Holds the four views of one item_taan row that VariationAdapter fills, including the subtitle
 * used for variation text or item counts. It also keeps the adapter that is passed on to the row's
 * listener.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class VariationViewHolder(
    val adapter: VariationAdapter,
    view: View,

): RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val number : TextView = view.findViewById(R.id.number)
    val actionIcon : ImageView = view.findViewById(R.id.action)

}

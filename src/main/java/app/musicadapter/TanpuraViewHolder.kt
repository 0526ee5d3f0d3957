/*
 * Looks up the four row views once, when the holder is built. It keeps the adapter so that the
 * row's click listener can reach it.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Row holder for TanpuraAdapter, on the item_taan layout.
 */
class TanpuraViewHolder(
    val adapter: TanpuraAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val number: TextView = view.findViewById(R.id.number)
    /**
     * Shown or hidden by TanpuraAdapter.onBindViewHolder.
     */
    val actionIcon: ImageView = view.findViewById(R.id.action)
}

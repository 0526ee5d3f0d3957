/*
 * Holds the views of one item_stroked row and keeps the adapter, so ItemClickListener can reach
 * its selection state and callbacks.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class SelectableViewHolder(
    val adapter: SelectableAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    /**
     * The 1-based row number, not model data.
     */
    val number: TextView = view.findViewById(R.id.number)

    /**
     * Targets of the mode 1 and mode 2 listeners, which call onToggle with true and false.
     */
    val enableButton: ImageView = view.findViewById(R.id.enableButton)
    val disableButton: ImageView = view.findViewById(R.id.disableButton)
}

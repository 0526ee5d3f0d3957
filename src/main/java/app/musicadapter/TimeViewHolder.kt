/*
 * Holds the title and row number views that SwarmandalTimeAdapter fills for each Swarmandaltime
 * row.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

class TimeViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val number : TextView = view.findViewById(R.id.number)
}

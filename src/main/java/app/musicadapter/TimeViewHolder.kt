package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import P1.d0_2
import android.view.View
import android.widget.TextView

/**
 * Row holder for SwarmandalTimeAdapter with only a name and a number.
 */
class TimeViewHolder(
    view: View
) : d0_2(view) {
    val title: TextView = view.findViewById(R.id.title)
    val number : TextView = view.findViewById(R.id.number)
}

package app.settings

import android.view.View
import android.widget.TextView
import com.lorbedex.sanam.ralrozo.R
import recycler.RecyclerHolder

/**
 * Holds the section title view for header rows.
 */
class HeaderViewHolder(view: View) : RecyclerHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textView8)
}

/*
 * Holds a settings header row and looks up its title text view once, when the holder is built.
 */
package app.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbedex.sanam.ralrozo.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textView8)
}

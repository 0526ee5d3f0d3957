/*
 * Holds one settings entry row and resolves its title text view and icon image view once, when the
 * holder is built.
 */
package app.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbedex.sanam.ralrozo.R

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.item)
    val iconView: ImageView = view.findViewById(R.id.imageView7)
}

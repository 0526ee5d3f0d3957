// Stands in for RecyclerView.ViewHolder under the shrunk name the app's holders extend:
// a = itemView, c() = getAdapterPosition().
package P1

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class d0_2(view: View) : RecyclerView.ViewHolder(view) {
    val a: View
        get() = itemView

    fun c(): Int = adapterPosition
}

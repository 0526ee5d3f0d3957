// Stands in for RecyclerView.Adapter under the shrunk name the app's adapters extend: the real
// callbacks hand on to the shrunk names (getItemCount -> a, onCreateViewHolder -> h with its
// arguments in the order the app declares them, onBindViewHolder -> g), and e(pos) is
// notifyItemChanged(pos).
package P1

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class F_2<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun a(): Int

    abstract fun h(viewType: Int, parent: RecyclerView): VH

    abstract fun g(holder: VH, position: Int)

    fun e(position: Int) {
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = a()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = h(viewType, parent as RecyclerView)

    override fun onBindViewHolder(holder: VH, position: Int) {
        g(holder, position)
    }
}

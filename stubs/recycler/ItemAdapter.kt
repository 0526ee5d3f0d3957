// Stands in for RecyclerView.Adapter / RecyclerView.ViewHolder under the names the app's adapters
// extend (ItemAdapter/ItemHolder, RecyclerAdapter/RecyclerHolder), whose onCreateViewHolder takes
// (viewType, parent as a RecyclerView): the real callbacks hand on to those names; c() and
// position() are getAdapterPosition().
package recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun c(): Int = adapterPosition
}

abstract class ItemAdapter<VH : ItemHolder> : RecyclerView.Adapter<VH>() {
    abstract fun onCreateViewHolder(viewType: Int, parent: RecyclerView): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(viewType, parent as RecyclerView)
}

open class RecyclerHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun position(): Int = adapterPosition
}

abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerHolder>() {
    abstract fun itemCount(): Int

    abstract fun itemViewType(position: Int): Int

    abstract fun bindHolder(holder: RecyclerHolder, position: Int)

    abstract fun createHolder(position: Int, parent: RecyclerView): RecyclerHolder

    override fun getItemCount(): Int = itemCount()

    override fun getItemViewType(position: Int): Int = itemViewType(position)

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
        createHolder(viewType, parent as RecyclerView)
}

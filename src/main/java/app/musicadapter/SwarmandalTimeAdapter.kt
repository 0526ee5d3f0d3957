/*
 * Lists Swarmandaltime entries by name in item_stroked2 rows and highlights the row at
 * selectedPosition. Each row gets a SwarmandalTimeClickListener that receives this adapter, the
 * holder and the bound position.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.timer.SeekListener
import app.music.data.Swarmandaltime

class SwarmandalTimeAdapter(
    val swarmandalTimes: ArrayList<Swarmandaltime>,
    val listener:  SeekListener
) : RecyclerView.Adapter<TimeViewHolder>() {
    /**
     * -1 leaves every row unhighlighted until something assigns a position.
     */
    var selectedPosition = -1
    override fun getItemCount() = swarmandalTimes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stroked2, parent, false)
        return TimeViewHolder( view)
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val item = swarmandalTimes[position]
        holder.title.text = item.name
        holder.number.text=(holder.adapterPosition+1).toString()
        val layout = holder.itemView
        if (position == selectedPosition) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        // The position is captured at bind time, so the listener keeps it until the row is bound
        // again.
        layout.setOnClickListener(SwarmandalTimeClickListener(this,holder,position))
    }

}

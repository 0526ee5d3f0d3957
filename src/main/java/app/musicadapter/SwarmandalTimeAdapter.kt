package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import P1.F_2
import android.graphics.Color
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.timer.SeekListener
import app.music.data.Swarmandaltime

/**
 * Lists Swarmandaltime entries; taps go to SwarmandalTimeClickListener with the bound position.
 */
class SwarmandalTimeAdapter(
    val swarmandalTimes: ArrayList<Swarmandaltime>,
    val listener:  SeekListener
) : F_2<TimeViewHolder>() {
    /**
     * -1 means no row is highlighted.
     */
    var selectedPosition = -1
    override fun a() = swarmandalTimes.size

    override fun h(viewType: Int, parent: RecyclerView): TimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stroked2, parent, false)
        return TimeViewHolder( view)
    }

    override fun g(holder: TimeViewHolder, position: Int) {
        val item = swarmandalTimes[position]
        holder.title.text = item.name
        // 1-based number, for example the first entry shows "1".
        holder.number.text=(holder.c()+1).toString()
        val layout = holder.a
        if (position == selectedPosition) {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        // Uses the position from bind time; if rows move without a rebind, this index can be
        // stale.
        layout.setOnClickListener(SwarmandalTimeClickListener(this,holder,position))
    }

}

/*
 * Shows CustomPattern names as text cells in a grid, in the font given by FontState.fontRes. The
 * caller sets items, the container size and columns before binding. When both sizes are nonzero,
 * each cell's width, height and text size follow the column count; otherwise the cell keeps the
 * size set in its layout.
 */
package app.ralrozo.adapters

import androidx.core.content.res.ResourcesCompat

import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.music.data.CustomPattern

import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R

class PatternAdapter(
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A plain property, so assigning a new list does not redraw anything by itself.
     */
    var items: List<CustomPattern> = emptyList()
    var containerWidth: Int = 0
    var containerHeight: Int = 0
    var columns = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return TextItemHolder(view, listener)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TextItemHolder

        Log.d("custom ", "called")
        val label = holder.label
        val context = holder.itemView
        if (containerWidth != 0 && containerHeight != 0) {
            val lp = context.layoutParams
            // With 4 columns, a 1000 x 660 container gives cells 227 wide (1000 / 4.4) and 200
            // tall (660 / 3.3); any other count divides the height by the count itself.
            lp.width = (containerWidth/ (columns + 0.4)).toInt()
            val divisor = if(columns == 4) 3.3f else columns.toFloat()
            lp.height = (containerHeight.toFloat() / divisor ).toInt()
            context.layoutParams = lp

            // getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
            if (columns == 4)
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.context.resources.getDimension(R.dimen.tiny_heading))
            else
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.context.resources.getDimension(R.dimen.small_text))
        }
        label.typeface = ResourcesCompat.getFont(context.context, app.ralrozo.pattern.FontState.fontRes)
        label.text = items[position].name
    }
}

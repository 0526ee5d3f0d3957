/*
 * Binds a list of HomeData to card views in a RecyclerView. Each card gets the item's title, a
 * drawable looked up by the item's image name and loaded by Glide with disk and memory caching
 * off, and a background color parsed from colorCode1. Cards stay invisible until the caller sets
 * both containerWidth and containerHeight to nonzero values; each card is then sized as a fraction
 * of that container.
 */
package app.ralrozo.adapters

import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.home.HomeData

import com.bumptech.glide.Glide
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R

import com.bumptech.glide.request.RequestOptions

class CardItemAdapter(
    val items: List<HomeData>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both sizes must be nonzero for a bind to show the card; while either is zero the card stays
     * invisible.
     */
    var containerWidth: Int = 0
    var containerHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card, parent, false)
        return CardItemHolder(view, listener)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CardItemHolder
        val itemView = holder.itemView
        // Hidden first; only the sizing branch below makes it visible again, so a recycled view
        // stays hidden while a size is zero.
        itemView.visibility = View.INVISIBLE
        val item = items[position]
        holder.title.text = item.title
        val imageName = item.image

        val glideOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        val options = glideOptions.skipMemoryCache(true)

        // getIdentifier returns 0 when no drawable has this name.
        val imageId = itemView.context.resources.getIdentifier(
            imageName,
            "drawable",
            itemView.context.packageName
        )
        Glide.with(itemView.context)
            .load(imageId)
            .apply(options)
            .into(holder.image)

        // colorCode1 is stored without the leading '#' and must be hex such as RRGGBB or AARRGGBB;
        // parseColor throws on anything else.
        holder.card.setCardBackgroundColor(Color.parseColor("#${item.colorCode1}"))

        if (containerWidth != 0 && containerHeight != 0) {
            itemView.visibility = View.VISIBLE
            val lp: ViewGroup.LayoutParams = itemView.layoutParams
            // For example, a 1000 x 700 container gives a card 434 wide (1000 / 2.3, truncated)
            // and 200 tall (700 / 3.5).
            lp.width = (containerWidth / 2.3).toInt()
            lp.height = (containerHeight / 3.5).toInt()
            itemView.layoutParams = lp
        }
    }
}

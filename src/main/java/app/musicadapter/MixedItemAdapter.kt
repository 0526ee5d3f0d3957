/*
 * Binds a list of Displayable items into item_stroked2 rows, highlights the selected row and, for
 * Pattern rows, shows either a premium lock or a favourite heart. For most Pattern rows it
 * launches a coroutine on the owner's lifecycleScope that reads the favourites entity from
 * repository. That coroutine then sets the icon and attaches a FavouriteClickListener built from
 * that entity, while other rows rely on LockableViewHolder.updateLockState. Taps on the whole row
 * go to SwitchClickListener, and listeners reach the selection, toggle and action callbacks
 * through holder.adapter. repository must be set before binding for favourites to load.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.view.ViewGroup
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import config.PatternLevel
import app.music.data.Pattern
import app.music.data.Tanpura
import app.music.data.Displayable
import kotlinx.coroutines.launch
import paywall.ui.PremiumPrefs
import unnamed.PatternViewModel
import unnamed.SwitchClickListener

class MixedItemAdapter(
    private val lifecycleOwner: LifecycleOwner,
    var items: List<Displayable>,
    val onSelect: (Displayable, Int) -> Unit,
    val onToggle: (Displayable, Int, Boolean) -> Unit,
    val onAction: () -> Unit,

    var useCustomFont: Boolean = false,
    val freeIds: List<Int>? = null,
    val category: PatternLevel
) : RecyclerView.Adapter<LockableViewHolder>() {

    /**
     * -1 means no row is highlighted, since no bound position equals it.
     */
    var selectedPosition = -1
    override fun getItemCount() = items.size
    /**
     * Set after construction. While it is null the favourite lookup gives null, and every heart
     * shows as not favourite.
     */
    var repository: PatternViewModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stroked2, parent, false)
        return LockableViewHolder(this, view)

    }

    override fun onBindViewHolder(holder: LockableViewHolder, position: Int) {
        val layout = holder.itemView
        val adapter = holder.adapter


        // Tanpura items never get the highlight, even when selected.
        if (position == selectedPosition && items[position] !is Tanpura)  {
            layout.setBackgroundColor(layout.resources.getColor(R.color.hi));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT)
        }
        val model = items[position]


        //------------click
        val switchClickListener = SwitchClickListener(adapter, holder, model ,mode = 1)


        layout.setOnClickListener(switchClickListener)

        //---------help functions
        fun setupItemDetails() {
            holder.title.text = model.label

            holder.matra.apply {
                // A null or empty subtitle hides the line with GONE, so it takes no space.
                if (model.subtitle?.isNotEmpty() == true) {
                    visibility = View.VISIBLE
                    text = "Lehra Matra: ${model.subtitle}"
                } else {
                    visibility = View.GONE
                }
            }
            // Shown 1-based, so adapter position 0 displays 1.
            holder.number.text = (holder.adapterPosition + 1).toString()

            // Set on every bind because rows are recycled. Without the else branch, a row that
            // once used the custom font would keep it.
            if (adapter.useCustomFont) {
                holder.title.typeface = ResourcesCompat.getFont(layout.context, app.ralrozo.pattern.FontState.fontRes)
            } else {
                holder.title.typeface = Typeface.DEFAULT
            }
        }

        //--------------------------function task ---------------
        setupItemDetails()

        // Only Pattern rows with a freeIds list reach the favourite path, and in the SPECIAL
        // category even those rows only get the lock check.
        if (model is Pattern && adapter.freeIds != null) {
            if (adapter.category == PatternLevel.SPECIAL) {
                holder.updateLockState()
            } else if (model !is Pattern && adapter.repository != null) {
                holder.lockIcon.visibility = View.GONE
            } else {
                // Favourite state is loaded from the repository before the icon is shown
                adapter.lifecycleOwner.lifecycleScope.launch {
                    val entity = adapter.repository?.fetchPattern("Favourite")
                    val isFavourite = entity?.pattern?.any {
                        Log.d("isfavourite ", it.name.toString())
                        it.name == model.label
                    } == true
                    // A row rebound to another item while the lookup ran is left to that item's own.
                    if (holder.adapterPosition != position) return@launch

                    // Proceed with lock icon setup after checking favourite
                    if (!PremiumPrefs.sharedPreferences.getBoolean("is_premium", false) && adapter.freeIds != null && !adapter.freeIds!!.contains(holder.adapterPosition)) {
                        holder.lockIcon.setImageResource(R.drawable.lock)
                        holder.lockIcon.isEnabled = false
                        holder.lockIcon.visibility = View.VISIBLE
                        return@launch
                    } else {
                        // Re-enabled because a recycled row may still be disabled from an earlier
                        // lock.
                        holder.lockIcon.isEnabled = true
                    }

                    val iconRes = if (isFavourite) R.drawable.heart else R.drawable.not_film
                    holder.lockIcon.setImageResource(iconRes)
                    holder.lockIcon.setOnClickListener(
                        FavouriteClickListener(
                            favourites = entity,
                            holder = holder,
                            adapter = adapter,
                            model = model
                        )
                    )
                    holder.lockIcon.visibility = View.VISIBLE
                }

            }

        } else {
            holder.updateLockState()
        }


    }

}

/*
 * Flips a row's favourite heart when its button is tapped: it checks whether the row's label is
 * among the favourites entity's patterns, swaps the icon to the opposite state at once, and passes
 * the state from before the tap to the adapter's onToggle callback.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.util.Log
import android.view.View
import app.db.model.PatternEntity
import app.music.data.Displayable

// The click listener of a row's favourite button
class FavouriteClickListener(
    private val favourites:PatternEntity?,
    private val holder: LockableViewHolder,
    private val adapter: MixedItemAdapter,
    private val model: Displayable
) : View.OnClickListener {

    override fun onClick(view: View) {
        var isFavourite = false


                    // A null favourites entity or a null pattern list gives null here, which the
                    // == true turns into false, so the row counts as not yet favourite.
                    isFavourite =favourites?.pattern?.any {
                        Log.d("isfavourite ",it.name.toString())

                         it.name== model.label } == true




        val favouriteNow = !isFavourite

        // Update icon manually
        holder.lockIcon.setImageResource(
            if (favouriteNow) R.drawable.heart else R.drawable.not_film
        )

        // Call the appropriate function
        adapter.onToggle(model, holder.adapterPosition, isFavourite) // toggle as favourite

    }


}

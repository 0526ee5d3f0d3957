/*
 * Handles taps on sheet buttons and list rows by dispatching on mode. Modes 0, 2 and 3 and the
 * else branch put the sheet's own item list back into its adapter and hide the tapped button. Mode
 * 1 ends onboarding and opens the main screen, and modes 4 and 5 pass a row's current adapter
 * position to an item listener.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorbedex.sanam.ralrozo.Controller.MainActivity
import com.lorbedex.sanam.ralrozo.Controller.OnBoardingActivity
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import paywall.ui.TanpuraSheet
import app.ralrozo.adapters.CardItemHolder
import app.ralrozo.adapters.TextItemHolder

/**
 * One click listener for several screens; mode picks which types owner and target
 * must be cast to, so each mode's pairing must hold or onClick throws.
 */
class ClickHandler(
    val mode: Int,
    val owner: Any?,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (mode) {
            0 -> {
                val obj = owner as FavouriteSheet
                val adapter = obj.adapter
                if (adapter != null) {
                    // Puts back the sheet's original items and plain font, which FavouriteLoader
                    // replaces with stored favourites and the custom font. The !! throws if the
                    // sheet's data has no items.
                    adapter.items = obj.data.items!!
                    adapter.useCustomFont = false
                    // Posting defers the refresh to a later message on the main thread instead of
                    // running it inside this click.
                    Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
                }
                (target as ImageView).visibility = View.INVISIBLE
            }
            1 -> {
                val sharedPref = target as SharedPreferences?
                val activity = owner as OnBoardingActivity
                // Storing isFirstTime as false records that onboarding is done. apply writes in
                // the background, and a null preferences target throws here before the activity is
                // finished.
                with(sharedPref!!.edit()) {
                    putBoolean("isFirstTime", false)
                    apply()
                }

                // finish only schedules the activity's end, so the activity can still start
                // MainActivity on the next line.
                activity.finish()
                activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
                activity.overridePendingTransition(2130771993, 2130771994)
            }
            2 -> {
                val obj = owner as TaanSelectionSheet
                obj.adapter?.run {
                    items = obj.data.items!!
                    updateItems()
                }
                (target as ImageView).visibility = View.INVISIBLE
            }
            3 -> {
                val obj = owner as TaalSelectionSheet
                obj.adapter?.run {
                    items = obj.data.items!!
                    updateItems()
                }
                (target as ImageView).visibility = View.INVISIBLE
            }
            4 -> {
                val listener = owner as OnItemClickListener?
                if (listener != null) {
                    // adapterPosition is NO_POSITION when the row has no known position, for
                    // example while it is being removed, so those taps are dropped.
                    val position = (target as CardItemHolder).adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position)
                    }
                }
            }
            5 -> {
                val listener = owner as OnItemClickListener?
                if (listener != null) {
                    // Same guard as mode 4, for text rows.
                    val position = (target as TextItemHolder).adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position)
                    }
                }
            }
            else -> {
                // Every mode other than 0 to 5 lands here, so an unexpected mode is cast to
                // TanpuraSheet and throws if the owner is not one.
                val obj = owner as TanpuraSheet
                obj.adapter?.run {
                    items = obj.data.items!!
                    useCustomFont = false
                    updateItems()
                }
                (target as ImageView).visibility = View.INVISIBLE
            }
        }
    }
}

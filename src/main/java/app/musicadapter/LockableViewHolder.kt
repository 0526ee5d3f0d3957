/*
 * Holds the views of one item_stroked2 row for MixedItemAdapter and decides whether the row's icon
 * shows a disabled lock.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import paywall.ui.PremiumPrefs

class LockableViewHolder(
    val adapter: MixedItemAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val number: TextView = view.findViewById(R.id.number)
    val matra  : TextView = view.findViewById(R.id.matra)
    val lockIcon: ImageView = view.findViewById(R.id.favourite)

     /**
      * Locks only when the user is not premium, the adapter has a freeIds list and this position
      * is not in it. Otherwise the icon is made INVISIBLE, which keeps its space in the row.
      */
     fun updateLockState() {
        val isPremium = PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)

        if (!isPremium && adapter.freeIds != null && !adapter.freeIds!!.contains(adapterPosition)) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageResource(R.drawable.lock)
            lockIcon.isEnabled = false
        } else {
            lockIcon.visibility=View.INVISIBLE



        }
    }

}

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
import paywall.ui.PaywallSheetFragment
import app.ralrozo.adapters.CardItemHolder as ItemViewHolder
import app.ralrozo.adapters.TextItemHolder as OptionViewHolder

/**
 * One click listener for several screens; mode picks which types owner and statusBarHeightProvider
 * must be cast to, so each mode's pairing must hold or onClick throws.
 */
class ClickHandler(
    val mode: Int,
    val owner: Any?,
    val statusBarHeightProvider: Any?
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (mode) {
            0 -> {
                val obj = owner as FavouriteSheet
                val adapter = obj.adapter
                if (adapter != null) {
                    // Throws if the sheet's data has no items; the adapter is reset to the
                    // unfiltered list.
                    adapter.items = obj.data.items()!!
                    adapter.useCustomFont = false
                    // Posting to the main looper makes the refresh run on the UI thread even if
                    // onClick were reached from elsewhere.
                    Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
                }
                (statusBarHeightProvider as ImageView).visibility = View.INVISIBLE
            }
            1 -> {
                val sharedPref = statusBarHeightProvider as SharedPreferences?
                val mch = owner as OnBoardingActivity
                // Clearing the first-run flag before leaving onboarding keeps it from showing
                // again; apply writes asynchronously.
                with(sharedPref!!.edit()) {
                    putBoolean("isFirstTime", false)
                    apply()
                }

                // The onboarding activity is finished before MainActivity starts, so back from the
                // main screen does not return here.
                mch.finish()
                mch.startActivity(Intent(mch.applicationContext, MainActivity::class.java))
                mch.overridePendingTransition(2130771993, 2130771994)
            }
            2 -> {
                val obj = owner as RaagSelectionSheet
                obj.adapter?.run {
                    items = obj.data.items()!!
                    updateItems()
                }
                (statusBarHeightProvider as ImageView).visibility = View.INVISIBLE
            }
            3 -> {
                val obj = owner as SelectionSheet
                obj.adapter?.run {
                    items = obj.data.items()!!
                    updateItems()
                }
                (statusBarHeightProvider as ImageView).visibility = View.INVISIBLE
            }
            4 -> {
                val listener = owner as OnItemClickListener?
                if (listener != null) {
                    // A holder no longer bound to an adapter position reports NO_POSITION; such
                    // clicks are dropped.
                    val position = (statusBarHeightProvider as ItemViewHolder).adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position)
                    }
                }
            }
            5 -> {
                val listener = owner as OnItemClickListener?
                if (listener != null) {
                    val position = (statusBarHeightProvider as OptionViewHolder).adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position)
                    }
                }
            }
            else -> {
                val obj = owner as PaywallSheetFragment
                obj.adapter?.run {
                    items = obj.data.items()!!
                    useCustomFont = false
                    updateItems()
                }
                (statusBarHeightProvider as ImageView).visibility = View.INVISIBLE
            }
        }
    }
}

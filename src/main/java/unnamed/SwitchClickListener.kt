/*
 * Handles clicks for list rows, the reset confirmation and two onboarding flows; mode chooses the
 * flow and what the three arguments mean. The three adapter modes share one path. First the
 * adapter's selectedPosition moves to the clicked row and the old and new rows rebind. Then either
 * the adapter's selection callbacks run, or, for a user without the is_premium flag on a row that
 * is not free, AdConfig's premium dialog opens with an ActionCallback that calls the adapter's
 * onAction. The onboarding modes advance the pager one page or, on the last page, store a flag and
 * finish.
 */
package unnamed

import app.musicadapter.MixedItemAdapter
import app.musicadapter.LockableViewHolder
import app.musicadapter.TaanAdapter
import app.musicadapter.TaanViewHolder
import app.musicadapter.TanpuraAdapter
import app.musicadapter.TanpuraViewHolder
import app.musicadapter.VariationAdapter
import app.musicadapter.VariationViewHolder
import app.ui.home.AdConfig
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.lorbedex.sanam.ralrozo.Controller.MainActivity
import com.lorbedex.sanam.ralrozo.Controller.OnBoardingActivity
import com.lorbedex.sanam.ralrozo.R
import app.music.data.Taan
import app.music.data.TablaPattern
import app.music.data.TanpuraSubPattern
import databinding.OnboardingBinding
import app.music.data.Displayable
import paywall.ui.PremiumPrefs
import ui.ViewClicks

/**
 * A single listener class for several screens; mode chooses the branch and the cast types
 * of arg1 to arg3. A wrong combination fails with ClassCastException on click.
 */
public class SwitchClickListener(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (mode) {

            // Mode 0 arguments come from ResetDialogFragment: the reset edit text, the fragment
            // and its root view.
            0 -> {
                ViewClicks.handleClick(v, SubmitAction(arg1 as EditText, arg2 as ResetDialogFragment, arg3 as View))
            }

            1 -> {
                val mixedItemAdapter = arg1 as MixedItemAdapter
                val viewHolder = arg2 as LockableViewHolder

                // Both the old and the new row are notified so each rebinds with its selection
                // state; tapping the selected row again notifies it twice.
                val oldSelected = mixedItemAdapter.selectedPosition
                // The selection moves before the premium check, so a locked row is still marked
                // selected.
                mixedItemAdapter.selectedPosition = viewHolder.adapterPosition
                mixedItemAdapter.notifyItemChanged(oldSelected)
                mixedItemAdapter.notifyItemChanged(mixedItemAdapter.selectedPosition)

                val freeIds = mixedItemAdapter.freeIds
                // A null freeIds list leaves every row open. Example: without premium and with
                // freeIds [0, 1], tapping position 3 shows the dialog, while position 1 calls
                // onSelect.
                if (!PremiumPrefs.sharedPreferences.getBoolean("is_premium",
                        false) && freeIds != null &&
                    !freeIds.contains(viewHolder.adapterPosition)) {
                    AdConfig.showPremiumDialog(v.context,
                        ActionCallback(mixedItemAdapter, 4))
                } else {
                    mixedItemAdapter.onSelect(arg3 as Displayable,
                        viewHolder.adapterPosition)
                }
            }


            // Mode 2 has no premium check: a Taan goes to the adapter's onSelect lambda, and any
            // other Displayable goes to onAction.
            2 -> {
                val taanAdapter = arg1 as TaanAdapter
                val actionViewHolder = arg2 as TaanViewHolder

                val oldSelected = taanAdapter.selectedPosition
                taanAdapter.selectedPosition = actionViewHolder.adapterPosition
                taanAdapter.notifyItemChanged(oldSelected)
                taanAdapter.notifyItemChanged(taanAdapter.selectedPosition)

                val onSelect = taanAdapter.onSelect
                val data = arg3 as Displayable
                if (data is Taan) {
                    onSelect(data,
                        actionViewHolder.adapterPosition)
                } else {
                    taanAdapter.onAction(data,
                        actionViewHolder.adapterPosition)
                }
            }


            3 -> {
                val variationAdapter = arg1 as VariationAdapter
                val variationViewHolder = arg2 as VariationViewHolder

                val oldSelected = variationAdapter.selectedPosition
                variationAdapter.selectedPosition = variationViewHolder.adapterPosition
                variationAdapter.notifyItemChanged(oldSelected)
                variationAdapter.notifyItemChanged(variationAdapter.selectedPosition)

                val onSelect = variationAdapter.onSelect
                val onLongClick = variationAdapter.onLongClick
                val data = arg3 as Displayable

                // A TablaPattern always goes to onLongClick, before and regardless of the premium
                // check.
                if (data is TablaPattern) {
                    onLongClick(data,
                        variationViewHolder.adapterPosition)
                } else if (!PremiumPrefs.sharedPreferences.getBoolean("is_premium",
                        false) && !AdConfig.variationPremiumIds.contains(
                        variationViewHolder.adapterPosition)) {
                    // Without premium, a position missing from AdConfig.variationPremiumIds shows
                    // the lock icon on the row and opens the premium dialog, whose code 5 calls
                    // the adapter's onAction.
                    variationViewHolder.actionIcon.setImageResource(R.drawable.ic_lock_primary
                    )
                    AdConfig.showPremiumDialog(v.context,
                        ActionCallback(variationAdapter, 5))
                } else {
                    onSelect(data,
                        variationViewHolder.adapterPosition)
                }
            }



            4 -> {
                val tanpuraAdapter = arg1 as TanpuraAdapter
                val tanpuraViewHolder = arg2 as TanpuraViewHolder

                val oldSelected = tanpuraAdapter.selectedPosition
                tanpuraAdapter.selectedPosition = tanpuraViewHolder.adapterPosition
                tanpuraAdapter.notifyItemChanged(oldSelected)
                tanpuraAdapter.notifyItemChanged(tanpuraAdapter.selectedPosition)

                val data = arg3 as Displayable

                // Same order as mode 3: a TanpuraSubPattern goes to onLongClick first. Otherwise,
                // non-premium positions missing from AdConfig.tanpuraPremiumIds get the lock icon
                // and the dialog with code 6.
                if (data is TanpuraSubPattern) {
                    tanpuraAdapter.onLongClick(data,
                        tanpuraViewHolder.adapterPosition)
                } else if (!PremiumPrefs.sharedPreferences.getBoolean("is_premium",
                        false) &&
                    !AdConfig.tanpuraPremiumIds.contains(
                        tanpuraViewHolder.adapterPosition)) {
                    tanpuraViewHolder.actionIcon.setImageResource(R.drawable.ic_lock_primary
                    )
                    AdConfig.showPremiumDialog(v.context,
                        ActionCallback(tanpuraAdapter, 6))
                } else {
                    tanpuraAdapter.onSelect(data,
                        tanpuraViewHolder.adapterPosition)
                }
            }

            5 -> {
                // In mode 5, arg2 is the onboarding binding, whose pager must have an adapter, and
                // arg3 holds the preferences to write. Example: with 3 pages, currentItem 2 meets
                // 3 - 1 and finishes; currentItem 1 moves to 2.
                val mActivity = arg1 as OnBoardingActivity
                // Finishes on the last page.
                if ((arg2 as OnboardingBinding).pager.currentItem >= (arg2 as OnboardingBinding).pager.adapter!!.itemCount - 1) {
                    val editor = (arg3 as SharedPreferences).edit()
                    // apply writes isFirstTime asynchronously, so the activity change does not
                    // wait for the disk.
                    editor.putBoolean("isFirstTime", false)
                    editor.apply()
                    mActivity.finish()
                    mActivity.startActivity(Intent(mActivity.applicationContext, MainActivity::class.java))
                    mActivity.overridePendingTransition(R.anim.layout_anim_fade_in, R.anim.layout_anim_fade_out)
                } else {
                    (arg2 as OnboardingBinding).pager.setCurrentItem((arg2 as OnboardingBinding).pager.currentItem + 1, true)
                }
            }

            else -> {
                // The default mode serves a second onboarding activity type: arg2 is its
                // ViewPager2 and arg3 is a list whose size is the page count.
                val activity = arg1 as com.xcode.onboarding.OnBoardingActivity
                val editor = activity.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                val viewPager2 = arg2 as ViewPager2

                // Equality with the last index finishes: with 4 items and currentItem 3,
                // hasIntroduced is stored in the private main preferences.
                if (viewPager2.currentItem == (arg3 as ArrayList<*>).size - 1) {
                    editor.putBoolean("hasIntroduced", true).apply()
                    activity.finish()
                } else {
                    // The one-argument setCurrentItem of ViewPager2 scrolls smoothly to the next
                    // page.
                    viewPager2.setCurrentItem(viewPager2.currentItem + 1)
                }
            }

        }
    }

}

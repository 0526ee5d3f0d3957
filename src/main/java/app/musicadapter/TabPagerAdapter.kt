/*
 * Supplies a ViewPager2 with exactly three pages, each an OnboardingPageFragment created for its
 * page position.
 */
package app.musicadapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(fragmentActivity: FragmentActivity, private val context: Context) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 3

    /**
     * Positions 0 to 2 come from getItemCount.
     */
    override fun createFragment(position: Int): Fragment = OnboardingPageFragment.newInstance(position)

}

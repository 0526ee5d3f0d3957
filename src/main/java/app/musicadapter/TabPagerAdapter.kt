package app.musicadapter

import android.content.Context
import androidx.fragment.app.B_2
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.b_2

/**
 * Pager with exactly three pages.
 */
class TabPagerAdapter(fragmentActivity: B_2, private val context: Context) :
    b_2(fragmentActivity) {

    /**
     * Fixed page count; it does not depend on the context.
     */
    override fun a(): Int = 3

    override fun createFragment(position: Int): Fragment = OnboardingPageFragment.newInstance(position)

}

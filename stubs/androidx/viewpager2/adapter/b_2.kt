// Stands in for FragmentStateAdapter under the shrunk name the onboarding pager extends:
// getItemCount hands on to a().
package androidx.viewpager2.adapter

import androidx.fragment.app.FragmentActivity

abstract class b_2(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    abstract fun a(): Int

    override fun getItemCount(): Int = a()
}

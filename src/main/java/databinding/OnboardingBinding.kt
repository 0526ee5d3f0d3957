/*
 * Inflates the onboarding layout once and exposes its root and four child views as typed fields
 * for the screen to wire.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lorbedex.sanam.ralrozo.R

/**
 * The view binding of res/layout/onboarding.xml, written by hand since no binding generator runs in
 * this build.
 */
class OnboardingBinding(
    val root: LinearLayout,
    val pager: ViewPager2,
    val tabs: TabLayout,
    val title: TextView,
    val button: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): OnboardingBinding {
            // It is inflated without a parent, so the caller must attach root itself, as with
            // setContentView. The cast fails unless the layout's root is a LinearLayout.
            val root = inflater.inflate(R.layout.onboarding, null, false) as LinearLayout
            return OnboardingBinding(root, root.findViewById(R.id.pager), root.findViewById(R.id.tabs),
                root.findViewById(R.id.title), root.findViewById(R.id.button))
        }
    }
}

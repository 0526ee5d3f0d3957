package databinding

import androidx.viewpager2.widget.ViewPager2

/** The onboarding binding under the names the merged click listener uses. */
typealias OnBoardingBinding = OnboardingBinding

val OnboardingBinding.viewPager: ViewPager2
    get() = pager

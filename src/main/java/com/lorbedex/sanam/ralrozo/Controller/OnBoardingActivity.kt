/*
 * Shows a one-time onboarding pager, or sends the user straight to MainActivity once a stored flag
 * says onboarding is done. On a first launch it fills the ViewPager2 from TabPagerAdapter and ties
 * the tab strip to it. The title ends onboarding at once, while the button steps forward page by
 * page until index 2, where it sets the flag and opens MainActivity.
 */
package com.lorbedex.sanam.ralrozo.Controller

import app.musicadapter.TabPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import databinding.OnboardingBinding
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import android.content.Intent
import android.os.Bundle

class OnBoardingActivity : AppCompatActivity() {
    private lateinit var binding: OnboardingBinding

    companion object {
        const val START_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = getSharedPreferences("OnboardingPrefs", MODE_PRIVATE)
        // A missing key reads as true, so a fresh install always sees the pager.
        val isFirstTime = sharedPreferences.getBoolean("isFirstTime", true)
        // Runs on every launch, before the redirect check, so the native library is loaded on both
        // paths.
        System.loadLibrary("keys")

        if (!isFirstTime) {
            // User has already completed onboarding, redirect to MainActivity
            startActivity(Intent(this, MainActivity::class.java))
            finish()  // Finish OnBoardingActivity so user can't go back
            return
        }

        // Reached only on a first launch, so binding is never touched on the redirect path.
        enableEdgeToEdge()
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup ViewPager2 with adapter
        val adapter = TabPagerAdapter(this, this)
        binding.pager.adapter = adapter

        // Link TabLayout with ViewPager2
        TabLayoutMediator(binding.tabs, binding.pager) { _, _ ->
        }.attach()


        // Skip onboarding
        binding.title.setOnClickListener {
            // apply() writes the flag asynchronously; the next launch then reads false and
            // redirects.
            sharedPreferences.edit().putBoolean("isFirstTime", false).apply()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        // Handle button click
        binding.button.setOnClickListener {
            // Index 2 finishes onboarding; on any lower index the button advances one page with a
            // smooth scroll.
            if (binding.pager.currentItem == 2) {
                // Mark onboarding as completed for the user
                sharedPreferences.edit().putBoolean("isFirstTime", false).apply()

                // Redirect to MainActivity
                startActivity(Intent(this, MainActivity::class.java))
                finish()  // Finish OnBoardingActivity
            } else {
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }

        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Change button text based on the current page
                binding.button.text = when (position) {
                    // Matches the index 2 check in the button listener, so the label changes
                    // exactly where the button starts finishing.
                    2 -> "Get Started"
                    else -> "Next"
                }
            }
        })
    }
}

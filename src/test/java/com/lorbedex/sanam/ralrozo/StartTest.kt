/*
 * Checks that a first start runs the onboarding and then reaches Main, and that a later start
 * skips it. The manifest's launcher must be OnBoardingActivity. Finishing onboarding stores a
 * preference that the second launch reads. Main is expected to open the Alankar screen at once.
 */
package com.lorbedex.sanam.ralrozo

import android.content.Context
import android.os.Looper
import android.widget.Button
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.Controller.MainActivity
import com.lorbedex.sanam.ralrozo.Controller.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first start goes through the onboarding to Main and its Alankar tab; the next start goes straight to Main. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onboardingOnceThenMain() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnBoardingActivity::class.java.name, launcher.component!!.className)

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, launcher).setup().get()
        val button = onboarding.findViewById<Button>(R.id.button)
        // After two clicks and an idle, the button reads Get Started; the third click finishes the
        // onboarding.
        button.performClick()
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Get Started", button.text)
        button.performClick()
        assertTrue(onboarding.isFinishing)
        // The stored flag defaults to true when absent, so false here proves the onboarding wrote
        // it.
        assertFalse(app.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE).getBoolean("isFirstTime", true))
        val main = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Main forwards to the Alankar screen as soon as it is set up.
        assertEquals(AlankarActivity::class.java.name, shadowOf(mainActivity).nextStartedActivity.component!!.className)

        // The same launcher intent again: with the flag now false, onboarding finishes at once and
        // starts Main.
        val again = Robolectric.buildActivity(OnBoardingActivity::class.java, launcher).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}

/*
 * Tests RaagActivity through the shared helpers, which tap views by their shown text or
 * description and settle the looper. Each test builds a fresh activity and settles 600 ms for its
 * loads. `choose` opens a sheet by its button label, taps each item in turn (which can drill into
 * a sub-list), then cancels the sheet. After each test, Purchases.paid and the stored is_premium
 * flag are set back to false so premium access does not carry into the next test.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.media.AudioTrack
import android.view.View
import android.widget.SeekBar
import com.lorbedex.sanam.ralrozo.R
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import paywall.ui.PremiumPrefs

/** The raag screen: each part of two raags plays, a (premium) raag's missing parts are hidden, the swar-mandal repeats. */
@RunWith(RobolectricTestRunner::class)
class RaagTest {
    private lateinit var controller: ActivityController<RaagActivity>
    /**
     * A getter rather than a stored value, so after recreate() it returns the new activity.
     */
    private val raag get() = controller.get()

    @Before
    fun start() {
        controller = Robolectric.buildActivity(RaagActivity::class.java).setup()
        settle(600)
    }

    private fun choose(button: String, vararg items: String) {
        raag.tap(button)
        items.forEach { raag.tap(it) }
        closeSheet()
    }

    @After
    fun unpaid() {
        Purchases.paid = false
        // commit() writes synchronously, so the flag is stored before the next test starts.
        PremiumPrefs.sharedPreferences.edit().putBoolean("is_premium", false).commit()
    }

    @Test
    fun playsAalapSargamAndTaansOfTwoRaags() {
        raag.tap("Play / stop")
        for (name in listOf("Yaman", "Bhupali")) {
            // The raag button's current label is used to open the sheet, since it shows the
            // previously chosen raag.
            choose(raag.text(R.id.button_raag), name)
            choose("Aalap", "Aalap 2")
            assertEquals("2: Aalap | Aalap 2", raag.text(R.id.pattern_name))
            choose("Sargam geet", "Antara")
            assertEquals("2: Sargam | Antara", raag.text(R.id.pattern_name))
            // Taans are grouped: "8_Matra" opens a sub-list from which "Taan 2" is chosen.
            choose("Taan", "8_Matra", "Taan 2")
            assertEquals("2: Taan | Taan 2", raag.text(R.id.pattern_name))
            choose("Taan", "16_Matra", "Taan 1")
            assertEquals("1: Taan | Taan 1", raag.text(R.id.pattern_name))
            assertTrue(raag.raagRepository.isPlaying)
            // Two seconds of looper time let the player colour the note now playing.
            settle(2000)
            assertTrue(raag.highlighted(R.id.playerTextView))
        }
        // After recreation the last raag and taan are restored from the stored selection.
        controller.recreate()
        settle(600)
        assertEquals("Bhupali", controller.get().text(R.id.button_raag))
        assertEquals("1: Taan | Taan 1", controller.get().text(R.id.pattern_name))
    }

    @Test
    fun aRaagWithoutAPartHidesItsButton() {
        // Paid is set and the paywall launched before choosing Durga, which then shows only its
        // aalap button.
        Purchases.paid = true
        raag.launchPaywallActivity(raag)
        choose("Yaman", "Durga")
        assertEquals(View.VISIBLE, raag.findViewById<View>(R.id.play_aalap).visibility)
        assertEquals(View.GONE, raag.findViewById<View>(R.id.play_sargam).visibility)
        assertEquals(View.GONE, raag.findViewById<View>(R.id.play_taan).visibility)
        choose("Durga", "Yaman")
        assertEquals(View.VISIBLE, raag.findViewById<View>(R.id.play_taan).visibility)
    }

    @Test
    fun swarMandalRepeatsUntilStoppedAndKeepsItsOwnVolume() {
        // strumRepeats checks that a stopped strum is playing again after 20 s.
        val strum = raag.strumRepeats { raag.player!!.swarmandalTrack!! }

        // Moving the swar-mandal bar to 40 stores 40 for it while the tanpura volume stays at 100.
        raag.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = 40
        settle()
        val saved = raag.viewModel.selectionLiveData.value!!.baseMusicEntity
        assertEquals(40, saved.swarmandalVolume)
        assertEquals(100, saved.tanpuraVolume)

        // A second press stops the strum, and 20 s later it has not restarted.
        raag.findViewById<View>(R.id.swarMandalPlayButton).performClick()
        settle(20_000)
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, strum.playState)

        // Picking the "10 sec" option while stopped does not start the strum again.
        choose("Swar mandal", "10 sec")
        settle(20_000)
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, strum.playState)
    }
}

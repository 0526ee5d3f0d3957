/*
 * Tests TablaActivity through the shared helpers, tapping views by label and advancing the looper
 * with settle. Each test builds a fresh activity and settles once. The main test plays two lehras,
 * checks that the bol counter moves and a bol is highlighted, then recreates the activity to check
 * what is restored and that the old instance has stopped. The other tests check that Next stops at
 * the last lehra, and that the swar-mandal repeats and stops without changing the tanpura volume.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.media.AudioTrack
import android.view.View
import android.widget.SeekBar
import app.audio.AudioHandler
import com.lorbedex.sanam.ralrozo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The tabla screen: lehras play with their bols highlighted and counted, Next steps through them. */
@RunWith(RobolectricTestRunner::class)
class TablaTest {
    private lateinit var controller: ActivityController<TablaActivity>
    /**
     * Re-reads the controller each time, so after recreate() it is the new activity.
     */
    private val tabla get() = controller.get()

    @Before
    fun start() {
        controller = Robolectric.buildActivity(TablaActivity::class.java).setup()
        settle()
    }

    @Test
    fun playsTwoLehrasWithTheirBolsCounted() {
        tabla.tap("Play / stop")
        for (label in listOf("1: Lehra | Lehra 1", "2: Lehra | Lehra 2")) {
            if (label.startsWith("2")) tabla.tap("Next lehra")
            assertEquals(label, tabla.text(R.id.pattern_name))
            assertTrue(tabla.raagRepository.isPlaying)
            // The counter text is read before 2 s of looper time and must differ afterwards.
            val count = tabla.text(R.id.playertext)
            settle(2000)
            assertNotEquals(count, tabla.text(R.id.playertext))
            assertTrue(tabla.highlighted(R.id.playerTextView))
        }
        // The old activity is kept so its counter can be watched after recreation.
        val closed = tabla
        tabla.tap("Tanpura")
        controller.recreate()
        settle()
        assertEquals("2: Lehra | Lehra 2", controller.get().text(R.id.pattern_name))
        // Whatever the Tanpura tap opened is not restored as a fragment.
        assertTrue(controller.get().supportFragmentManager.fragments.isEmpty())
        val count = closed.text(R.id.playertext)
        settle(2000)
        // The old activity's counter is unchanged after 2 s, so its playback has ended.
        assertEquals(count, closed.text(R.id.playertext))
    }

    @Test
    fun nextLehraStopsAtTheRaagsLast() {
        // The second tap still leaves Lehra 2, the last one.
        tabla.tap("Next lehra")
        tabla.tap("Next lehra")
        assertEquals("2: Lehra | Lehra 2", tabla.text(R.id.pattern_name))
    }

    @Test
    fun swarMandalRepeatsUntilStoppedAndLeavesTheTanpura() {
        assertFalse(tabla.raagRepository.isPlaying)
        val strum = tabla.strumRepeats { tabla.tablaPlayer!!.swarmandalTrack!! }

        tabla.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = 40
        // Reads the private tanpuraVolume field by reflection. 1f shows that setting the
        // swar-mandal bar to 40 left the tanpura at full volume.
        val tanpura = AudioHandler::class.java.getDeclaredField("tanpuraVolume").apply { isAccessible = true }
        assertEquals(1f, tanpura.get(tabla.tablaPlayer) as Float)

        tabla.findViewById<View>(R.id.swarMandalPlayButton).performClick()
        settle(20_000)
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, strum.playState)
    }
}

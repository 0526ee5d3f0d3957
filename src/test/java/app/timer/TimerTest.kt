package app.timer

import android.os.Looper
import android.view.View
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import paywall.ui.MediaPlaybackController
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Today's practice time as the Alankar screen keeps and shows it on each play and stop. */
@RunWith(RobolectricTestRunner::class)
class TimerTest {
    private lateinit var screen: AlankarActivity

    /** Each test is a fresh process: the screens' timer is made anew. */
    @Before
    fun freshProcess() {
        // The timer is one shared instance. Clearing it makes the screen create a new one that
        // reads the stored prefs.
        RecordingTimer.instance = null
        // The listener list is static, so screens from earlier tests would otherwise still be
        // notified.
        MediaPlaybackController.listeners.clear()
    }

    private fun open() {
        screen = Robolectric.buildActivity(AlankarActivity::class.java).setup().get()
        // Twenty rounds of 20 ms let the screen's background set-up finish and post back.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Taps play/stop; returns the practice time the screen shows for it. */
    private fun tapPlay(): String {
        val console = System.out
        val shown = ByteArrayOutputStream()
        // The time is read from the line the screen prints on each tap. Autoflush puts that line
        // in the buffer by the time the click returns.
        System.setOut(PrintStream(shown, true))
        try {
            screen.findViewById<View>(R.id.playButton).performClick()
        } finally {
            // Restored in finally, so a failing click still leaves normal console output.
            System.setOut(console)
        }
        // Exactly one such line is expected per tap. The value is what follows ": ", for example
        // 00:00:00.
        return shown.toString().lines().single { it.startsWith("Recorded time") }.substringAfter(": ")
    }

    @Test
    fun shownTimeGrowsOnlyWhilePlaying() {
        open()
        // The first tap starts playback and shows the time before any play.
        assertEquals("00:00:00", tapPlay())
        Thread.sleep(1100)
        val played = tapPlay()
        assertNotEquals("00:00:00", played)
        Thread.sleep(1100)
        // The second tap stopped playback, so the time is unchanged after another second. This
        // third tap starts playback again.
        assertEquals(played, tapPlay())
        // Stops again, so no playback is left running.
        tapPlay()
    }

    @Test
    fun playingOnANewDayStartsFromZero() {
        // Stores one hour (3 600 000 ms) for today. A zero later then comes from the day change,
        // not from an empty store.
        RuntimeEnvironment.getApplication().getSharedPreferences("TimeHandlerPrefs", 0).edit()
            .putString("lastRecordedDate", RecordingTimer.todayDate()).putLong("totalElapsedTime", 3_600_000).commit()
        open()
        // The screens' timer was made yesterday and is still alive after midnight.
        ReflectionHelpers.setField(screen.timeHandle, "lastRecordedDate", "2000-01-01")
        // Zero although an hour is stored: the timer's date differs from today, so playing starts
        // the day's total over.
        assertEquals("00:00:00", tapPlay())
        tapPlay()
    }
}

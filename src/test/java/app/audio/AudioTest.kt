/*
 * Checks pattern generation against the app's data assets. It then plays a generated aalap through
 * AudioHandler on Robolectric's audio track, checking both the reported times and the written PCM,
 * and finally checks the practice timer's stored count. Each test builds a fresh PatternProcessor
 * from the repository's notes and music text.
 */
package app.audio

import android.media.AudioTrack
import android.os.Looper
import app.music.PatternProcessor
import app.repository.RaagRepository
import app.timer.RecordingTimer
import config.PatternLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import playback.AudioStateListener
import java.time.Duration

/** The pattern generator, the audio engine and the practice timer, on the app's data assets. */
@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = RaagRepository(app)
    private fun processor() =
        PatternProcessor(app, repository.loadNotes()!!, repository.loadMusicText()!!.getMusicText())

    @Test
    fun paltaFollowsTheThaat() {
        val saReGa = repository.getPattern(PatternLevel.BASIC, 3)
        val scale = repository.findScale("C")!!
        // The same pattern runs in two thaats, and only the notes a thaat alters change: Kafi's g
        // lands on Ds4 where Bilawal's G is E4, and its descending N is As4.
        val (bilawalUp, bilawalDown) = processor().generatePattern(saReGa, repository.findThaatEntry("Bilawal")!!, scale, 16, true)
        val (kafiUp, kafiDown) = processor().generatePattern(saReGa, repository.findThaatEntry("Kafi")!!, scale, 16, true)

        assertEquals(24, bilawalUp.size)
        assertEquals("S R G R G m ", bilawalUp.take(6).joinToString("") { it.patternText })
        assertEquals(listOf("C4", "D4", "E4", "D4", "E4", "F4"), bilawalUp.take(6).map { it.note })
        assertEquals("S' N D ", bilawalDown.take(3).joinToString("") { it.patternText })
        assertEquals("S R g R g m ", kafiUp.take(6).joinToString("") { it.patternText })
        assertEquals(listOf("C4", "D4", "Ds4"), kafiUp.take(3).map { it.note })
        assertEquals(listOf("C5", "As4", "A4"), kafiDown.take(3).map { it.note })
    }

    @Test
    fun handlerPlaysTheNotesAndReportsTheTime() {
        val heard = mutableListOf<String>()
        val times = mutableListOf<Long>()
        val listener = object : AudioStateListener {
            override fun onPlaybackStarted() { heard.add("started") }
            override fun onPlaybackStopped() { heard.add("stopped") }
            override fun onPlaybackTimeUpdate(current: Long, totalTime: Long) {
                times.add(current)
                // At 60 BPM a 16-matra loop lasts 16 × 1000 ms = 16000 ms.
                assertEquals(16000L, totalTime)
            }
        }
        val written = mutableListOf<Pair<AudioTrack, ByteArray>>()
        // Collects each buffer the shadow track receives, so the rendered PCM can be inspected
        // afterwards.
        ShadowAudioTrack.addAudioDataListener { track, data, _ -> written.add(track to data) }
        val aalap = repository.loadAalap("Yaman")!!.pattern[0]
        val notes = processor().generatePattern(aalap, repository.findThaatEntry("Universal")!!, repository.findScale("D")!!, 16, false).first
        assertEquals("N. R G - R S - - - ", notes.joinToString("") { it.patternText })
        // Scale D puts Sa on D4, so the lower N is Cs4. Each dash holds and has no note.
        assertEquals(listOf("Cs4", "E4", "Fs4", null, "E4", "D4", null, null, null), notes.map { it.note })

        val handler = AudioHandler(app, listener)
        handler.stringBpm = 60f
        handler.buildStringTrack(notes)
        handler.playAll()
        // Posting the update task starts the time reports, and idling the main looper for 100 ms
        // lets them run.
        handler.mainHandler.post(handler.updateTask)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val (track, pcm) = written.single()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        handler.stopAll()

        assertEquals(listOf("started", "stopped"), heard)
        // The times must rise strictly and reach at least 80 ms of the 100 ms idled.
        assertTrue(times.size > 3 && times.zipWithNext().all { it.first < it.second } && times.last() >= 80)
        // Bytes per second of PCM: two per frame at RATE.
        val second = 2 * AudioHandler.RATE
        assertEquals(16 * second, pcm.size)
        // At 60 BPM note i starts at i seconds. G, the third note, sounds from byte 2 × second,
        // while the dash at index 3 leaves second 3 to 4 silent.
        assertTrue(pcm.copyOfRange(2 * second, 2 * second + second / 2).any { it != 0.toByte() })
        assertTrue(pcm.copyOfRange(3 * second, 4 * second).all { it == 0.toByte() })
    }

    @Test
    fun timerCountsOnlyWhilePlayingAndRestartsOnANewDay() {
        val prefs = app.getSharedPreferences("TimeHandlerPrefs", 0)
        // A start time five seconds back with today's date makes the new timer resume an ongoing
        // count.
        prefs.edit().putString("lastRecordedDate", RecordingTimer.todayDate())
            .putLong("startTime", System.currentTimeMillis() - 5000).commit()
        val timer = RecordingTimer(app)
        assertEquals("00:00:05", timer.formatElapsedTime())
        timer.pause()
        Thread.sleep(1100)
        assertEquals("00:00:05", timer.formatElapsedTime())

        // A stale date makes a new timer discard the stored count and start from zero.
        prefs.edit().putString("lastRecordedDate", "2000-01-01").commit()
        assertEquals("00:00:00", RecordingTimer(app).formatElapsedTime())
    }
}

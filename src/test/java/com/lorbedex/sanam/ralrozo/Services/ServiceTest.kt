/*
 * Opens practice screens, presses play and checks the notification MediaPlaybackService posts, the
 * PendingIntents on its actions, and its media session state. The runner does not run started
 * services itself. open() builds the service from the first queued start intent, and deliver()
 * passes each later one to onStartCommand, idling the main looper between them. Every test must
 * call open first, because service stays uninitialised until then. The HostMediaSession shadows
 * let controller transport calls reach the session callback.
 */
package com.lorbedex.sanam.ralrozo.Services

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageView
import android.widget.TextView
import app.timer.RecordingTimer
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import com.lorbedex.sanam.ralrozo.HostMediaSession
import com.lorbedex.sanam.ralrozo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import paywall.ui.MediaPlaybackController

/** The playback service as the practice screens run it: its notification, the intents it sends and its media session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostMediaSession::class, HostMediaSession.Transport::class])
class ServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<MediaPlaybackService>

    /** Each test is a fresh process: no screen is open, nothing plays. */
    @Before
    fun freshProcess() {
        // These are static state, so clearing them keeps one test's listeners, play flag or timer
        // from carrying into the next.
        MediaPlaybackController.listeners.clear()
        MediaPlaybackService.isPlaying = false
        RecordingTimer.instance = null
    }

    /**
     * Twenty rounds of idling with 20 ms sleeps give other threads about 400 ms to post work to
     * the main looper; a single idle would run only what is already queued.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Opens the screen, and the service the first screen starts. */
    private fun <T : Activity> open(screen: Class<T>): ActivityController<T> {
        val controller = Robolectric.buildActivity(screen).setup()
        idle()
        // Only the first open creates the service. That intent is used only to build and create
        // it, and onStartCommand is not run for it. Start intents from later screens stay queued
        // for deliver().
        if (!::service.isInitialized) {
            service = Robolectric.buildService(MediaPlaybackService::class.java, shadowOf(app).nextStartedService).create()
        }
        return controller
    }

    /** Hands the service what was sent to it, as Android does. */
    private fun deliver() {
        idle()
        while (true) {
            // Each delivery may queue further starts, which the next round picks up; the loop ends
            // once the queue is empty. Flags are 0 and the startId is always 1.
            service.get().onStartCommand(shadowOf(app).nextStartedService ?: break, 0, 1)
            idle()
        }
    }

    private fun tapPlay(screen: Activity) {
        screen.findViewById<ImageView>(R.id.playButton).performClick()
        deliver()
    }

    /**
     * The service's notification is read under id 1.
     */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)

    /**
     * The activity the notification's content intent opens; !! fails the test if that intent names
     * no component.
     */
    private fun opens() = shadowOf(notification().contentIntent).savedIntent.component!!.className

    @Test
    fun notificationPlaysAndStepsTheRaagScreen() {
        val screen = open(RaagActivity::class.java)
        val name = screen.get().findViewById<TextView>(R.id.pattern_name)
        val play = screen.get().findViewById<ImageView>(R.id.playButton)
        tapPlay(screen.get())
        val shown = notification()
        assertEquals("music_channel", shown.channelId)
        assertEquals("Music Player", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Now Playing", shown.extras.getString(Notification.EXTRA_TEXT))
        // Index 0 is Previous, 1 is Play/Pause and 2 is Next, and the steps below rely on that
        // order.
        assertEquals(listOf("Previous", "Play/Pause", "Next"), shown.actions.map { it.title.toString() })
        assertEquals(R.drawable.exo_icon_pause, shown.actions[1].getIcon().resId)
        assertEquals(RaagActivity::class.java.name, opens())

        // Traced: after play the screen shows pattern 1; Next moves it to 2; Previous returns it
        // to 1; Play/Pause then stops playback.
        assertEquals("1: Aalap | Aalap 1", name.text)
        shown.actions[2].actionIntent.send()
        deliver()
        assertEquals("2: Aalap | Aalap 2", name.text)
        shown.actions[0].actionIntent.send()
        deliver()
        assertEquals("1: Aalap | Aalap 1", name.text)
        shown.actions[1].actionIntent.send()
        deliver()
        assertFalse(MediaPlaybackService.isPlaying)
        // Pausing changes both the screen's play button (ic_switch_off) and the notification's
        // middle icon (exo_icon_play).
        assertEquals(R.drawable.ic_switch_off, shadowOf(play.drawable).createdFromResId)
        assertEquals(R.drawable.exo_icon_play, notification().actions[1].getIcon().resId)

        // Destroying the only open screen is expected to stop the service.
        screen.pause().stop().destroy()
        assertEquals(MediaPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun notificationReopensTheScreenLastOpened() {
        open(AlankarActivity::class.java)
        // Opening a screen, even without playing, is enough for the notification to point at it.
        assertEquals(AlankarActivity::class.java.name, opens())
        tapPlay(open(TablaActivity::class.java).get())
        assertEquals(TablaActivity::class.java.name, opens())
    }

    @Test
    fun sessionKeepsItsControlsWhilePlaying() {
        val screen = open(RaagActivity::class.java).get()
        // mediaSession is a private field of the service, read by reflection.
        val session = ReflectionHelpers.getField<MediaSessionCompat>(service.get(), "mediaSession")
        val controls = PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        tapPlay(screen)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.controller.playbackState.state)
        // Masking with controls checks only these three bits, so the session may advertise other
        // actions too.
        assertEquals(controls, session.controller.playbackState.actions and controls)
        // The pause goes through the session's controller and, on the host, reaches the callback
        // only because of the HostMediaSession shadows named in @Config.
        session.controller.transportControls.pause()
        deliver()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.controller.playbackState.state)
        assertEquals(controls, session.controller.playbackState.actions and controls)
    }
}

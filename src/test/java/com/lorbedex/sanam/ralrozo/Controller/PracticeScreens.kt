package com.lorbedex.sanam.ralrozo.Controller

import android.app.Activity
import android.media.AudioTrack
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import com.lorbedex.sanam.ralrozo.R
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.concurrent.thread

/** Runs the main looper for [millis] of clock time, letting the database loads finish. */
fun settle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    // idleFor only moves the clock; the extra rounds give database threads time to post their
    // results.
    idle(20)
}

/** Runs what the main looper holds, [rounds] times, giving background work a moment in between. */
fun idle(rounds: Int = 5) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    // The sleep is real time, because idling the looper never waits for background threads.
    Thread.sleep(20)
}

/** Switches the swar-mandal on and checks that its strum, once ended, plays again; returns it. */
fun Activity.strumRepeats(strum: () -> AudioTrack): AudioTrack {
    findViewById<View>(R.id.swarMandalPlayButton).performClick()
    settle()
    val track = strum()
    assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
    track.stop()
    // Twenty seconds of clock time, so a strum that repeats has been started again by now.
    settle(20_000)
    assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
    return track
}

/** Empties the database, which outlives each test of a class; Room refuses this on the main thread. */
fun clearDatabase() = thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.join()

/** Taps the view showing [text] (or described so) as a user does: in the open sheet, else on the screen. */
fun Activity.tap(text: String) {
    val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    // A showing sheet is searched first, but when it lacks the text the screen beneath is
    // searched; the `!!` fails when nothing shows the text.
    var view = sheet?.let { find(it, text) } ?: find(window.decorView, text)!!
    // Climbs from the matched text to the clickable row holding it; the cast fails at the root
    // when no ancestor is clickable.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
    settle()
}

/** Closes the open sheet, as Back does. */
fun closeSheet() {
    ShadowDialog.getLatestDialog()?.cancel()
    settle()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** True when part of the text view is coloured as the note or bol now playing. */
fun Activity.highlighted(id: Int) =
    (findViewById<TextView>(id).text as? Spanned)?.let { it.getSpans(0, it.length, ForegroundColorSpan::class.java).isNotEmpty() } ?: false

private fun find(view: View, text: String): View? {
    // A hidden view is skipped with all its children, so a tap never lands on something a user
    // cannot see.
    if (!view.isShown) return null
    if (view is TextView && view.text?.toString() == text) return view
    if (view.contentDescription?.toString() == text) return view
    // Depth first, so the first match in child order wins.
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
}

/*
 * Drives the Alankar practice screen in Robolectric the way a user reaches it: MainActivity is
 * built, and the intent it started is used to launch AlankarActivity. The screen loads from the
 * database and the main looper asynchronously, so checks go through `eventually`, which retries
 * and calls `settle` between tries. Sheets are the topmost showing dialog that is not an
 * AlertDialog. Their RecyclerView is measured and laid out by hand so that its rows exist as
 * children. `freshState` wipes the database and the shared static state before each test, so the
 * tests do not depend on their order.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.app.AlertDialog
import android.app.Dialog
import android.media.AudioTrack
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import paywall.ui.MediaPlaybackController
import paywall.ui.PremiumPrefs
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The Alankar practice screen as Main opens it, its sheets, the premium gate and the favourites. */
@RunWith(RobolectricTestRunner::class)
class AlankarTest {
    /** Each test starts on a fresh database, with no screen listening from an earlier test. */
    @Before
    fun freshState() {
        // clearDatabase runs clearAllTables on a worker thread and joins it, so the wipe has
        // finished before the screen is built.
        clearDatabase()
        // Sets the static sharedPreferences field to null by reflection, the null receiver marking
        // it as static, so no preferences handle from an earlier test carries over.
        PremiumPrefs::class.java.getDeclaredField("sharedPreferences").set(null, null)
        // Screens from earlier tests may still be registered here; clearing the list stops them
        // reacting to this test's playback.
        MediaPlaybackController.listeners.clear()
    }

    /** Lets the screen settle: the main looper and the database work it waits for. */
    /** Checks [assertion] until it holds, letting the screen settle between tries, for up to five seconds. */
    private fun eventually(assertion: () -> Unit) {
        // Each settle() runs idle(20), which is 20 rounds of a 20 ms sleep, about 400 ms; twelve
        // tries come to about 4.8 s, which gives the five seconds.
        repeat(12) {
            try {
                // A passing assertion returns from eventually at once; only an AssertionError
                // leads to another settle and another try.
                return assertion()
            } catch (e: AssertionError) {
                settle()
            }
        }
        // The last try sits outside the try/catch, so if it still fails its AssertionError and
        // message reach JUnit.
        assertion()
    }

    private fun start(): ActivityController<AlankarActivity> {
        // MainActivity starts AlankarActivity during setup, so its next started intent is the one
        // used to build the screen below.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(AlankarActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The notation text is empty until the pattern load lands, so a non-empty playerTextView
        // means the screen is ready to use.
        eventually { assertNotEquals("", screen.get().text(R.id.playerTextView)) }
        return screen
    }

    /**
     * Each tap is followed by settle so the click's posted work and database reads finish before
     * the test looks again.
     */
    private fun AlankarActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** The topmost open sheet. */
    private fun sheet(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it !is AlertDialog }

    /** The rows of the topmost sheet's list, laid out. */
    private fun rows(): List<View> {
        // The search is depth-first and takes the first RecyclerView in the dialog's decor view;
        // the !! fails if the sheet has no window.
        val list = find(sheet().window!!.decorView) as RecyclerView
        // The list is measured at exactly 1000 by 4000 px and laid out twice, with a settle
        // between passes. Rows bound from data that arrives after the first pass are then attached
        // too.
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 4000)
            settle()
        }
        // Only attached children are returned, in layout order, so index i equals adapter position
        // i only while every row fits in the 4000 px height.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The root view itself counts, so a decor view that is a RecyclerView is returned unchanged.
     */
    private fun find(view: View): View? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Throws if the row has no R.id.title TextView.
     */
    private fun View.title() = findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun practiceFromMain() {
        val controller = start()
        val screen = controller.get()
        eventually { assertEquals("1: Basic Pattern | Sa", screen.text(R.id.pattern_name)) }

        screen.tap(R.id.playButton)
        // The tanpura track is already playing right after the tap, with no settling needed.
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, screen.audioPlayer!!.tanpuraTrack!!.playState)
        // The real sleep lets background audio work run for 1.1 s, and idleFor advances the looper
        // clock by 2 s. Together they let the note highlight span appear and move the recorded
        // time off 00:00:00.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val notation = screen.findViewById<TextView>(R.id.playerTextView).text as Spanned
        assertTrue(notation.getSpans(0, notation.length, ForegroundColorSpan::class.java).isNotEmpty())
        assertNotEquals("00:00:00", screen.timeHandle.getRecordedTime())

        screen.tap(R.id.nextButton)
        eventually { assertEquals("2: Basic Pattern | Sa Sa", screen.text(R.id.pattern_name)) }
        screen.tap(R.id.prevButton)
        eventually { assertEquals("1: Basic Pattern | Sa", screen.text(R.id.pattern_name)) }

        screen.tap(R.id.fastButton)
        eventually { assertEquals(200f, screen.audioPlayer!!.stringBpm) }
        // Setting progress to 40 gives a string gain of 0.4f, which is progress / 100.
        screen.findViewById<SeekBar>(R.id.seekBar_strings).progress = 40
        settle()
        eventually { assertEquals(0.4f, screen.viewModel.getStringGain()) }
        // The second tap on playButton stops playback, which shows as the repository no longer
        // playing.
        screen.tap(R.id.playButton)
        assertFalse(screen.raagRepository.isPlaying)

        screen.tap(R.id.button_alankar)
        // Row 1 of the alankar sheet is the Kalyan entry, and picking it relabels button_alankar.
        rows()[1].performClick()
        settle()
        eventually { assertEquals("Kalyan", screen.text(R.id.button_alankar)) }
        sheet().dismiss()
        settle()

        // The thaat choice and the strings volume both survive recreation. Progress 40 set earlier
        // now reads "4" in strings_volume_text.
        controller.recreate()
        settle()
        val again = controller.get()
        eventually { assertEquals("Kalyan", again.text(R.id.button_alankar)) }
        eventually { assertEquals("4", again.text(R.id.strings_volume_text)) }
        eventually { assertEquals("1: Basic Pattern | Sa", again.text(R.id.pattern_name)) }
    }

    @Test
    fun lockedRowOpensThePaywallAndFreeRowSelects() {
        val screen = start().get()
        screen.tap(R.id.btnInstrument)
        // Row 2 of the pattern list is locked: tapping it raises the premium AlertDialog instead
        // of selecting it.
        rows()[2].performClick()
        settle()
        val premium = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("--Unlock Premium Features--", shadowOf(premium).title)
        // Under Robolectric the purchase flow ends cancelled, so the toast reports it, is_premium
        // stays false and the pattern is unchanged.
        premium.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumPrefs.sharedPreferences.getBoolean("is_premium", false))
        eventually { assertEquals("1: Basic Pattern | Sa", screen.text(R.id.pattern_name)) }

        rows()[1].performClick()
        settle()
        eventually { assertEquals("2: Basic Pattern | Sa Sa", screen.text(R.id.pattern_name)) }

        // Next past the free patterns meets the same gate and stays put.
        screen.tap(R.id.nextButton)
        // The identity check (!==) proves a new paywall dialog was raised and is showing, rather
        // than the earlier one being reported again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() !== premium && ShadowAlertDialog.getLatestAlertDialog().isShowing)
        eventually { assertEquals("2: Basic Pattern | Sa Sa", screen.text(R.id.pattern_name)) }
    }

    @Test
    fun taalSheetDrillsIntoVariationsAndReportsThePick() {
        val screen = start().get()
        screen.tap(R.id.button_taal)
        // The done view is captured once at the top level and checked after drilling down, since
        // the same sheet stays open throughout.
        val done = sheet().findViewById<View>(R.id.done)
        eventually { assertEquals(listOf("Dadra", "Keherwa", "Teentaal"), rows().map { it.title() }) }

        // Tapping Keherwa (row 1) swaps the list for its variations and shows done.
        rows()[1].performClick()
        settle()
        eventually { assertEquals(listOf("Variation 1", "Variation 2"), rows().map { it.title() }) }
        assertEquals(View.VISIBLE, done.visibility)
        // Keherwa and Variation 2 are both row 1, so taalPosition reading 1 does not show which of
        // the two indexes is stored.
        rows()[1].performClick()
        settle()
        eventually { assertEquals("Keherwa", screen.text(R.id.button_taal)) }
        eventually { assertEquals(1, screen.viewModel.state.value!!.baseMusicEntity.taalPosition) }

        // done goes back from the variations to the top-level taal list.
        done.performClick()
        settle()
        eventually { assertEquals(listOf("Dadra", "Keherwa", "Teentaal"), rows().map { it.title() }) }
    }

    @Test
    fun heartMarksAndUnmarksAFavourite() {
        val screen = start().get()
        // Reads the stored favourites directly through the view model's suspend getPatterns,
        // blocking the test thread until the names return.
        fun favourites() = runBlocking { screen.customviewModel.getPatterns("Favourite").map { it.name } }
        screen.tap(R.id.btnInstrument)
        // The heart on row 1, the pattern "Sa Sa", adds it to Favourite and shows a toast at once.
        rows()[1].findViewById<View>(R.id.favourite).performClick()
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast())
        eventually { assertEquals(listOf("Sa Sa"), favourites()) }

        // btn_favourite opens a sheet of favourites only, and choosing from it sets the label's
        // group to Favourite.
        screen.tap(R.id.btn_favourite)
        eventually { assertEquals(listOf("Sa Sa"), rows().map { it.title() }) }
        rows()[0].performClick()
        eventually { assertEquals("1: Favourite | Sa Sa", screen.text(R.id.pattern_name)) }

        // A second tap on the same heart removes the favourite. With none left, btn_favourite
        // shows a toast instead of a sheet.
        rows()[0].findViewById<View>(R.id.favourite).performClick()
        assertEquals("Pattern Deleted", ShadowToast.getTextOfLatestToast())
        eventually { assertEquals(emptyList<String>(), favourites()) }
        screen.tap(R.id.btn_favourite)
        eventually { assertEquals("No favorites found, please add it from pattern list.", ShadowToast.getTextOfLatestToast()) }
    }
}

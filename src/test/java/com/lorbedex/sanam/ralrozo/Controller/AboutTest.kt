/*
 * Opens the about screen from the Alankar menu and checks its settings rows and the intents they
 * start. It then checks that the reset row clears stored patterns and selections only after the
 * dialog is confirmed. Each test starts from an emptied database, and eventually polls a value
 * while idling until it matches or the tries run out.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.model.AlankarViewModel
import app.music.data.Pattern
import com.lorbedex.sanam.ralrozo.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.PatternViewModel

/** Alankar's "About us" opens the settings list: reset data, privacy policy, mail and share. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries up to 250 idles. The final assertEquals shows the last value read if it never matched.
     */
    private fun <T> eventually(read: () -> T, expected: T) {
        var value = read()
        repeat(250) {
            if (value == expected) return
            idle()
            value = read()
        }
        assertEquals(expected, value)
    }

    /**
     * Counts the stored Custom group's patterns, giving 0 when the group is absent.
     */
    private fun customPatterns() = runBlocking { PatternViewModel(app).fetchPattern("Custom")?.pattern?.size ?: 0 }

    @Before
    fun emptyDatabase() = clearDatabase()

    @Test
    fun aboutListsItsRowsAndStartsTheirIntents() {
        // Started first so that its options menu leads to the about screen.
        val alankar = Robolectric.buildActivity(AlankarActivity::class.java).setup().get()
        alankar.onOptionsItemSelected(RoboMenuItem(R.id.action_about_us))
        idle()
        val intent = shadowOf(alankar).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        idle()
        val list = about.findViewById<RecyclerView>(R.id.list)
        // The list must already be laid out, or the holder is null and the test fails.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Header rows and item rows use different text views, so each row is read from whichever
        // one exists.
        assertEquals(listOf("Data", "Reset data", "About", "Privacy policy", "Contact us", "Share the app"),
            (0 until list.adapter!!.itemCount).map { (row(it).findViewById<TextView>(R.id.item) ?: row(it).findViewById(R.id.textView8)).text.toString() })

        // Rows 3 to 5 each start one intent: a web view, a mail, and a chooser wrapping a send.
        row(3).performClick()
        val privacy = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https", privacy.data!!.scheme)
        row(4).performClick()
        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        row(5).performClick()
        val share = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared text must end with the app's store id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
    }

    @Test
    fun resetEmptiesTheStoredDataOnlyOnConfirm() {
        val viewModel = PatternViewModel(app)
        // Seeds a custom pattern and a changed selection so the reset has something to clear.
        viewModel.insertPattern("Custom", PatternViewModel.toEntity(Pattern("Mine", "1,2,3")))
        eventually(::customPatterns, 1)
        val selection = AlankarViewModel(app)
        eventually({ selection.state.value?.thaatName }, "Bilawal")
        selection.updatePattern(2, "Advance Pattern")
        eventually({ selection.state.value?.patternName }, "Advance Pattern")

        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        idle()
        val reset = about.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(1)!!.itemView
        // Cancel first: nothing may change and no toast may appear.
        reset.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(1, customPatterns())
        assertNull(ShadowToast.getTextOfLatestToast())

        // Confirming clears the tables, so a new view model then falls back to the default
        // selection, Basic Pattern.
        reset.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Data has been successfully reset.", ShadowToast.getTextOfLatestToast())
        eventually(::customPatterns, 0)
        val after = AlankarViewModel(app)
        eventually({ after.state.value?.patternName }, "Basic Pattern")
    }
}

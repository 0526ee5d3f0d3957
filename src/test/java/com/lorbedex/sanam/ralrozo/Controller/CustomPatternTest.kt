/*
 * Tests the custom pattern builder reached from Main's Custom tab. It taps note cells in a grid
 * RecyclerView, which insert notes into an EditText at the cursor, and then previews, saves,
 * lists, edits and deletes patterns. Preview starts CustomPatternViewerActivity, which the test
 * builds from the intent captured off the shadow. Saves reach Room asynchronously, so
 * `assertStored` polls a fresh PatternViewModel until the "Custom" names match in order. Sheets
 * are read through ShadowDialog's latest dialog. Each test starts from an emptied database.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.music.data.Pattern
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.PatternViewModel
import java.util.concurrent.atomic.AtomicInteger

/** Custom patterns from Main's Custom tab: build, cursor, preview, save, list, edit, delete. */
@RunWith(RobolectricTestRunner::class)
class CustomPatternTest {
    /**
     * The application context is used to build PatternViewModel instances and to read resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun startCustom(): CustomPatternActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the Custom item makes Main start CustomPatternActivity.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.custom
        // Drains every intent Main has started and keeps the last, skipping any launched at setup.
        // last() throws if Main started none.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.last()
        return Robolectric.buildActivity(CustomPatternActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Cells are tapped by adapter position without idling. The traces below give 0 Sa, 1 Re, 2 Ga,
     * 3 Ma, 4 Pa, 5 Dha and 6 Ni. The !! fails for a cell that has no laid-out view holder.
     */
    private fun CustomPatternActivity.tap(vararg cells: Int) = cells.forEach {
        findViewById<RecyclerView>(R.id.custom_filter_rv).findViewHolderForAdapterPosition(it)!!.itemView.performClick()
    }

    private fun CustomPatternActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun CustomPatternActivity.text() = findViewById<EditText>(R.id.custom_text_view).text.toString()

    /** Places the cursor as a tap on the text does. */
    private fun CustomPatternActivity.cursor(offset: Int) {
        // The selection is set first and an ACTION_UP at 0,0 follows, so a handler reading the
        // selection on touch-up sees the chosen offset.
        val field = findViewById<EditText>(R.id.custom_text_view)
        field.setSelection(offset)
        val now = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }

    private fun CustomPatternActivity.preview(): CustomPatternViewerActivity {
        // If the click is refused (as for an empty pattern), nextStartedActivity is null and
        // building the viewer fails.
        click(R.id.preview_order)
        val intent = shadowOf(this).nextStartedActivity
        return Robolectric.buildActivity(CustomPatternViewerActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of shown TextViews only, depth-first; buttons and edit fields count
     * because they are TextViews.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else if (this is TextView && isShown) listOf(text.toString()) else emptyList()

    /** The rows of the sheet on top, by the view they show. */
    /** Opens the saved list and waits for its sheet, which shows once the database read has landed. */
    private fun CustomPatternActivity.openList() {
        // The dialog count is taken before the click. Up to 100 idles of about 100 ms each (so
        // about 10 s) are run until a new dialog shows; nothing fails here if none does.
        val shown = ShadowDialog.getShownDialogs().size
        click(R.id.pattern_list_button)
        repeat(100) { if (ShadowDialog.getShownDialogs().size == shown) idle() }
    }

    /**
     * Fails with a cast or null error unless the latest dialog holds bottom_list_recycler_view.
     */
    private fun rows(): RecyclerView = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list_recycler_view)

    /** The names stored under "Custom", once the database writes have landed. */
    private fun assertStored(vararg names: String) {
        // 250 polls of about 100 ms allow roughly 25 s. A new PatternViewModel is made each time,
        // and the order of names matters.
        var stored: List<String?> = emptyList()
        repeat(250) {
            idle()
            stored = runBlocking { PatternViewModel(app).getPatterns("Custom").map { it.name } }
            if (stored == names.toList()) return
        }
        assertEquals(names.toList(), stored)
    }

    @Before
    fun emptyDatabase() = clearDatabase()

    @Test
    fun buildPreviewSaveListEditDelete() {
        val custom = startCustom()
        // A positive containerWidth shows that the adapter was given the grid's measured width
        // after layout.
        assertTrue(custom.adapter.containerWidth > 0)
        custom.tap(0, 1, 2)
        assertEquals("SaReGa", custom.text())
        // Offset 2 is just after "Sa", so Pa goes in there to give SaPaReGa. delete_selected_text
        // then removes the whole note before the cursor, Pa, to give SaReGa again.
        custom.cursor(2)
        custom.tap(4)
        assertEquals("SaPaReGa", custom.text())
        custom.click(R.id.delete_selected_text)
        assertEquals("SaReGa", custom.text())

        // The viewer's texts are captured under its starting thaat so they can be compared after
        // switching to Kalyan.
        val viewer = custom.preview()
        val bilawal = viewer.window.decorView.texts()
        assertTrue(bilawal.toString(), "Avroh" in bilawal)
        viewer.findViewById<View>(R.id.Thaat_Button).performClick()
        idle()
        rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("Kalyan", viewer.findViewById<Button>(R.id.Thaat_Button).text)
        assertTrue(viewer.window.decorView.texts().toString(), viewer.window.decorView.texts() != bilawal)
        // Saving from the viewer stores the editor's text, SaReGa, under "Custom".
        viewer.findViewById<View>(R.id.save_button).performClick()
        idle()
        assertStored("SaReGa")

        custom.click(R.id.clear_pattern_action)
        assertEquals("", custom.text())
        // With the full pattern layout, cells 12 and 14 exist. The saved name is whatever the
        // editor then holds, read back into second.
        custom.click(R.id.full_pattern_button)
        custom.tap(12, 14)
        val full = custom.preview()
        assertTrue("Notation" in full.window.decorView.texts())
        full.findViewById<View>(R.id.save_button).performClick()
        idle()
        val second = custom.text()
        assertStored("SaReGa", second)

        custom.openList()
        // The list shows the patterns in the order they were saved.
        assertEquals(listOf("SaReGa", second), (0 until rows().adapter!!.itemCount).map {
            rows().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString() })
        // The row's disableButton loads SaReGa back into the editor and switches the grid to 4
        // columns.
        rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.disableButton).performClick()
        idle()
        assertEquals("SaReGa", custom.text())
        assertEquals(4, (custom.findViewById<RecyclerView>(R.id.custom_filter_rv).layoutManager as GridLayoutManager).spanCount)
        // Cell 3 appends Ma. Saving adds SaReGaMa as a third entry, as the later stored list
        // shows.
        custom.tap(3)
        val edited = custom.preview()
        assertTrue("Avroh" in edited.window.decorView.texts())
        edited.findViewById<View>(R.id.save_button).performClick()
        idle()

        custom.openList()
        // enableButton on row 1 deletes second, leaving SaReGa and SaReGaMa.
        rows().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.enableButton).performClick()
        idle()
        assertEquals("Pattern Deleted", ShadowToast.getTextOfLatestToast())
        assertStored("SaReGa", "SaReGaMa")

        // AlankarActivity is built with no intent and shows the saved custom patterns in its
        // btn_Raag sheet; row 1 is SaReGaMa.
        val alankar = Robolectric.buildActivity(AlankarActivity::class.java).setup().get()
        idle()
        alankar.findViewById<View>(R.id.btn_Raag).performClick()
        idle()
        rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("2: Custom | SaReGaMa", alankar.findViewById<TextView>(R.id.pattern_name).text)
        assertTrue(alankar.findViewById<TextView>(R.id.playerTextView).text.startsWith("S R G m R G m P "))
        // Counts the bytes written to any AudioTrack. Playback is started, up to 100 idles are run
        // until data arrives, and playback is stopped before the check.
        val written = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> written.addAndGet(data.size) }
        alankar.findViewById<View>(R.id.playButton).performClick()
        repeat(100) { if (written.get() == 0) idle() }
        alankar.findViewById<View>(R.id.playButton).performClick()
        assertTrue(written.get() > 0)
    }

    @Test
    fun emptyPatternAndEmptyListAreRefused() {
        val custom = startCustom()
        // Previewing an empty pattern shows a toast and starts no activity.
        custom.click(R.id.preview_order)
        assertEquals("Custom pattern is empty.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(custom).nextStartedActivity)
        custom.click(R.id.pattern_list_button)
        // The empty-list toast appears only after the database read, so up to 100 idles are run
        // until it shows.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() != "No Custom Data Found!") idle() }
        assertEquals("No Custom Data Found!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notesGoInAndComeOutAtTheCursorByWholeNotes() {
        val custom = startCustom()
        // Cells 0, 5 and 2 give SaDhaGa. Offset 5 is just after "SaDha", and Re then Ma go in
        // there with the cursor advancing, which gives SaDhaReMaGa.
        custom.tap(0, 5, 2)
        assertEquals("SaDhaGa", custom.text())
        custom.cursor(5)
        custom.tap(1, 3)
        assertEquals("SaDhaReMaGa", custom.text())
        // From offset 9 the three deletes remove Ma, Re and Dha, leaving SaGa with the cursor
        // after Sa. The next delete removes Sa, and the last, at offset 0, does nothing.
        custom.click(R.id.delete_selected_text)
        custom.click(R.id.delete_selected_text)
        custom.click(R.id.delete_selected_text)
        assertEquals("SaGa", custom.text())
        custom.click(R.id.delete_selected_text)
        custom.click(R.id.delete_selected_text)
        assertEquals("Ga", custom.text())
        // Ni goes in at offset 0, which shows the cursor stayed at the start: NiGa.
        custom.tap(6)
        assertEquals("NiGa", custom.text())
        custom.cursor(4)
        custom.tap(4, 3)
        assertEquals("NiGaPaMa", custom.text())
        // Offset 3 falls inside "Ga" (N i G | a). The delete removes the whole note Ga and leaves
        // the cursor after Ni, so Re then goes in to give NiRePaMa.
        custom.cursor(3)
        custom.click(R.id.delete_selected_text)
        assertEquals("NiPaMa", custom.text())
        custom.tap(1)
        assertEquals("NiRePaMa", custom.text())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun gridLabelsTakeTheirSizeInPixels() {
        // getDimension returns pixels. Under xhdpi the scaled density is 2, so a label that
        // treated those pixels as sp would come out at twice that size.
        val label = startCustom().findViewById<RecyclerView>(R.id.custom_filter_rv).getChildAt(0).findViewById<TextView>(R.id.category)
        assertEquals(app.resources.getDimension(R.dimen.tiny_heading), label.textSize)
    }

    @Test
    fun lockedSavedPatternLeadsToThePaywall() {
        val custom = startCustom()
        // Patterns are written straight through the view model rather than the viewer, each waited
        // for so the list order is fixed.
        custom.customPatternViewModel.insertPattern("Custom", PatternViewModel.toEntity(Pattern("Free", "1,2")))
        assertStored("Free")
        custom.customPatternViewModel.insertPattern("Custom", PatternViewModel.toEntity(Pattern("Locked", "2,3")))
        assertStored("Free", "Locked")
        custom.openList()
        // The second saved row leads to the premium AlertDialog, whose positive button ends in a
        // cancelled purchase.
        rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast())
    }
}

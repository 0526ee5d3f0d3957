/*
 * Drives the alankar, raag and tabla view models and the pattern view model against Robolectric's
 * Room database. It checks that a change written through one instance is read back by a fresh one.
 * Waiting is done by posted, which observes a LiveData, runs an action and pumps the main looper
 * until a new value arrives.
 */
package app.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.db.model.RaagViewModel
import app.db.model.AlankarViewModel
import app.db.model.TablaViewModel
import app.music.data.Pattern
import app.ralrozo.pattern.FontState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PatternViewModel

/** The practice screens' selections and the stored pattern groups, through the view models. */
@RunWith(RobolectricTestRunner::class)
class SelectionsAndPatternsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs [action] and returns the next value the view model posts to [data]. */
    private fun <T> posted(data: LiveData<T>, action: () -> Unit = {}): T {
        var posts = 0
        val observer = Observer<T> { posts++ }
        data.observeForever(observer)
        // before is read after observeForever, so a value already held, which is delivered at once
        // on observing, does not count as the awaited post.
        val before = posts
        action()
        // Polls up to 2000 times with 5 ms sleeps, about ten seconds, before failing, since the
        // post may come only after the database work finishes.
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (posts > before) return data.value!!.also { data.removeObserver(observer) }
            Thread.sleep(5)
        }
        throw AssertionError("nothing posted")
    }

    @Test
    fun alankarSelectionIsKept() {
        // A fresh database's default selection is the Bilawal thaat.
        val viewModel = AlankarViewModel(app)
        val selection = posted(viewModel.state)
        assertEquals("Bilawal", selection.thaatName)
        // This is changed only in memory. updatePattern is expected to store the whole selection,
        // so 7.5 must come back from a new view model.
        selection.baseMusicEntity.swarMandalTime = 7.5
        posted(viewModel.state) { viewModel.updatePattern(2, "Advance Pattern") }

        val stored = posted(AlankarViewModel(app).state)
        assertEquals("Advance Pattern", stored.patternName)
        assertEquals(2, stored.patternPosition)
        assertEquals(7.5, stored.baseMusicEntity.swarMandalTime, 0.0)
    }

    @Test
    fun raagSelectionIsKept() {
        val viewModel = RaagViewModel(app)
        val selection = posted(viewModel.selectionLiveData)
        assertEquals("Yaman", selection.raagName)
        selection.taanName = "16_Matra"
        // updateSelection writes the edited row, and a new view model must read taanName back.
        posted(viewModel.selectionLiveData) { viewModel.updateSelection(selection) }

        assertEquals("16_Matra", posted(RaagViewModel(app).selectionLiveData).taanName)
    }

    @Test
    fun tablaSelectionIsKept() {
        val viewModel = TablaViewModel(app)
        val selection = posted(viewModel.selectionLiveData)
        // A stored tabla volume of 40 is expected as gain 40 / 100 = 0.4f.
        selection.baseMusicEntity.tablaVolume = 40
        posted(viewModel.selectionLiveData) { viewModel.updatePattern(1, "Lehra 2") }

        val again = TablaViewModel(app)
        assertEquals("Lehra 2", posted(again.selectionLiveData).patternName)
        assertEquals(0.4f, again.tablaGain)
    }

    @Test
    fun customPatternsAreSavedToTheirGroupAndListed() {
        val viewModel = PatternViewModel(app)
        // Each insert posts to patterns, and both land in the Custom group in insertion order.
        posted(viewModel.patterns) { viewModel.insertPattern("Custom", PatternViewModel.toEntity(Pattern("Mine", "S,R,G"))) }
        posted(viewModel.patterns) { viewModel.insertPattern("Custom", PatternViewModel.toEntity(Pattern("Other", "G,R,S"))) }

        val saved = runBlocking { viewModel.getPatterns("Custom") }
        assertEquals(listOf("Mine", "Other"), saved.map { it.name })
        assertEquals("S,R,G", saved[0].patternCode)
        // the sheets list a stored group as pattern data
        assertEquals(listOf("S,R,G", "G,R,S"), FontState.toPatternData(runBlocking { viewModel.fetchPattern("Custom") }!!).pattern.map { it.patterncode })
    }

    @Test
    fun favouriteIsToggled() {
        val viewModel = PatternViewModel(app)
        val favourite = PatternViewModel.toEntity(Pattern("Mine", "S,R,G"))
        posted(viewModel.patterns) { viewModel.insertPattern("Favourite", favourite) }
        assertEquals(listOf("Mine"), runBlocking { viewModel.fetchPattern("Favourite") }!!.pattern.map { it.name })

        posted(viewModel.patterns) { viewModel.deletePattern("Favourite", favourite) }
        // Deleting the same entity empties the group, but fetchPattern still returns the group
        // itself.
        assertEquals(emptyList<Any>(), runBlocking { viewModel.fetchPattern("Favourite") }!!.pattern)
    }
}

/*
 * Reads the encrypted data assets through RaagRepository and checks the decoded model. It then
 * checks that absent content gives null and is reported to the listener. missing gathers a name
 * for each report of missing content, in call order.
 */
package app.repository

import app.audio.AudioConstants
import config.PatternLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.RaagContentListener

@RunWith(RobolectricTestRunner::class)
class RaagRepositoryTest {
    private val repository = RaagRepository(RuntimeEnvironment.getApplication())
    private val missing = mutableListOf<String>()

    init {
        // Only true reports are recorded, so an empty list means every content was found.
        repository.listener = object : RaagContentListener {
            override fun updateAalapState(missing: Boolean) { if (missing) this@RaagRepositoryTest.missing += "aalap" }
            override fun updateSargamState(missing: Boolean) { if (missing) this@RaagRepositoryTest.missing += "sargam" }
            override fun updateTaanState(missing: Boolean) { if (missing) this@RaagRepositoryTest.missing += "taan" }
        }
    }

    @Test
    fun decodesTheEncryptedAssetsIntoTheModel() {
        assertEquals("Bilawal", repository.findThaatEntry("Bilawal")?.getThaatName())
        assertEquals(listOf("Bilawal", "Kalyan", "Kafi"), repository.loadThaat()!!.items!!.map { it.label })
        assertEquals("Aalap 1", repository.findPattern(PatternLevel.Aalap, "Yaman", "", 0)?.name)
        // Teentaal's first pattern holds 16 comma-separated beats.
        assertEquals(16, repository.findTablaEntry("Teentaal")!!.tablaPattern[0].pattern!!.split(",").size)
        assertEquals("Basic Pattern", repository.loadPatterns().first().title)
        // Level and group order agree: INTERMEDIATE reads group 1 of loadPatterns.
        assertEquals(repository.loadPatterns()[1].pattern[0], repository.getPattern(PatternLevel.INTERMEDIATE, 0))
        assertEquals("Bilawal", repository.getSwarmandalPattern(AudioConstants.Avaroha, "Bilawal").name)
        repository.updateAvailability("Yaman")
        assertEquals(emptyList<String>(), missing)
    }

    @Test
    fun missingContentGivesNullAndHidesItsButtons() {
        assertNull(repository.loadAalap("Nowhere"))
        assertNull(repository.findPattern(PatternLevel.SargamGeet, "Yaman", "", 99))
        assertNull(repository.findPattern(PatternLevel.BASIC, "Yaman", "", 0))
        repository.updateAvailability("Nowhere")
        // The list keeps every report in call order, including any made during the lookups above,
        // so four are expected.
        assertEquals(listOf("sargam", "aalap", "sargam", "taan"), missing)
    }
}

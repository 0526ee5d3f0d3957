package app.music

import android.content.Context
import app.music.data.GeneratedPattern
import app.music.data.GeneratedTablaPattern
import app.music.data.GeneratedTanpuraPattern
import app.music.data.Musictext
import app.music.data.Notes
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tablabol
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import java.math.BigDecimal

/**
 * Turns pattern codes into timed notes: the sample name of each note (from [notes]) and its
 * notation text (from [musicText]), for a thaat and a scale. A code lands some semitones above
 * middle Sa; "x" or 200 is a rest.
 */
class PatternProcessor(
    val context: Context,
    val notes: ArrayList<Notes>,
    val musicText: ArrayList<Musictext>
) {

    /**
     * The pattern's aaroh and, when [withBackward] is set, its avaroh. A palta (patternTime 0.0)
     * names degrees of [thaat] and is played from each of its first `length` degrees; full notation
     * (patternTime 1.0) names chromatic codes, 13 being middle Sa. The last list ends in a rest that
     * fills the pattern up to whole cycles of [beats].
     */
    fun generatePattern(
        pattern: Pattern,
        thaat: Thaat,
        scale: Scale,
        beats: Int,
        withBackward: Boolean
    ): Pair<List<GeneratedPattern>, List<GeneratedPattern>> {
        val codes = pattern.patternCodes ?: arrayListOf()
        // The gap is in beats per note, 1.0 when unset.
        val gap = BigDecimal.valueOf(pattern.gapTime ?: 1.0)
        val forward = ArrayList<GeneratedPattern>()
        val backward = ArrayList<GeneratedPattern>()
        if (pattern.patternTime == 1.0) {
            // Code 13 is 0 semitones, middle Sa; code 1 is an octave below.
            codes.forEach { forward.add(note(semitone(it) { code -> code - 13 }, gap, scale)) }
            if (withBackward) codes.reversed().forEach { backward.add(note(semitone(it) { code -> code - 13 }, gap, scale)) }
        } else {
            val degrees = thaat.getThaatIndices()!!
            // With 7 degrees mirror is 9: code 1 becomes degree 8, the upper Sa, and code 8
            // becomes 1.
            val mirror = degrees.size + 2
            for (start in 0 until (pattern.length ?: 1)) {
                // Each start raises the palta one degree: codes 1,2,3 with length 2 give
                // 1,2,3,2,3,4.
                codes.forEach { forward.add(note(semitone(it) { code -> degree(degrees, code + start) }, gap, scale)) }
            }
            if (withBackward) {
                for (start in 0 until (pattern.length ?: 1)) {
                    codes.forEach { backward.add(note(semitone(it) { code -> degree(degrees, mirror - code - start) }, gap, scale)) }
                }
            }
        }
        val last = if (withBackward) backward else forward
        val total = (forward + backward).fold(BigDecimal.ZERO) { sum, it -> sum + it.gapTime }
        // A total of 14 beats in a 16-beat taal leaves 14, so a 2-beat rest is added; 32 beats add
        // nothing.
        val rest = total.remainder(BigDecimal(beats))
        // The filler goes on the list played last, so aaroh plus avaroh fill whole cycles.
        if (rest.signum() != 0) last.add(note(null, BigDecimal(beats) - rest, scale))
        return Pair(forward, backward)
    }

    /** The taal's bols in the scale's tabla [key], one beat each. */
    fun generateTabla(bols: List<String>, tablaBol: List<Tablabol>, key: String): ArrayList<GeneratedTablaPattern> {
        val result = ArrayList<GeneratedTablaPattern>()
        bols.forEach { bol ->
            val entry = tablaBol.find { it.name == bol }
            // A bol with no entry shows its own name; the sample is bol_key.
            result.add(GeneratedTablaPattern(entry?.screenName ?: bol, BigDecimal.ONE, bol + "_" + key))
        }
        return result
    }

    /** The tanpura's drone notes in full notation, its Sa (code 1) being the scale's tanpura note. */
    fun generateTanpura(tanpura: TanpuraSubPattern, thaat: Thaat, scale: Scale): ArrayList<GeneratedTanpuraPattern> {
        val gap = BigDecimal.valueOf(tanpura.getGapTime() ?: 1.0)
        val base = notes.indexOfFirst { it.getName() == scale.tanpuracode }
        val degrees = thaat.getThaatIndices()!!
        val result = ArrayList<GeneratedTanpuraPattern>()
        tanpura.getPatternCodes()?.forEach { code ->
            val s = semitone(code) { degrees[it - 1] }
            result.add(GeneratedTanpuraPattern(gap, s?.let { notes[base + 12 + it].getName() }))
        }
        return result
    }

    /** Semitones above middle Sa of [code] as [map] reads it, or null for a rest. */
    private fun semitone(code: String, map: (Int) -> Int): Int? {
        val value = code.trim()
        // Trimmed first, so " x " is a rest. Any other non-numeric code throws
        // NumberFormatException.
        if (value == "x" || value == "200") return null
        return map(value.toInt())
    }

    /** The semitone of a 1-based thaat degree; 0 is the lower Ni, 8 the upper Sa. */
    private fun degree(degrees: List<Int>, degree: Int): Int =
        degrees[Math.floorMod(degree - 1, degrees.size)] + 12 * Math.floorDiv(degree - 1, degrees.size)

    private fun note(semitone: Int?, gap: BigDecimal, scale: Scale): GeneratedPattern {
        // A rest shows "- " with a width of 1 and has no sample.
        if (semitone == null) return GeneratedPattern("- ", 1, gap, null)
        // musicText starts an octave below middle Sa, so -12 is index 0.
        val text = musicText[semitone + 12].getName()!!
        val base = notes.indexOfFirst { it.getName() == scale.scalecode }
        // The trailing space separates notes; the width counts the text only.
        return GeneratedPattern("$text ", text.length, gap, notes[base + semitone].getName())
    }
}

/*
 * Observes selection changes and copies each new value's names, tempo and volumes into the
 * buttons, seek bars and labels of the alankar, raag or tabla screen, chosen by kind. Heavier work
 * runs only while the repository's needsRestart flag is set, and each branch clears that flag
 * first. The alankar branch hands that work to AlankarLoadCoroutine. The raag and tabla branches
 * do it inside onChanged: they build a PatternProcessor on the screen, fill the screen's pattern,
 * tabla and tanpura note fields, set the visible note text, and then push the tempos to the
 * screen's player. The tabla branch also merges short tabla bols into display groups before
 * showing them.
 */
package app.ralrozo.pattern

import app.music.PatternProcessor
import android.util.Log
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.db.model.AlankarSelection
import app.db.model.RaagEntity
import app.db.model.TablaEntity
import app.music.data.GeneratedTablaPattern
import config.PatternLevel
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import com.lorbedex.sanam.ralrozo.R
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Refreshes the screen of [activity] for a new selection: alankar when [kind] is 0,
 * raag when it is 1 and tabla otherwise.
 */
class SelectionObserver<T>(val activity: MusicPlayerActivity, val kind: Int) : Observer<T> {
    /**
     * Both casts in each branch are unchecked, so kind must match the runtime type of value and
     * the class of activity; a mismatch throws ClassCastException before any view is touched.
     */
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                // The bare cast smart-casts value, so the rest of this branch reads
                // AlankarSelection fields directly.
                value as AlankarSelection
                val screen: AlankarActivity = activity as AlankarActivity
                println("working inside observer")
                // Favourite and Custom patterns are labelled in a coroutine; every other name must
                // exist in PatternLevel.byName, or the !! below throws.
                if (screen.viewModel.patternName == "Favourite" || screen.viewModel.patternName == "Custom") {
                    // The label is written later, inside the activity's lifecycleScope, so it can
                    // arrive after the controls below are set. It is cancelled if that lifecycle
                    // is destroyed first.
                    screen.lifecycleScope.launch { PatternLabelCoroutine(screen, value).run() }
                } else {
                    val details = screen.raagRepository.getPattern(
                        PatternLevel.byName[screen.viewModel.patternName]!!, value.patternPosition
                    )
                    // The zero-based position is shown one-based: position 2 with pattern name
                    // "Palta" and detail name "X" gives "3: Palta | X".
                    screen.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: ${value.patternName} | ${details.name}"
                }
                screen.findViewById<Button>(R.id.button_alankar).text  = value.thaatName
                screen.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                screen.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                // The tempo seek bar takes the bpm value as its raw progress, and the label beside
                // it shows the same number.
                screen.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                screen.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                screen.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                screen.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                screen.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                screen.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                // The volume labels use integer division, so a volume of 75 shows "7" and anything
                // below 10 shows "0".
                screen.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                screen.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                screen.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                screen.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"


                // needsRestart is cleared before the load is launched, so later emissions only
                // refresh the controls and the heavy load runs once per time the flag is set.
                if (screen.raagRepository.needsRestart) {
                    screen.raagRepository.needsRestart = false
                    // AlankarLoadCoroutine is passed as the coroutine block, so it runs as a
                    // suspend lambda in the activity's lifecycleScope.
                    screen.lifecycleScope.launch(block = AlankarLoadCoroutine(screen, value))
                }
            }

            1 -> {
                value as RaagEntity
                val screen: RaagActivity = activity as RaagActivity
                // A pattern name with no PatternLevel entry gives null here. In that case the
                // label and every control in the block below keep their previous values.
                val patternType = PatternLevel.byName[screen.viewModel.patternName]
                // When the pattern name has no PatternLevel, the label and all controls keep their
                // previous values.
                if (patternType != null) {
                    val details = screen.raagRepository.findPattern(
                        patternType, screen.viewModel.raagName, screen.viewModel.taanName, screen.viewModel.patternPosition
                    )
                    // findPattern may return null, and the template then prints the word null, for
                    // example "1: Alap | null".
                    screen.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: ${value.patternName} | ${details?.name}"
                    screen.findViewById<Button>(R.id.button_raag).text  = value.raagName
                    screen.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                    screen.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                    screen.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                    screen.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                    screen.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                    screen.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                    screen.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                    screen.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                    screen.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                    screen.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                    screen.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                    screen.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"
                }


                // Only the first emission after needsRestart is set rebuilds the note data,
                // because the flag is cleared at once.
                if (screen.raagRepository.needsRestart) {
                    screen.raagRepository.needsRestart = false
                    // The melody is built against the thaat entry named "Universal", not against
                    // the selected raag's thaat.
                    val thaatDetails = screen.raagRepository.findThaatEntry("Universal")
                    // Scale, taal and tanpura values in this block are read from the view model's
                    // current selection, not from value. They fall back to "C", "Teentaal",
                    // position 0 and "Sa" when that LiveData is empty.
                    val scale = screen.raagRepository.findScale(screen.viewModel.selectionLiveData.value?.baseMusicEntity?.scaleName ?: "C")
                    val musicText = screen.raagRepository.loadMusicText()
                    println("taaan ${screen.viewModel.patternName}")
                    // When the pattern name has no PatternLevel entry, no notes are rebuilt, but
                    // the font and player settings below are still applied.
                    val currentPatternType = PatternLevel.byName[screen.viewModel.patternName]
                    if (currentPatternType != null) {
                        val currentPattern = screen.raagRepository.findPattern(
                            currentPatternType, screen.viewModel.raagName, screen.viewModel.taanName, screen.viewModel.patternPosition
                        )
                        val tabla = screen.raagRepository.findTablaEntry(screen.viewModel.selectionLiveData.value?.baseMusicEntity?.taalName ?: "Teentaal")
                        val tablaBols = screen.raagRepository.loadTablaBol()?.tablabol
                        val notes = screen.raagRepository.loadNotes()
                        // All seven lookups must succeed. Otherwise only a message is printed, and
                        // the screen keeps its previous pattern, tabla and tanpura notes.
                        if (thaatDetails != null && scale != null && musicText != null && currentPattern != null && tabla != null && tablaBols != null && notes != null) {
                            screen.patternBuilder = PatternProcessor(screen, notes, musicText.getMusicText())

                            //calculated data
                            val generated = screen.patternBuilder!!.generatePattern(currentPattern, thaatDetails, scale, tabla.beat!!.toInt(), false)
                            screen.pattern = generated.first

                            //tabla beat
                            screen.tablafilterNotes = screen.patternBuilder!!.generateTabla(
                                tabla.tablaPattern[screen.viewModel.selectionLiveData.value?.baseMusicEntity?.taalPosition
                                    ?: 0].patternList!!, tablaBols, scale.tabla ?: "C"
                            )

                            //tanpura data
                            val tanpuraPattern = screen.raagRepository.getTanpuraItem(
                                screen.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraPosition ?: 0,
                                screen.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraName ?: "Sa"
                            )

                            // A missing tanpura item or thaat skips the tanpura notes, swarmandal
                            // loading and highlight text, while the melody and tabla notes set
                            // above stay in place.
                            if (tanpuraPattern !== null) {
                                val tanpuraThaat = screen.raagRepository.findThaatEntry("Universal")
                                if (tanpuraThaat != null) {
                                    screen.tanpurafilterNotes =
                                        screen.patternBuilder!!.generateTanpura(tanpuraPattern, tanpuraThaat, scale)

                                    screen.loadSwarMandalPattern()
                                    // The visible note text is the patternText of each note,
                                    // joined with no separator.
                                    screen.highlightNotes = screen.pattern.map{ it.patternText}
                                    screen.getPlayerTextView()?.text = screen.highlightNotes.joinToString("")
                                }
                            }
                        } else {
                            println("One or more required data elements are null.")
                        }
                    }

                    // The font is reset on every restart, whether or not the note data was
                    // rebuilt.
                    screen.setFont()
                    // With no player attached, the tempos below are not applied. needsRestart has
                    // already been cleared, so they wait for the next time it is set.
                    screen.player?.apply {

                        // The raag player runs with fixedLength off, while the tabla screen's
                        // player below sets it on.
                        fixedLength = false
                        tablaBpm = (value.baseMusicEntity.bpm.toFloat())
                        // The strings tempo scales the tabla tempo by the repository's speed
                        // factor: 120 bpm with a factor of 2 gives 240.
                        stringBpm = (tablaBpm * screen.raagRepository.speed.factor)
                        swarmandalBpm = (value.baseMusicEntity.swarMandalBpm)
                        tanpuraBpm = (value.baseMusicEntity.tanpuraBpm)

                        // When needsDataReload is set, playback is stopped and toggled so it restarts
                        // with the freshly built notes and tempos.
                        if (screen.raagRepository.needsDataReload) {
                            Log.d("tanpura data", screen.raagRepository.needsDataReload.toString())
                            stopAll()
                            screen.togglePlayback()
                        }
                        // The swarmandal is restarted whenever it is switched on, even when no
                        // data reload was requested.
                        if (screen.raagRepository.isSwarMandalOn) {
                            screen.restartSwarMandal()
                        }
                    }
                }
            }

            else -> {
                value as TablaEntity
                val screen: TablaActivity = activity as TablaActivity
                // The label uses the emitted position and always names the pattern "Lehra". A
                // missing lehra prints null, as in "2: Lehra | null".
                val details = screen.raagRepository.getLehraPattern(value.patternPosition, screen.viewModel.raagName)
                screen.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: Lehra | ${details?.name}"
                screen.findViewById<Button>(R.id.button_raag).text  = value.raagName
                screen.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                screen.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                screen.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                screen.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                screen.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                screen.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                screen.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                screen.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                screen.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                screen.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                screen.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                screen.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"


                // As in the raag branch, the flag is cleared before the rebuild, so only the first
                // emission after it is set reaches this block.
                if (screen.raagRepository.needsRestart) {
                    screen.raagRepository.needsRestart = false
                    val thaatDetails = screen.raagRepository.findThaatEntry("Universal")
                    val scale = screen.raagRepository.findScale(screen.viewModel.selectionLiveData.value?.baseMusicEntity?.scaleName ?: "C")
                    val musicText = screen.raagRepository.loadMusicText()
                    // The note data comes from the view model's patternPosition, while the label
                    // above uses the position in value.
                    val currentPattern = screen.raagRepository.getLehraPattern(screen.viewModel.patternPosition,screen.viewModel.raagName )
                    val tabla = screen.raagRepository.findTablaEntry(screen.viewModel.selectionLiveData.value?.baseMusicEntity?.taalName ?: "Teentaal")
                    val tablaBols = screen.raagRepository.loadTablaBol()?.tablabol

                    val notes = screen.raagRepository.loadNotes()
                    // If any lookup fails, the previous notes stay, and only the tempo settings
                    // below are applied.
                    if (thaatDetails != null && scale != null && musicText != null && currentPattern != null && tabla != null && tablaBols != null && notes != null) {
                        // The tabla screen keeps its helper in patternBuilder and its tabla notes
                        // in tablafilterNotes, not in the fields used on the raag screen.
                        screen.patternBuilder = PatternProcessor(screen, notes, musicText.getMusicText())

                        //calculated data
                        screen.pattern = screen.patternBuilder!!.generatePattern(currentPattern, thaatDetails, scale, tabla.beat!!.toInt(), false).first
                        // Each lehra note and its gap are printed for every restart.
                        for (i in screen.pattern) {
                            println("lehra data ${i.note} ${i.gapTime}")

                        }


                        // taalPosition indexes the taal's pattern list directly, so a position
                        // past its end throws IndexOutOfBoundsException, and a null patternList
                        // throws on !!.
                        screen.tablafilterNotes = screen.patternBuilder!!.generateTabla(
                            tabla.tablaPattern[screen.viewModel.selectionLiveData.value?.baseMusicEntity?.taalPosition
                                ?: 0].patternList!!, tablaBols, scale.tabla ?: "C"
                        )

                        val tanpuraPattern = screen.raagRepository.getTanpuraItem(
                            screen.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraPosition ?: 0,
                            screen.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraName ?: "Sa"
                        )

                        if (tanpuraPattern !== null) {
                            val tanpuraThaat = screen.raagRepository.findThaatEntry("Universal")
                            if (tanpuraThaat != null) {
                                screen.tanpurafilterNotes =
                                    screen.patternBuilder!!.generateTanpura(tanpuraPattern, tanpuraThaat, scale)
                                Log.d("tanpura name tabla ", screen.tanpurafilterNotes.toString())

                                // groupedBols is a display list built from tablafilterNotes in
                                // order. Long bols marked with " -" are split into a bol and a
                                // rest, and short bols are merged into groups about 0.3 long.
                                val groupedBols: ArrayList<GeneratedTablaPattern> = ArrayList()
                                var combinedNote: GeneratedTablaPattern? = null

                                for (i in screen.tablafilterNotes) {
                                    // The threshold is built from the string "0.3", so it is
                                    // exactly 0.3. The test is strict, so a gap of exactly 0.3 is
                                    // not split. For example, "Dha -" with gap 0.50 becomes "Dha"
                                    // and " - ", each 0.25.
                                    if (i.gapTime > BigDecimal(0.3.toString()) && i.tablaScreenName.contains(" -")) {
                                        // A group still open is closed first, so the bols keep
                                        // their order.
                                        combinedNote?.let { it.tablaScreenName += " "; groupedBols.add(it) }
                                        combinedNote = null
                                        val splitNotes = i.tablaScreenName.split(" -")
                                        // divide with a rounding mode keeps the scale of gapTime
                                        // and rounds half-even at that scale, so 0.50 halves to
                                        // 0.25.
                                        val currentGapTime = i.gapTime.divide(BigDecimal.valueOf(2), RoundingMode.HALF_EVEN)
                                        // Only the text before the first " -" is kept as the bol,
                                        // and it keeps the original note; the rest entry uses " -
                                        // " as both name and note.
                                        val bolNote = GeneratedTablaPattern(splitNotes[0], currentGapTime, i.note)
                                        val restNote = GeneratedTablaPattern(" - ", currentGapTime, " - ")
                                        groupedBols.add(bolNote)
                                        groupedBols.add(restNote)
                                        continue

                                    }

                                    // A group starts as a copy, so appending names and gaps to it
                                    // leaves the entries in tablafilterNotes unchanged.
                                    if (combinedNote == null) {
                                        combinedNote = i.copy()
                                    } else {
                                        // Bols join the open group while its total gap is below
                                        // 0.3. For example, three bols of gap 0.1 make "DhaGeNa"
                                        // at 0.3, and the next bol closes that group with a
                                        // trailing space and starts a new one.
                                        if (combinedNote.gapTime < BigDecimal(0.3.toString())) {
                                            combinedNote.tablaScreenName += i.tablaScreenName
                                            combinedNote.gapTime += i.gapTime

                                        } else {
                                            combinedNote.tablaScreenName += " "
                                            groupedBols.add(combinedNote)
                                            combinedNote = i.copy()
                                        }
                                    }
                                }

                                // The last group is added without the trailing space that closed
                                // groups get.
                                if (combinedNote != null) {
                                    groupedBols.add(combinedNote)
                                }

                                // The grouped list replaces processtablanotes as a whole, and it
                                // drives both the highlight text and the swarmandal build below.
                                screen.processtablanotes = groupedBols


                                // The tabla screen builds its swarmandal pattern with
                                // buildSwarMandalPattern, where the raag screen calls
                                // loadSwarMandalPattern.
                                screen.buildSwarMandalPattern()
                                // The visible text is the grouped bol names joined with no
                                // separator, so the trailing spaces added above are the only gaps
                                // between groups.
                                screen.highlightNotes = screen.processtablanotes.map {it.tablaScreenName}
                                screen.getPlayerTextView()?.text = screen.highlightNotes.joinToString("")
                                Log.d("currentTabla ", screen.getPlayerTextView()?.text.toString())
                            }
                        }
                    } else {
                        println("One or more required data elements are null.")
                    }

                    // These tempos are applied even when the note rebuild failed, but only if the
                    // screen has a tabla player.
                    screen.tablaPlayer?.run {
                        fixedLength = true
                        tablaBpm = value.baseMusicEntity.bpm.toFloat()
                        stringBpm = tablaBpm * screen.raagRepository.speed.factor
                        swarmandalBpm = value.baseMusicEntity.swarMandalBpm
                        tanpuraBpm = value.baseMusicEntity.tanpuraBpm

                        // On a data reload, playback is stopped and then brought back in line
                        // through syncPlayerState, rather than toggled as on the raag screen.
                        if (screen.raagRepository.needsDataReload) {
                            stopAll()
                            screen.syncPlayerState()
                        }
                        if (screen.raagRepository.isSwarMandalOn) {
                            screen.restartSwarMandal()
                        }
                    }
                }
            }
        }
    }
}

package app.ralrozo.pattern

import app.music.PatternProcessor as o
import android.util.Log
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.db.model.AlankarSelection
import app.db.model.RaagEntity
import app.db.model.TablaEntity
import app.music.data.GeneratedPattern
import app.music.data.GeneratedTablaPattern
import config.PatternLevel as PatternType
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
     * Dispatch is on kind, not on the runtime type of value: a kind that does not match both the
     * value type and the activity type fails with ClassCastException at the casts below.
     */
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                value as AlankarSelection
                val selection: AlankarActivity = activity as AlankarActivity
                println("working inside observer")
                // Favourite and Custom patterns are labelled in a coroutine; every other name must
                // exist in PatternType.byName, or the !! below throws.
                if (selection.viewModel.patternName == "Favourite" || selection.viewModel.patternName == "Custom") {
                    selection.lifecycleScope.launch { PatternLabelCoroutine(selection, value).run() }
                } else {
                    val details = selection.sharedAudioViewModel.getPattern(
                        PatternType.byName[selection.viewModel.patternName]!!, value.patternPosition
                    )
                    selection.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: ${value.patternName} | ${details.name}"
                }
                selection.findViewById<Button>(R.id.button_alankar).text  = value.thaatName
                selection.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                selection.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                selection.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                selection.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                selection.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                selection.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                selection.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                selection.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                // Volume labels show the seekbar value divided by 10 with integer division, so a
                // volume of 75 is shown as 7.
                selection.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                selection.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                selection.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                selection.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"


                // showMatraLabel is cleared before the load is launched, so later emissions only
                // refresh the controls and the heavy load runs once per time the flag is set.
                if (selection.sharedAudioViewModel.showMatraLabel) {
                    selection.sharedAudioViewModel.showMatraLabel = false
                    selection.lifecycleScope.launch(block = AlankarLoadCoroutine(selection, value))
                }
            }

            1 -> {
                value as RaagEntity
                val selection: RaagActivity = activity as RaagActivity
                val patternType = PatternType.byName[selection.viewModel.patternName]
                // When the pattern name has no PatternType, the label and all controls keep their
                // previous values.
                if (patternType != null) {
                    val details = selection.sharedAudioViewModel.findPattern(
                        patternType, selection.viewModel.raagName, selection.viewModel.taalName, selection.viewModel.patternPosition
                    )
                    // details may be null here, in which case the label ends in the text "null".
                    selection.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: ${value.patternName} | ${details?.name}"
                    selection.findViewById<Button>(R.id.button_raag).text  = value.raagName
                    selection.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                    selection.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                    selection.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                    selection.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                    selection.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                    selection.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                    selection.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                    selection.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                    selection.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                    selection.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                    selection.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                    selection.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"
                }


                // The flag is reset first so the expensive rebuild below runs once per time it is
                // set, even if a required value turns out null.
                if (selection.sharedAudioViewModel.showMatraLabel) {
                    selection.sharedAudioViewModel.showMatraLabel = false
                    val thaatDetails = selection.sharedAudioViewModel.findThaatEntry("Universal")
                    val master = selection.sharedAudioViewModel.findScale(selection.viewModel.selectionLiveData.value?.baseMusicEntity?.scaleName ?: "C")
                    val glide = selection.sharedAudioViewModel.loadMusicText()
                    println("taaan ${selection.viewModel.patternName}")
                    val currentPatternType = PatternType.byName[selection.viewModel.patternName]
                    if (currentPatternType != null) {
                        val details2 = selection.sharedAudioViewModel.findPattern(
                            currentPatternType, selection.viewModel.raagName, selection.viewModel.taalName, selection.viewModel.patternPosition
                        )
                        val taala = selection.sharedAudioViewModel.findTablaEntry(selection.viewModel.selectionLiveData.value?.baseMusicEntity?.taalName ?: "Teentaal")
                        val anTxt = selection.sharedAudioViewModel.loadTablaBol()?.tablabol
                        val glide2 = selection.sharedAudioViewModel.loadNotes()
                        // All seven inputs must be present; if any is missing, pattern and note
                        // lists keep their previous contents and only an error line is printed.
                        if (thaatDetails != null && master != null && glide != null && details2 != null && taala != null && anTxt != null && glide2 != null) {
                            selection.mediaSessionHelper = o(selection, glide2, glide.getMusicText())

                            //calculated data
                            val taan = selection.mediaSessionHelper!!.d(details2, thaatDetails, master, taala.beat!!.toInt(), false)
                            selection.pattern = taan.first as List<GeneratedPattern>

                            //tabla beat
                            selection.tablafilterNotes = selection.mediaSessionHelper!!.j(
                                taala.tablaPattern[selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tablaPosition
                                    ?: 0].patternList!!, anTxt, master.tabla ?: "C"
                            )

                            //tanpura data
                            val thoka = selection.sharedAudioViewModel.getTanpuraItem(
                                selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraPosition ?: 0,
                                selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tonicName ?: "Sa"
                            )

                            if (thoka !== null) {
                                val thaatDetails1 = selection.sharedAudioViewModel.findThaatEntry("Universal")
                                if (thaatDetails1 != null) {
                                    selection.tanpurafilterNotes =
                                        selection.mediaSessionHelper!!.k(thoka, thaatDetails1, master)

                                    selection.loadSwarMandalPattern()
                                    // The cast requires map to return an ArrayList; it throws
                                    // ClassCastException otherwise.
                                    selection.highlightNotes = selection.pattern.map{ it.patternText} as ArrayList<String>
                                    selection.getPlayerTextView()?.text = selection.highlightNotes.joinToString("")
                                }
                            }
                        } else {
                            println("One or more required data elements are null.")
                        }
                    }

                    selection.setFont()
                    // Tempo fields are set before playback is restarted so the restarted player
                    // uses the new bpm values. stringBpm follows the tabla tempo scaled by the
                    // current speed factor.
                    selection.player?.apply {

                        // fixedLength is false for raag playback and true for tabla playback.
                        fixedLength = false
                        tablaBpm = (value.baseMusicEntity.bpm.toFloat())
                        stringBpm = (tablaBpm * selection.sharedAudioViewModel.speed.factor)
                        swarmandalBpm = (value.baseMusicEntity.swarmandalTempo)
                        tanpuraBpm = (value.baseMusicEntity.tanpuraTempo)

                        // When showSargam is set, playback is stopped and toggled so it restarts
                        // with the freshly built notes and tempos.
                        if (selection.sharedAudioViewModel.showSargam) {
                            Log.d("tanpura data", selection.sharedAudioViewModel.showSargam.toString())
                            stopAll()
                            selection.togglePlayback()
                        }
                        if (selection.sharedAudioViewModel.showTaan) {
                            selection.playTaan()
                        }
                    }
                }
            }

            else -> {
                value as TablaEntity
                val selection: TablaActivity = activity as TablaActivity
                val details = selection.sharedAudioViewModel.getLehraPattern(value.patternPosition, selection.viewModel.raagName)
                selection.findViewById<TextView>(R.id.pattern_name).text = "${value.patternPosition + 1}: Lehra | ${details?.name}"
                selection.findViewById<Button>(R.id.button_raag).text  = value.raagName
                selection.findViewById<Button>(R.id.button_master).text = value.baseMusicEntity.scaleName
                selection.findViewById<Button>(R.id.button_taal).text  = value.baseMusicEntity.taalName
                selection.findViewById<SeekBar>(R.id.seekBar_progress).progress = value.baseMusicEntity.bpm
                selection.findViewById<TextView>(R.id.tvTempo).text = "${value.baseMusicEntity.bpm}"

                selection.findViewById<SeekBar>(R.id.seekBar_tanpura).progress = value.baseMusicEntity.tanpuraVolume
                selection.findViewById<SeekBar>(R.id.seekBar_strings).progress = value.baseMusicEntity.stringVolume
                selection.findViewById<SeekBar>(R.id.seekBar_tabla).progress = value.baseMusicEntity.tablaVolume
                selection.findViewById<SeekBar>(R.id.seekBar_swarmandel).progress = value.baseMusicEntity.swarmandalVolume

                selection.findViewById<TextView>(R.id.strings_volume_text).text = "${value.baseMusicEntity.stringVolume / 10}"
                selection.findViewById<TextView>(R.id.tabla_volume_text).text = "${value.baseMusicEntity.tablaVolume / 10}"
                selection.findViewById<TextView>(R.id.tanpura_volume_text).text = "${value.baseMusicEntity.tanpuraVolume / 10}"
                selection.findViewById<TextView>(R.id.swarmandel_volume_text).text = "${value.baseMusicEntity.swarmandalVolume / 10}"


                if (selection.sharedAudioViewModel.showMatraLabel) {
                    selection.sharedAudioViewModel.showMatraLabel = false
                    val thaatDetails = selection.sharedAudioViewModel.findThaatEntry("Universal")
                    val master = selection.sharedAudioViewModel.findScale(selection.viewModel.selectionLiveData.value?.baseMusicEntity?.scaleName ?: "C")
                    val glide = selection.sharedAudioViewModel.loadMusicText()
                    val details2 = selection.sharedAudioViewModel.getLehraPattern(selection.viewModel.patternPosition,selection.viewModel.raagName )
                    val taala = selection.sharedAudioViewModel.findTablaEntry(selection.viewModel.selectionLiveData.value?.baseMusicEntity?.taalName ?: "Teentaal")
                    val anTxt = selection.sharedAudioViewModel.loadTablaBol()?.tablabol

                    val glide2 = selection.sharedAudioViewModel.loadNotes()
                    if (thaatDetails != null && master != null && glide != null && details2 != null && taala != null && anTxt != null && glide2 != null) {
                        // The tabla screen keeps its helper in mediaController and its tabla notes
                        // in tablafilterNotes, not in the fields used on the raag screen.
                        selection.mediaController = o(selection, glide2, glide.getMusicText())

                        //calculated data
                        selection.pattern = selection.mediaController!!.d(details2, thaatDetails, master, taala.beat!!.toInt(), false).first as List<GeneratedPattern>
                        for (i in selection.pattern) {
                            println("lehra data ${i.note} ${i.gapTime}")

                        }


                        selection.tablafilterNotes = selection.mediaController!!.j(
                            taala.tablaPattern[selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tablaPosition
                                ?: 0].patternList!!, anTxt, master.tabla ?: "C"
                        )

                        val thoka = selection.sharedAudioViewModel.getTanpuraItem(
                            selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraPosition ?: 0,
                            selection.viewModel.selectionLiveData.value?.baseMusicEntity?.tonicName ?: "Sa"
                        )

                        if (thoka !== null) {
                            val thaatDetails1 = selection.sharedAudioViewModel.findThaatEntry("Universal")
                            if (thaatDetails1 != null) {
                                selection.tanpurafilterNotes =
                                    selection.mediaController!!.k(thoka, thaatDetails1, master)
                                Log.d("tanpura name tabla ", selection.tanpurafilterNotes.toString())

                                val tApitu: ArrayList<GeneratedTablaPattern> = ArrayList()
                                var combinedNote: GeneratedTablaPattern? = null

                                for (i in selection.tablafilterNotes) {
                                    // Tabla bols lasting more than 0.3 whose screen name holds "
                                    // -" are split in two halves of equal duration, the bol and a
                                    // " - " rest. For example a gap of 0.8 gives two entries of
                                    // 0.4 each. Such notes bypass the merging below and are never
                                    // folded into combinedNote.
                                    if (i.gapTime > BigDecimal(0.3.toString()) && i.tablaScreenName.contains(" -")) {
                                        // A group still open is closed first, so the bols keep
                                        // their order.
                                        combinedNote?.let { it.tablaScreenName += " "; tApitu.add(it) }
                                        combinedNote = null
                                        val splitNotes = i.tablaScreenName.split(" -")
                                        // Dividing with HALF_EVEN keeps the scale of gapTime, so
                                        // an odd last digit is rounded rather than raising
                                        // ArithmeticException for a non-terminating quotient.
                                        val currentGapTime = i.gapTime.divide(BigDecimal.valueOf(2), RoundingMode.HALF_EVEN)
                                        val newNote = GeneratedTablaPattern(splitNotes[0], currentGapTime, i.note)
                                        val newNote1 = GeneratedTablaPattern(" - ", currentGapTime, " - ")
                                        tApitu.add(newNote)
                                        tApitu.add(newNote1)
                                        continue

                                    }

                                    // Short bols are merged: while the running note lasts under
                                    // 0.3, the next bol's text and duration are appended to it.
                                    // For example gaps of 0.1 and 0.15 merge into one entry of
                                    // 0.25, and a following 0.1 still joins (0.35), after which
                                    // the next bol starts a new entry.
                                    if (combinedNote == null) {
                                        // copy() keeps the in-place += edits below off the entries
                                        // in tablafilterNotes, provided copy duplicates the object
                                        // as a data-class copy does.
                                        combinedNote = i.copy()
                                    } else {
                                        if (combinedNote.gapTime < BigDecimal(0.3.toString())) {
                                            combinedNote.tablaScreenName += i.tablaScreenName
                                            combinedNote.gapTime += i.gapTime

                                        } else {
                                            // A trailing space separates finished groups so the
                                            // joined display string keeps bol groups apart.
                                            combinedNote.tablaScreenName += " "
                                            tApitu.add(combinedNote)
                                            combinedNote = i.copy()
                                        }
                                    }
                                }

                                // The last group is only added here, since the loop adds a group
                                // only when a later bol closes it.
                                if (combinedNote != null) {
                                    tApitu.add(combinedNote)
                                }

                                // processtablanotes holds the split and merged bols; the display
                                // text is built from these, not from the raw tablafilterNotes.
                                selection.processtablanotes = tApitu


                                selection.buildSwarMandalPattern()
                                // The display string is the concatenation of screen names, so the
                                // spaces added during merging are the only separators.
                                selection.highlightNotes = selection.processtablanotes.map {it.tablaScreenName} as ArrayList<String>
                                selection.getPlayerTextView()?.text = selection.highlightNotes.joinToString("")
                                Log.d("currentTabla ", selection.getPlayerTextView()?.text.toString())
                            }
                        }
                    } else {
                        println("One or more required data elements are null.")
                    }

                    selection.tablaPlayer?.run {
                        fixedLength = true
                        tablaBpm = value.baseMusicEntity.bpm.toFloat()
                        stringBpm = tablaBpm * selection.sharedAudioViewModel.speed.factor
                        swarmandalBpm = value.baseMusicEntity.swarmandalTempo
                        tanpuraBpm = value.baseMusicEntity.tanpuraTempo

                        if (selection.sharedAudioViewModel.showSargam) {
                            stopAll()
                            selection.syncPlayerState()
                        }
                        if (selection.sharedAudioViewModel.showTaan) {
                            selection.playTaan()
                        }
                    }
                }
            }
        }
    }
}

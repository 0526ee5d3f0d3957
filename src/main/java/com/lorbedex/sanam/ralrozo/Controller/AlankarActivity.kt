/*
 * Runs one alankar practice screen: the selected scale, thaat, pattern, tabla taal, tanpura and
 * swar mandal settings are read from AlankarViewModel, turned into playable note lists by
 * PatternProcessor, and handed to an AudioHandler that plays string, tabla, tanpura and swar
 * mandal layers. loadSelectionData must finish successfully before syncPlaybackState or
 * refreshSwarMandalPattern can run, because it fills the lateinit note lists and creates
 * patternBuilder. Play state, layer switches and the needsRestart and needsDataReload flags live
 * in raagRepository and are shared with the callbacks from the player and the media service.
 * During playback, onPlaybackTimeUpdate advances a TypewriterView one pattern step at a time,
 * timed by each step's gap scaled to the string BPM.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import app.music.PatternProcessor
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.audio.AudioHandler
import app.ralrozo.pattern.FontState
import com.lorbedex.sanam.ralrozo.Handler.AlankarDataSelection
import com.lorbedex.sanam.ralrozo.R
import actions.ClickAction
import dialogs.DialogBuilder
import java.lang.ref.WeakReference
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.home.PremiumAction
import config.PatternLevel
import app.music.data.GeneratedPattern
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Swarmandaltime
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import playback.AudioStateListener
import playback.PlaybackSpeed
import playback.SwarMandalMode
import app.ralrozo.pattern.AlankarClickListener
import app.ralrozo.pattern.AlankarMenuAction
import app.ralrozo.pattern.HighlightShiftAction
import app.ralrozo.pattern.MusicPlayerActivity
import app.ralrozo.pattern.NextPatternCoroutine
import app.ralrozo.pattern.PatternClickListener
import app.ralrozo.pattern.SelectionObserver
import rating.RatingHelper
import app.repository.RaagRepository
import app.timer.SeekListener
import paywall.ui.MediaPlaybackController
import paywall.ui.PlaybackEventListener
import ui.ViewClicks
import ui.PlayStateIcon
import unnamed.PatternViewModel
import unnamed.TypewriterView
import androidx.lifecycle.ViewModelProvider
import app.db.model.AlankarViewModel
import app.db.model.AlankarSelection
import app.music.data.GeneratedTablaPattern
import app.music.data.GeneratedTanpuraPattern

class AlankarActivity : MusicPlayerActivity(), AlankarDataSelection, PlaybackEventListener,
    AudioStateListener, SeekListener {

        /**
         * Bound to playerTextView when playback starts; its startTime and highlightCount decide
         * which pattern step onPlaybackTimeUpdate highlights next.
         */
        lateinit var textHighlighter: TypewriterView
        /**
         * Filled only by a successful loadSelectionData; reading it before that throws
         * UninitializedPropertyAccessException, as do the other lateinit lists below.
         */
        lateinit var pattern: ArrayList<GeneratedPattern>
        /**
         * Rebuilt by refreshSwarMandalPattern, with every note prefixed by "S".
         */
        lateinit var swarmandalpattern: List<GeneratedPattern>
        /**
         * Tabla and tanpura note lists built in loadSelectionData and pushed to the audio handler
         * when playback starts or the tanpura BPM changes.
         */
        lateinit var tablafilterNotes: ArrayList<GeneratedTablaPattern>
        lateinit var tanpurafilterNotes: ArrayList<GeneratedTanpuraPattern>
        lateinit var viewModel: AlankarViewModel
        lateinit var customviewModel: PatternViewModel
        lateinit var raagRepository: RaagRepository
        /**
         * Stays null until onWorkerCallback's load reports the step texts, and
         * onPlaybackTimeUpdate highlights nothing while it is null.
         */
        var highlightNotes: List<String>? = null
        var actionButton: Button? = null

        var audioPlayer: AudioHandler? = null
        /**
         * Created anew on each successful loadSelectionData; refreshSwarMandalPattern asserts it
         * non-null, so it can only run after such a load.
         */
        var patternBuilder: PatternProcessor? = null

        /**
         * Registered with observeForever in onCreate, which is not tied to the activity lifecycle,
         * so onDestroy must remove it or the view model keeps delivering to a dead activity.
         */
        private val observer = SelectionObserver<AlankarSelection>(this, 0)

    /**
     * The order matters: initializeViews must run before any listener is attached, because it
     * looks up the button fields, including actionButton, that the listeners are attached to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_alankar)
        setupToolbar()
        initializeViews()
        setupSeekBarListeners()
        // These button fields are nullable, so the safe calls simply skip any control that
        // initializeViews did not find.
        swarMandalButton?.setOnClickListener(PatternClickListener(9))
        
        playButton?.setOnClickListener(PatternClickListener(0))
        stringPlayButton?.setOnClickListener(PatternClickListener(1))
        tablaPlayButton?.setOnClickListener(PatternClickListener(2))
        tanpuraPlayButton?.setOnClickListener(PatternClickListener(3))
        
        swarMandalPlayButton?.setOnClickListener(PatternClickListener(4))
        nextButton?.setOnClickListener(PatternClickListener(5))
        prevButton?.setOnClickListener(PatternClickListener(6))
        fastButton?.setOnClickListener(PatternClickListener(7))
        slowButton?.setOnClickListener(PatternClickListener(8))

        actionButton?.setOnClickListener(AlankarClickListener(this, 3))
        // Unlike the fields above, these lookups are dereferenced directly, so every id must exist
        // in activity_alankar or onCreate fails.
        findViewById<Button>(R.id.button_master).setOnClickListener(AlankarClickListener(this, 4))
        findViewById<Button>(R.id.button_taal).setOnClickListener(AlankarClickListener(this, 5))
        findViewById<Button>(R.id.btnInstrument).setOnClickListener(AlankarClickListener(this, 6))
        findViewById<Button>(R.id.btnSwaraRagini).setOnClickListener(AlankarClickListener(this, 7))
        findViewById<Button>(R.id.btnHowToUse).setOnClickListener(AlankarClickListener(this, 8))
        findViewById<Button>(R.id.btn_view).setOnClickListener(AlankarClickListener(this, 9))
        findViewById<Button>(R.id.btn_Raag).setOnClickListener(AlankarClickListener(this, 0))
        findViewById<Button>(R.id.btn_matra).setOnClickListener(AlankarClickListener(this, 1))
        findViewById<Button>(R.id.btn_bpm).setOnClickListener(AlankarClickListener(this, 2))
        findViewById<Button>(R.id.btn_favourite).setOnClickListener { ViewClicks.handleClick(it, AlankarMenuAction(this, 13)) }
        

        // ViewModelProvider returns the same view model instances across configuration changes, so
        // the selection state survives rotation while this activity is recreated.
        viewModel = ViewModelProvider(this).get(AlankarViewModel::class.java)
        customviewModel = ViewModelProvider(this).get(PatternViewModel::class.java)
        raagRepository = RaagRepository(this)

        audioPlayer = AudioHandler(applicationContext, this)

        viewModel.state.observeForever(observer)

        // The highlighter has no view yet; onPlaybackStarted binds it to playerTextView.
        textHighlighter = TypewriterView()

        // Start the MediaPlaybackService
        startMediaPlaybackService()

        // Register this activity as a playback event listener
        MediaPlaybackController.listeners.add(this)

        // Get a SharedPreferences instance
        val sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE)

        // Store the name of the current activity
        val editor = sharedPreferences.edit()
        // apply() writes the preference asynchronously, so onCreate does not wait for the disk
        // write.
        editor.putString("LAST_ACTIVITY", "AlankarActivity")
        editor.apply()

    }

    /**
     * Adds the alankar action button to the views the base class finds; onCreate relies on it
     * being set before attaching its listener.
     */
    override fun initializeViews() {
        super.initializeViews()
        actionButton = findViewById(R.id.button_alankar)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * This acts as a toggle on raagRepository.isPlaying. When starting, it pushes the
     * current pattern, notes and gains first, then plays and starts the timer. Muted layers get a
     * gain of 0 rather than being left out.
     */
    fun syncPlaybackState() {
        val handler = audioPlayer ?: return
        if (!raagRepository.isPlaying) {
            // The three lists come from the last successful loadSelectionData; without one, these
            // reads throw.
            handler.setPattern(pattern)
            handler.setTablaNotes(tablafilterNotes)
            handler.setTanpuraNotes(tanpurafilterNotes)

            handler.setStringGain(if (raagRepository.isStringOn) viewModel.getStringGain() else 0f)
            handler.setTablaGain(if (raagRepository.isTablaOn) viewModel.getTablaGain() else 0f)
            handler.setTanpuraGain(if (raagRepository.isTanpuraOn) viewModel.getTanpuraGain() else 0f)

            handler.play()
            // isPlaying itself is not changed here; it flips only when the player calls back
            // onPlaybackStarted or onPlaybackStopped.
            timeHandle.startTimer()
        } else {
            handler.stop()
            timeHandle.stopTimer()

            // Stopping playback also stops the swar mandal if it is on, because onSwarMandalToggle
            // turns it off when isSwarMandalOn is true.
            if (raagRepository.isSwarMandalOn) {
                // SwarMandal stop
                onSwarMandalToggle()
            }
        }
        println("Recorded time after new day check: ${timeHandle.getRecordedTime()}")
    }
    /**
     * Marks the repository as playing, starts the player's progress runnable on its own handler,
     * and sets each layer icon from its on flag; the button fields are asserted non-null here.
     */
    override fun onPlaybackStarted() {
        raagRepository.isPlaying = true
        audioPlayer?.let {
            it.handler.post(it.progressRunnable)
        }
        textHighlighter.bind(playerTextView!!)
        PlayStateIcon.setPlayState(playButton!!, true)
        PlayStateIcon.setPlayState(stringPlayButton!!, raagRepository.isStringOn)
        PlayStateIcon.setPlayState(tablaPlayButton!!, raagRepository.isTablaOn)
        PlayStateIcon.setPlayState(tanpuraPlayButton!!, raagRepository.isTanpuraOn)
    }

    /**
     * Removes the same runnable posted in onPlaybackStarted so progress updates stop, and turns
     * every play icon off whatever the layer flags say.
     */
    override fun onPlaybackStopped() {

        audioPlayer?.let {
            it.handler.removeCallbacks(it.progressRunnable)
        }

        raagRepository.isPlaying = false
        PlayStateIcon.setPlayState(playButton!!, false)
        PlayStateIcon.setPlayState(stringPlayButton!!, false)
        PlayStateIcon.setPlayState(tablaPlayButton!!, false)
        PlayStateIcon.setPlayState(tanpuraPlayButton!!, false)
    }


    /**
     * checkPlayingservice receives whatever isPlaying holds after the toggle, which has changed
     * only if the player's started or stopped callback has already run.
     */
    override fun onPlayClicked() {
        raagRepository.needsDataReload = true
        syncPlaybackState()
        checkPlayingservice(raagRepository.isPlaying)
    }

    /**
     * Called with the current playback position; once the position reaches highlighter.startTime,
     * the step at highlightCount is highlighted and startTime moves forward by that step's scaled
     * gap. For example, if scaleDuration returns 0.5, the increment is 500, so a startTime of 1000
     * becomes 1500 and the next step is highlighted when the position reaches 1500.
     */
    override fun onPlaybackTimeUpdate(
        position: Long,
        totalTime: Long
    ) {
        val highlighter = textHighlighter
        val localPattern = pattern
        // Nothing is highlighted until onWorkerCallback has filled highlightNotes; its size is
        // passed to the highlighter.
        val notes = highlightNotes ?: return

        try {
            if (position >= highlighter.startTime) {
                // The clamp repeats the last step once highlightCount runs past it; for an empty
                // pattern, lastIndex is -1 and coerceIn(0, -1) throws IllegalArgumentException,
                // which the catch below logs.
                val currentPattern = localPattern.getOrNull(
                    highlighter.highlightCount.coerceIn(0, localPattern.lastIndex)
                ) ?: return
                // A step without a gap time returns without moving startTime, so the same step is
                // tried again on every update.
                val duration = currentPattern.gapTime ?: return

                audioPlayer?.let { player ->
                    val increment = (player.scaleDuration(duration, player.stringBpm) * BigDecimal("1000")).toLong()
                    highlighter.startTime += increment
                    highlighter.appendHighlight(
                        HighlightShiftAction(highlighter, totalTime, 0),
                        currentPattern.patternText,
                        notes.size
                    )
                } ?: Log.e("Playback", "Audio player not initialized")

            }

        } catch (e: Exception) {
            Log.e("Playback", "Error in time update: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Removes the listener and observer before stopping the service and audio, so no late callback
     * reaches this activity while it is being torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregister this activity as a listener
        MediaPlaybackController.listeners.remove(this)
        viewModel.state.removeObserver(observer)
        stopMediaPlaybackService()
        // Whatever way the screen goes, its sound, updates and repeating strum go with it.
        stopRepeatingTaskIfNeeded()
        audioPlayer?.let {
            it.stop()
            it.releaseSwarMandal()
            timeHandle.stopTimer()
        }
    }

    /**
     * The current state object is changed in place and passed back to updateState, and both
     * repository flags are raised for the new scale.
     */
    override fun scaleDataSelected(data: Scale, position: Int) {
        val scaleName = data.name
        raagRepository.needsDataReload = true
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.settings.scale = scaleName
            viewModel.updateState(it)
        }
    }

    override fun thaatDataSelected(data: Thaat, position: Int) {
        // The assertion throws if the selected thaat has no name.
        val thaatName: String = data.getThaatName()!!
        raagRepository.needsDataReload = true
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.thaatName = thaatName
            viewModel.updateState(it)
        }
    }

    /**
     * Unlike a tanpura sub-pattern choice, picking a tanpura clears needsRestart.
     */
    override fun tanpuraDataSelected(data: Tanpura, position: Int) {
        raagRepository.needsRestart = false
        val tanpuraName: String = data.label!!
        viewModel.state.value?.let {
            it.settings.tanpuraName = tanpuraName
            viewModel.updateState(it)
        }
    }

    override fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int) {
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.settings.tanpuraSubPosition = position
            viewModel.updateState(it)
        }
    }

    /**
     * Only records the taal name; tablaPatternDataSelected reads it back through getTablaName and
     * stores it together with the pattern index.
     */
    override fun tablaDataSelected(data: Tabla, position: Int) {
        setTablaName(data.selectedName!!)
    }

    /**
     * The state is updated twice, and needsRestart ends true because it is set false first and
     * then true.
     */
    override fun tablaPatternDataSelected(data: TablaPattern, position: Int) {
        raagRepository.needsRestart = false
        val tablaName = getTablaName()
        viewModel.state.value?.let {
            it.settings.taalName = tablaName
            viewModel.updateState(it)
        }
        raagRepository.needsDataReload = true
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.settings.tablaPatternIndex = position
            viewModel.updateState(it)
        }
    }

    override fun patternDataSelected(
        patternLevel: PatternLevel,
        data: Pattern,
        position: Int
    ) {
        // The level's title becomes the pattern name stored with the position; loadSelectionData
        // later maps it back through PatternLevel.byName.
        val patternName = patternLevel.title
        Log.d("Pattern Level ", patternName)
        raagRepository.needsRestart = true
        raagRepository.needsDataReload = true
        viewModel.updatePattern(position, patternName)
    }

    override fun favDataSelected(
        data: Pattern,
        position: Int,
        shouldRemove: Boolean
    ) {
        // Deletion runs on the calling thread, while insertion is launched on Dispatchers.IO, so
        // the "Added" toast shows before the insert has finished.
        val entity = PatternViewModel.toEntity(data)

        if (shouldRemove) {
            customviewModel.deletePattern("Favourite", entity)
            Toast.makeText(this, "Pattern Deleted", Toast.LENGTH_SHORT).show()
        } else {
            customviewModel.viewModelScope.launch(Dispatchers.IO) {
                customviewModel.insertPattern("Favourite", entity)
            }
            Toast.makeText(this, "Added to Favourite", Toast.LENGTH_SHORT).show()
        }
    }

    override fun customDataDeleteEdit(
        data: Pattern,
        position: Int,
        shouldRemove: Boolean
    ) {
        val entity = PatternViewModel.toEntity(data)

        // Custom patterns are either deleted in place or opened in CustomPatternActivity for
        // editing at the given position.
        if (shouldRemove) {
            customviewModel.deletePattern("Custom", entity)
            Toast.makeText(this, "Pattern Deleted", Toast.LENGTH_SHORT).show()
        } else {

            // Start new activity and pass data
            val intent = Intent(this, CustomPatternActivity::class.java).apply {
                // The pattern's position is passed under "ITEM_POSITION", the key
                // CustomPatternActivity reads.
                putExtra("ITEM_POSITION", position)
            }
            startActivity(intent)

        }
    }

    override fun premiumSelected() {
        this.launchPaywallActivity(this)
    }


    override fun nextPattern() {
        // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // mid-run.
        lifecycleScope.launch { NextPatternCoroutine(this@AlankarActivity).run() }
    }

    /**
     * Loads the current selection and stores the step texts, which lets onPlaybackTimeUpdate start
     * highlighting.
     */
    fun onWorkerCallback() {
        lifecycleScope.launch {
            loadSelectionData { items ->
                highlightNotes = items
            }
        }
    }


    // Resolves the current selections, builds the playback patterns and hands the note labels to the callback.
    suspend fun loadSelectionData(
        onPlaylistLoaded: (List<String>) -> Unit
    ) {
        // Each missing setting falls back to a fixed default, for example scale "C", thaat
        // "Bilawal", taal "Teentaal" and tanpura "Sa".
        val scaleName = viewModel.state.value?.settings?.scale ?: "C"
        val patternName = viewModel.getPatternName()
        val position = viewModel.getPatternPosition()
        val thaatName = viewModel.state.value?.thaatName ?: "Bilawal"
        val tablaName = viewModel.state.value?.settings?.taalName ?: "Teentaal"
        val tablaPosition = viewModel.state.value?.settings?.tablaPatternIndex ?: 0
        val tanpuraName = viewModel.state.value?.settings?.tanpuraName ?: "Sa"
        val tanpuraSubPosition = viewModel.state.value?.settings?.tanpuraSubPosition ?: 0
        // These repository lookups can return null; the combined check further down decides
        // whether anything is built.
        val scaleData = raagRepository.findScale(scaleName)
        val soundBank = raagRepository.loadMusicText()
        var selectedPattern: Pattern? = null

        // Built-in levels are looked up through byName, and the non-null assertion requires
        // patternName to match a known level title.
        if (PatternLevel.byName[patternName] != PatternLevel.Custom &&
            PatternLevel.byName[patternName] != PatternLevel.Favourite
        ) {
            selectedPattern = raagRepository.getPattern(PatternLevel.byName[patternName]!!, position)
        } else {
            // Custom and favourite patterns come from the stored pattern groups
            val group = customviewModel.fetchPattern(patternName)
            // If fetchPattern returns null, selectedPattern stays null and the load ends in the
            // "Some required data is null" log.
            if (group != null) {
                // If the group is empty, this returns without calling onPlaylistLoaded, so
                // highlightNotes keeps its previous value.
                if (group.pattern.isEmpty() || FontState.toPatternData(group).pattern.isNullOrEmpty()) {
                    return
                }
                // A negative position, or one past the group's last pattern, leaves
                // selectedPattern null instead of throwing.
                selectedPattern = if (position >= 0) {
                    if (position < FontState.toPatternData(group).pattern.size) {
                        FontState.toPatternData(group).pattern[position]
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }

        // A patternTime of exactly 1.0 disables the action button, shows "-" on it and builds with
        // the "Universal" thaat instead of the chosen one; any other value, or a null pattern,
        // re-enables the button and keeps the chosen thaat.
        val taalFlag = selectedPattern?.patternTime
        val thaatData = if (taalFlag != null && taalFlag == 1.0) {
            actionButton?.isEnabled = false
            actionButton?.text = "-"
            raagRepository.findThaat("Universal")
        } else {
            actionButton?.isEnabled = true
            raagRepository.findThaat(thaatName)
        }
        val tablaData = raagRepository.findTablaEntry(tablaName)
        val noteEntries = raagRepository.loadTablaBol()?.tablabol
        val frequencies = raagRepository.loadNotes()

        // All seven inputs must be present; otherwise only a log is written, the previous lists
        // stay as they were and onPlaylistLoaded is not called.
        if (selectedPattern != null && thaatData != null && scaleData != null && soundBank != null &&
            tablaData != null && noteEntries != null && frequencies != null
        ) {
            patternBuilder = PatternProcessor(this, frequencies, soundBank.getMusicText())
            // The taal's beat is asserted non-null, and getTablaBeat reads it back when the
            // pattern is generated.
            setTablaBeat(tablaData.beat!!.toInt())
            val builder = patternBuilder!!
            // Only the special pattern keeps the full sequence for type-1 patterns
            val useFullPattern = selectedPattern.length != 1 ||
                viewModel.getPatternName() == "Special Pattern"
            val generated = builder.generatePattern(selectedPattern, thaatData, scaleData, getTablaBeat(), useFullPattern)
            // The two halves of the generated pair are joined in order, first then second, so
            // playback and highlighting walk the first half before the second.
            pattern = (generated.first + generated.second) as ArrayList<GeneratedPattern>

            // A stored tablaPatternIndex beyond this taal's pattern list makes get throw
            // IndexOutOfBoundsException.
            val tablaBols = tablaData.tablaPattern.get(tablaPosition).patternList
            tablafilterNotes = patternBuilder!!.generateTabla(tablaBols!!, noteEntries, scaleData.tabla)
            Log.e("tanpura initData", tanpuraName)

            // Spaces are stripped from the tanpura name before lookup, so "Ma Sa" is looked up as
            // "MaSa"; a missing entry makes the assertion throw.
            val tanpuraSubPattern = raagRepository.getTanpuraItem(
                tanpuraSubPosition,
                tanpuraName.replace(" ", "")
            )!!
            val universalThaat = raagRepository.findThaat("Universal")!!
            tanpurafilterNotes = patternBuilder!!.generateTanpura(tanpuraSubPattern, universalThaat, scaleData)
            // Placed after patternBuilder is set, because refreshSwarMandalPattern asserts it.
            refreshSwarMandalPattern()

            // One text per generated step; onPlaybackTimeUpdate passes the size of this list to
            // the highlighter.
            onPlaylistLoaded(pattern.map { it.patternText })
        } else {
            Log.e("initData", "Some required data is null")
        }
    }

    /**
     * Stores the new BPM and flags a restart, just as bpmChanged does.
     */
    override fun handleBPMChanged(bpmValue: Int) {
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.settings.bpm = bpmValue
            viewModel.updateState(it)
        }
    }

    override fun bpmChanged(bpmValue: Int) {
        raagRepository.needsRestart = true
        viewModel.state.value?.let {
            it.settings.bpm = bpmValue
            viewModel.updateState(it)
        }
    }

    override fun previousPattern() {
        // At position 0 nothing changes, so the position never goes below zero.
        if (viewModel.getPatternPosition() != 0) {
            raagRepository.needsRestart = true
            val patternName = viewModel.getPatternName()
            viewModel.updatePattern(viewModel.getPatternPosition() - 1, patternName)
        }
    }

    /**
     * The volume is always saved, but the gain is applied only while the string layer is on; a
     * muted layer keeps gain 0 until it is toggled back on.
     */
    override fun stringVolumeChanged(value: Int) {
        val handler = audioPlayer ?: return
        viewModel.state.value?.let {
            it.settings.stringVolume = value
            viewModel.updateState(it)
        }
        if (raagRepository.isStringOn) {
            handler.setStringGain(viewModel.getStringGain())
        }
    }

    override fun tablaVolumeChanged(value: Int) {
        val handler = audioPlayer ?: return
        viewModel.state.value?.let {
            it.settings.tablaVolume = value
            viewModel.updateState(it)
        }
        if (raagRepository.isTablaOn) {
            handler.setTablaGain(viewModel.getTablaGain())
        }
    }

    override fun tanpuraVolumeChanged(value: Int) {
        val handler = audioPlayer ?: return
        viewModel.state.value?.let {
            it.settings.tanpuraVolume = value
            viewModel.updateState(it)
        }
        if (raagRepository.isTanpuraOn) {
            handler.setTanpuraGain(viewModel.getTanpuraGain())
        }
    }

    override fun swarmandalVolumeChanged(value: Int) {
        val handler = audioPlayer ?: return
        viewModel.state.value?.let {
            it.settings.swarMandalVolume = value
            viewModel.updateState(it)
        }
        if (raagRepository.isSwarMandalOn) {
            // The stored percentage is divided by 100, so 50 gives 0.5; the fallback of 10.0 is
            // used only when the state is null.
            val volume = viewModel.state.value?.settings?.let { it.swarMandalVolume / 100.0f } ?: 10.0f
            handler.swarMandalTrack?.setVolume(volume)
        }
    }

    override fun onSwarMandalClicked() {
        val swarMandalData = raagRepository.loadSwarmandal()
        if (swarMandalData != null) {
            // Falls back to a length of 600 when no swar mandal length is stored.
            showSwarMandalBottomSheet(
                swarMandalData,
                viewModel.state.value?.settings?.swarMandalLength ?: 600
            )
        }
    }

    /**
     * The old flag decides the new gain: a layer that was on gets 0, one that was off gets its
     * stored gain. The flag is then flipped, and the icon shows the new state.
     */
    override fun toggleStringPlayback() {
        val handler = audioPlayer ?: return
        val isOn = raagRepository.isStringOn
        handler.setStringGain(if (isOn) 0.0f else viewModel.getStringGain())
        raagRepository.isStringOn = !isOn
        stringPlayButton?.setImageResource(if (!isOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    override fun toggleTablaPlayback() {
        val handler = audioPlayer ?: return
        val isOn = raagRepository.isTablaOn
        handler.setTablaGain(if (isOn) 0.0f else viewModel.getTablaGain())
        raagRepository.isTablaOn = !isOn
        tablaPlayButton?.setImageResource(if (!isOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    override fun toggleTanpuraPlayback() {
        val handler = audioPlayer ?: return
        val isOn = raagRepository.isTanpuraOn
        handler.setTanpuraGain(if (isOn) 0.0f else viewModel.getTanpuraGain())
        raagRepository.isTanpuraOn = !isOn
        tanpuraPlayButton?.setImageResource(if (!isOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    /**
     * Starts or stops the swar mandal and its repeating task from the old flag, then sets the
     * volume to 0 when turning off or to the stored percentage divided by 100 when turning on, and
     * flips the flag last.
     */
    override fun onSwarMandalToggle() {
        val handler = audioPlayer ?: return
        if (!raagRepository.isSwarMandalOn) {
            handler.playSwarMandal(swarmandalpattern)
            scheduleRepeatingTask()
        } else {
            stopRepeatingTaskIfNeeded()
            handler.stopSwarMandal()
        }
        val isOn = raagRepository.isSwarMandalOn
        val volume = if (isOn) {
            0.0f
        } else {
            viewModel.state.value?.settings?.let { it.swarMandalVolume / 100.0f } ?: 10.0f
        }
        handler.swarMandalTrack?.setVolume(volume)
        raagRepository.isSwarMandalOn = !isOn
        swarMandalPlayButton?.setImageResource(if (!isOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    /** Restarts a playing swar-mandal with the pattern the last reload rebuilt. */
    fun restartSwarMandal() {
        audioPlayer?.let {
            it.stopSwarMandal()
            it.releaseSwarMandal()
            // Plays whatever swarmandalpattern holds, so refreshSwarMandalPattern must already
            // have rebuilt it.
            it.playSwarMandal(swarmandalpattern)
            scheduleRepeatingTask()
        }
    }

    override fun onSwarmandalTimeSelected(data: Swarmandaltime) {
        raagRepository.needsRestart = false
        // The time is asserted non-null and converted to seconds as a Double;
        // scheduleRepeatingTask multiplies it by 1000.
        val interval = data.time!!.toDouble()
        viewModel.state.value?.let {
            it.settings.swarMandalInterval = interval
            viewModel.updateState(it)
        }
        // Rescheduling a playing swar mandal applies the new interval right away.
        if (raagRepository.isSwarMandalOn) scheduleRepeatingTask()
    }

    /**
     * Applies a new swar mandal length only while it is on: the length is set on the handler
     * before the pattern is rebuilt and replayed, so the new track uses it.
     */
    override fun onSeekStopped(length: Int) {
        if(raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.state.value?.let {
                it.settings.swarMandalLength = length
                viewModel.updateState(it)
            }
            audioPlayer?.let {
                it.stopSwarMandal()
                it.releaseSwarMandal()
                it.swarMandalLength = length
                refreshSwarMandalPattern()
                it.playSwarMandal(swarmandalpattern)
                scheduleRepeatingTask()
            }
        }
    }

    /**
     * Builds the swar mandal notes from the current scale, mode and thaat, always with the
     * "Universal" thaat, 16 and false, keeping only the first half of the result; an unknown mode
     * value or a missing scale makes the assertions throw.
     */
    fun refreshSwarMandalPattern() {
        val scaleName = viewModel.state.value?.settings?.scale ?: "C"
        val filterNotes = raagRepository.findScale(scaleName)
        val modeValue = viewModel.state.value?.settings?.swarMandalMode ?: 1
        val swarMandalMode = SwarMandalMode.fromValue(modeValue)!!
        val thaatName = viewModel.state.value?.thaatName ?: "Bilawal"
        val swarMandalData = raagRepository.getSwarmandalPattern(swarMandalMode, thaatName)
        val builder = patternBuilder!!
        val universalThaat = raagRepository.findThaat("Universal")!!
        swarmandalpattern = builder.generatePattern(swarMandalData, universalThaat, filterNotes!!, 16, false).first
        swarmandalpattern.forEach { note ->
            note.note = "S" + note.note
        }
    }

    /**
     * Stores the new speed on the repository and re-posts the unchanged state, so the view model's
     * observers see an update.
     */
    override fun onSpeedChanged(speed: PlaybackSpeed) {
        raagRepository.needsRestart = true
        raagRepository.playbackSpeed = speed
        viewModel.state.value?.let {
            viewModel.updateState(it)
        }
    }

    override fun onSpeedIncreased() {
        // Steps up one speed and stays at TWO_X at the top; onSpeedDecreased mirrors this and
        // stays at HALF_X at the bottom.
        val speed = when (raagRepository.playbackSpeed) {
            PlaybackSpeed.HALF_X -> PlaybackSpeed.ONE_X
            PlaybackSpeed.ONE_X -> PlaybackSpeed.TWO_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.TWO_X
        }
        MediaPlaybackController.increaseSpeed(speed)
    }


    override fun onSpeedDecreased() {
        val speed = when (raagRepository.playbackSpeed) {
            PlaybackSpeed.HALF_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.ONE_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.ONE_X
        }
        MediaPlaybackController.decreaseSpeed(speed)
    }


    fun showAddCustomPatternDialog() {
        val onAddCustom = AlankarMenuAction(this, 11)
        val builder = DialogBuilder()
        // The dialog builder holds the activity only weakly; the title colour is read at once
        // while the activity is still alive.
        val reference = WeakReference<Context>(this)
        builder.contextRef = reference
        builder.title = "--Add Custom Pattern--"
        builder.titleColor = reference.get()!!.resources.getColor(R.color.black)
        builder.message = "Add Custom Pattern from Custom Tab."
        builder.negativeText = "Dismiss"
        builder.negativeColor = Color.parseColor("#E14F61")
        builder.positiveText = "Add Custom"
        builder.positiveColor = Color.parseColor("#FFA9A7A8")
        builder.cancelable = true
        builder.iconRes = R.drawable.ic_dialog_alert
        builder.imageType = 0
        builder.positiveListener = PremiumAction(onAddCustom, 2)
        builder.negativeListener = ClickAction(4)
        (builder.build().dialog as Dialog).show()
    }

    /**
     * The repeat period is the pause plus one strum's length: with the default interval of 5.0 and
     * a swarMandalDuration of 2, it is 5000 + 2000 = 7000 ms. Any running task is stopped first,
     * so only one repeats.
     */
    fun scheduleRepeatingTask() {
        val handler = audioPlayer ?: return
        val interval = viewModel.state.value?.settings?.swarMandalInterval ?: 5.0
        val intervalMs = (interval * 1000).toLong() + (handler.swarMandalDuration * 1000).toLong()

        stopRepeatingTaskIfNeeded()
        startRepeatingTask(intervalMs, AlankarMenuAction(this, 10))
    }

    /**
     * Only while the swar mandal is on, sets mode 1 and rebuilds and replays it with the new mode;
     * resetSwarMandalPlayback does the same with mode 0.
     */
    override fun selectAlternateSwarMandalMode() {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.state.value?.let {
                it.settings.swarMandalMode = 1
                viewModel.updateState(it)
            }

            audioPlayer?.let {
                it.stopSwarMandal()
                it.releaseSwarMandal()
                refreshSwarMandalPattern()
                it.playSwarMandal(swarmandalpattern)
                scheduleRepeatingTask()
            }
        }
    }

    override fun resetSwarMandalPlayback() {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.state.value?.let {
                it.settings.swarMandalMode = 0
                viewModel.updateState(it)
            }

            audioPlayer?.let {
                it.stopSwarMandal()
                it.releaseSwarMandal()
                refreshSwarMandalPattern()
                it.playSwarMandal(swarmandalpattern)
                scheduleRepeatingTask()
            }
        }
    }

    /**
     * The new tanpura BPM is neither saved nor applied unless playback is running with the tanpura
     * on.
     */
    override fun onTanpuraBpmChanged(value: Int) {
        if (raagRepository.isPlaying && raagRepository.isTanpuraOn) {
            raagRepository.needsRestart = false
            viewModel.state.value?.let {
                it.settings.tanpuraBpm = value
                viewModel.updateState(it)
            }

            audioPlayer?.let { handler ->
                handler.tanpuraBpm = value
                handler.tanpuraTrack?.stop()

                // The tanpura track is stopped, rewound to zero, released and dropped, so that
                // setTanpuraNotes can rebuild it at the new BPM; play is called only if a track
                // now exists.
                handler.tanpuraPosition = BigDecimal.ZERO
                handler.tanpuraTrack?.release()
                handler.tanpuraTrack = null

                handler.setTanpuraNotes(tanpurafilterNotes)
                handler.tanpuraTrack?.play()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_alankar, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_font -> {
                Log.d("menuitem ", "language")
                // Switches between the Devanagari and default fonts, and setFont reapplies the
                // choice.
                FontState.devanagari = !FontState.devanagari
                FontState.fontRes = if (FontState.devanagari) R.font.hindi1 else R.font.font
                setFont()
            }

            R.id.action_rate -> {
                Log.d("menuitem ", "rating")
                RatingHelper.requestRating(this)
            }

            R.id.action_about_us -> {
                lifecycleScope.launch {
                    val intent = Intent(this@AlankarActivity, AboutUsActivity::class.java)
                    startActivity(intent)
                }
               
            }
        }
        // Every item still reaches the base class, whether or not it was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        onBackPressed()
        return true
    }
    /**
     * Leaving by back also stops the audio and the practice timer.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        audioPlayer?.let {
            it.stop()
            timeHandle.stopTimer()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
    }
}

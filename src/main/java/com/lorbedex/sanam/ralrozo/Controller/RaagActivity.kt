/*
 * Runs a raag practice screen that plays a string melody, tabla and tanpura together, plus an
 * optional repeating swarmandal strum, and highlights the pattern text in step with playback. In
 * onCreate each button gets a PatternClickListener or RaagClickListener with its own numeric code.
 * User choices are written into the RaagEntity in RaagViewModel through updateSelection or
 * updatePattern, and viewModelObserver follows those changes. Handlers share state through
 * raagRepository's flags (isPlaying, isStringOn, isTablaOn, isTanpuraOn, isSwarMandalOn,
 * needsRestart, needsDataReload), and they set those flags before pushing a selection change.
 * Sound goes through AudioHandler, while the onPlaybackStarted and onPlaybackStopped callbacks
 * keep isPlaying and the play icons in line with what the player reports.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.music.PatternProcessor
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import app.audio.AudioHandler
import app.ralrozo.pattern.FontState
import com.lorbedex.sanam.ralrozo.R
import paywall.ui.MediaPlaybackController
import paywall.ui.PlaybackEventListener
import app.music.data.GeneratedPattern
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Swarmandaltime
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import config.PatternLevel
import playback.AudioStateListener
import playback.PlaybackSpeed
import playback.RaagContentListener
import playback.SwarMandalMode
import app.ralrozo.pattern.HighlightShiftAction
import app.ralrozo.pattern.MusicPlayerActivity
import app.ralrozo.pattern.PatternClickListener
import app.ralrozo.pattern.RaagClickAction
import app.ralrozo.pattern.RaagClickListener
import app.ralrozo.pattern.SelectionObserver
import rating.RatingHelper
import app.repository.RaagRepository
import app.timer.PlaybackControlListener
import app.timer.SeekListener
import ui.PlayStateIcon
import unnamed.TypewriterView
import app.db.model.RaagViewModel
import androidx.lifecycle.ViewModelProvider
import app.db.model.RaagEntity
import app.handler.RaagDataSelection
import app.music.data.GeneratedTablaPattern
import app.music.data.GeneratedTanpuraPattern
import java.math.BigDecimal

class RaagActivity : MusicPlayerActivity(), PlaybackControlListener, AudioStateListener,
    PlaybackEventListener, RaagContentListener, SeekListener, RaagDataSelection
{

    companion object {
        /**
         * Start position used whenever a pattern type is chosen fresh, as in the delayed first
         * selection and the fallbacks in the update*State methods.
         */
        const val defaultValue = 0
    }

    // Looked up in initializeViews and possibly null, so every use goes through ?.; the
    // update*State methods hide these buttons when the repository finds no content of their type.
    var aalapButton: Button? = null
    var taanButton: Button? = null
    var sargamButton: Button? = null
    // Holds the flags that togglePlayback, the track toggles and the selection handlers all read
    // and flip, so each handler sees the others' state through this one object.
    lateinit var raagRepository: RaagRepository
    lateinit var viewModel: RaagViewModel;
    lateinit var textHighlighter : TypewriterView
    // The string-track notes. togglePlayback builds the track from them, onPlaybackTimeUpdate
    // indexes them by highlight count, and the delayed first selection reads their size. Being
    // lateinit, any of these reads throws if the list is still unassigned.
    lateinit var pattern : List<GeneratedPattern>
    // Tabla and tanpura note lists passed to buildTabla and buildTanpura; onTanpuraBpmChanged
    // rebuilds the tanpura from the same list.
    lateinit var tablafilterNotes : ArrayList<GeneratedTablaPattern>
    lateinit var tanpurafilterNotes : ArrayList<GeneratedTanpuraPattern>

    var player: AudioHandler? = null
    // Starts empty; only its size reaches appendHighlight.
    var highlightNotes: List<String> = emptyList()
    // Null here, yet loadSwarMandalPattern dereferences it with !!, so it has to be assigned
    // before any swarmandal pattern is loaded.
    var patternBuilder: PatternProcessor? = null;
    // Filled only by loadSwarMandalPattern and read by every buildSwarmandal call here, so a
    // swarmandal can only be built after one load has run.
    lateinit var swarmandalpattern : List<GeneratedPattern>

    // Created with the activity. It is registered through observeForever, which ignores the
    // lifecycle, so the removeObserver call in onDestroy is what ends its callbacks.
    val viewModelObserver = SelectionObserver<RaagEntity>(this, 1);


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_raag)
        setupToolbar()
        initializeViews()
        setupSeekBarListeners()

        // The play, track-switch, swarmandal, speed and seek buttons each get a distinct code from
        // 11 to 20, and PatternClickListener picks its action from that code.
        getPlayButton()?.setOnClickListener(PatternClickListener(20))
        getStringPlayButton()?.setOnClickListener(PatternClickListener(11));
        getTablaPlayButton()?.setOnClickListener(PatternClickListener(12))
        getTanpuraPlayButton()?.setOnClickListener(PatternClickListener(13));
        getSwarMandalButton()?.setOnClickListener(PatternClickListener(14));
        getSwarMandalPlayButton()?.setOnClickListener(PatternClickListener(15));
        getFastButton()?.setOnClickListener(PatternClickListener(16));
        getSlowButton()?.setOnClickListener(PatternClickListener(17));
        findViewById<ImageView>(R.id.backward_button).setOnClickListener(PatternClickListener(18));
        findViewById<ImageView>(R.id.forward_button).setOnClickListener(PatternClickListener(19))

        // The selection buttons get distinct codes 0 to 7, and the activity is passed in so the
        // listener can call back into it.
        findViewById<Button>(R.id.button_raag).setOnClickListener(RaagClickListener(this, 3));
        findViewById<Button>(R.id.button_master).setOnClickListener(RaagClickListener(this, 4));
        findViewById<Button>(R.id.button_taal).setOnClickListener(RaagClickListener(this, 5));
        aalapButton?.setOnClickListener(RaagClickListener(this, 6));
        sargamButton?.setOnClickListener(RaagClickListener(this, 7));
        taanButton?.setOnClickListener(RaagClickListener(this, 0));
        findViewById<Button>(R.id.tabla_button).setOnClickListener(RaagClickListener(this, 1));
        findViewById<Button>(R.id.addToFav).setOnClickListener(RaagClickListener(this, 2))

        // The repository is created before the view model and player. With listener set to this
        // activity, the repository can call back into it.
        raagRepository = RaagRepository(this);
        raagRepository.listener = this;
        viewModel = ViewModelProvider(this).get(RaagViewModel::class.java);
        // AudioHandler receives the application context rather than the activity, and receives
        // this activity as its state listener for the playback callbacks.
        player = AudioHandler(applicationContext, this)

        // Observe the selection LiveData
        viewModel.selectionLiveData.observeForever(viewModelObserver);
        // Created unbound. onPlaybackStarted later binds it to the player text view before any
        // highlight is appended.
        textHighlighter = TypewriterView();
        // This registration is undone in onDestroy, so the shared listener list does not keep the
        // finished activity.
        MediaPlaybackController.listeners.add(this) // Register for playback events
        startMediaPlaybackService()

        // Save last activity
        val sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE)
        // The activity name is stored under LAST_ACTIVITY, and apply() writes it to disk in the
        // background.
        val editor = sharedPreferences.edit()
        editor.putString("LAST_ACTIVITY", "RaagActivity")
        editor.apply()

        // After 500 ms on the main thread, the first pattern is chosen. If no pattern name is
        // stored yet, it starts at position 0 with Aalap when pattern has more than five items and
        // with Sargam otherwise: 8 items give Aalap and 3 give Sargam. If a name is stored, its
        // position and name are pushed again.
        Handler(Looper.getMainLooper()).postDelayed({
            if (viewModel.getPatternName() == "") {
                if (pattern.size > 5)
                    viewModel.updatePattern(defaultValue, "Aalap")
                else
                    viewModel.updatePattern(defaultValue, "Sargam")
            } else {
                viewModel.updatePattern(viewModel.getPatternPosition(), viewModel.getPatternName())
            }
        }, 500)// Delay in milliseconds

    }

    // Shows or hides the Aalap button. If Aalap is missing while it is the current pattern, the
    // selection falls back to Sargam at position 0. Together with the other two update methods
    // this forms the chain Aalap to Sargam, Sargam to Taan and Taan to Aalap.
    override fun updateAalapState(notfound: Boolean) {
        if (notfound) {
            Log.d("alap ", "alap not found")
            aalapButton?.visibility = View.GONE

            // If the current pattern is "Aalap", switch to "Sargam"
            if (viewModel.getPatternName() == "Aalap") {
                viewModel.updatePattern(defaultValue, "Sargam")
            }
        } else {
            aalapButton?.visibility = View.VISIBLE
        }
    }

    // Same scheme as updateAalapState, for Sargam, with a fallback to Taan.
    override fun updateSargamState(notfound: Boolean) {
        Log.d("alap ", "sargam not found")
        if (notfound) {
            sargamButton?.visibility = View.GONE

            // If the current pattern is "Sargam", switch to "Taan"
            if (viewModel.getPatternName() == "Sargam") {
                viewModel.updatePattern(defaultValue, "Taan")
            }
        } else {
            sargamButton?.visibility = View.VISIBLE
        }
    }

    // Same scheme for Taan, with a fallback to Aalap.
    override fun updateTaanState(notfound: Boolean) {
        if (notfound) {
            Log.d("taan alap ", "taan not found")
            taanButton?.visibility = View.GONE

            // If the current pattern is "Taan", switch to "Aalap"
            if (viewModel.getPatternName() == "Taan") {
                viewModel.updatePattern(defaultValue, "Aalap")
            }
        } else {
            taanButton?.visibility = View.VISIBLE
        }
    }




    // Inflates the overflow menu with the favourite item hidden; returning true lets the menu
    // show.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.overflow_menu, menu)
        val itemExist = menu?.findItem(R.id.item_fav)
        itemExist?.isVisible = false
        return true
    }


    // Teardown runs in this order: the listener and observer are removed, the service is stopped,
    // the repeating swarmandal task is stopped, and then the player's tracks, the swarmandal and
    // the time handle are stopped.
    override fun onDestroy() {
        super.onDestroy()
        MediaPlaybackController.listeners.remove(this) // Unregister when the activity is destroyed
        viewModel.selectionLiveData.removeObserver(viewModelObserver)
        stopMediaPlaybackService()
        // Whatever way the screen goes, its sound, updates and repeating strum go with it.
        stopRepeatingTaskIfNeeded()
        // Player cleanup and the time-handle stop run only when a player exists.
        player?.let {
            it.stopAll()
            it.releaseSwarmandal()
            getTimeHandle().stop()
        }

    }

    // Handle menu item selection
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each branch only logs or changes state, and every item then falls through to the super
        // call, whose result is returned.
        when (item.itemId) {
            R.id.item_fav -> {
                Log.d("menuitem ", "fav");
            }

            R.id.item_language -> {
                Log.d("menuitem ", "language");
                // Flips the script flag and picks the matching font resource, and setFont then
                // reapplies it to the screen.
                FontState.devanagari = !FontState.devanagari
                FontState.fontRes = if(FontState.devanagari) R.font.devnagari else R.font.font
                setFont()
            }

            R.id.item_rating -> {
                Log.d("menuitem ", "rating");
                RatingHelper.requestRating(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    // isPlaying is true while playback runs. It is set in onPlaybackStarted and cleared in
    // onPlaybackStopped, so false here means start and true means stop.
    fun togglePlayback(){
        player?.let {
            // Start path: all three tracks are rebuilt from the current note lists, so changes to
            // the selection since the last play are picked up. A switched-off track is still built
            // and played, but at volume 0, which is why its toggle later only needs a volume
            // change.
            if(!raagRepository.isPlaying){
                //start playing
                it.buildStringTrack(pattern)
                it.buildTabla(tablafilterNotes)
                it.buildTanpura(tanpurafilterNotes)
                val stringVolume = if(raagRepository.isStringOn) viewModel.getStringGain() else 0f;
                it.setStringVolume(stringVolume);
                val tablaVolume = if(raagRepository.isTablaOn) viewModel.getTablaGain() else 0f;
                it.setTablaVolume(tablaVolume);
                val tanpuraVolume = if(raagRepository.isTanpuraOn) viewModel.getTanpuraGain() else 0f;
                it.setTanpuraVolume(tanpuraVolume);
                it.playAll();
                getTimeHandle().start();
            }else{
                // A running swarmandal is stopped through its own toggle, which also flips
                // isSwarMandalOn and the button icon.
                if(raagRepository.isSwarMandalOn)
                    onSwarMandalToggle()
                // Stops the tracks and the clock. isPlaying stays as it is here and is cleared in
                // onPlaybackStopped.
                it.stopAll()
                getTimeHandle().stop();
            }
        }
    }

    // Restarts the repeating strum with a period of loop time plus strum length, each converted to
    // milliseconds and truncated on its own. With no selection the loop time is 5.0 s, so a 2.5 s
    // strum gives 5000 + 2500 = 7500 ms. The old task is stopped first, so only one task ever
    // repeats.
    fun startSwarMandalTimer(){
        player?.let {
            val swarLoopTime = viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalTime ?: 5.0;
            Log.d("swarmandl Time ", swarLoopTime.toString());
            val delay = (swarLoopTime * 1000).toLong() + (it.swarmandalDuration * 1000).toLong()
            stopRepeatingTaskIfNeeded() // Stop any existing repeating task
            startRepeatingTask(delay, RaagClickAction(this, 0))
        }
    }

    // Builds swarmandalpattern from the stored scale (default "C") and swarmandal level (default
    // 1) for the current raag, using the "Universal" thaat.
    fun loadSwarMandalPattern() {
        val scaleName = viewModel.selectionLiveData.value?.baseMusicEntity?.scaleName ?: "C"
        val scale = raagRepository.findScale(scaleName)
        val swarmandalLevel =
            SwarMandalMode.fromValue(viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalLevel ?: 1)!!
        val swarmandalPatterns = raagRepository.getSwarmandalPattern(swarmandalLevel, viewModel.getRaagName())

        // Generate the pattern using the patternBuilder, thaat, and scale
        val helper = patternBuilder!!
        val thaat = raagRepository.findThaatEntry("Universal")!!
        // Only the first part of the generated pair is kept. Each generated note then gets an "S"
        // prefix on the objects themselves.
        val (swarmandalPattern, _) = helper.generatePattern(
            swarmandalPatterns,
            thaat,
            scale!!, 16,false
        )
        // Store the generated pattern for Swarmandal
        this.swarmandalpattern = swarmandalPattern
        // Prefix every note with "S"
        this.swarmandalpattern.forEach { it.note = "S" + it.note; }

    }


    // needsDataReload is set before toggling.
    override fun onPlayClicked(){
        raagRepository.needsDataReload = true;
        togglePlayback();
        // isPlaying changes only in onPlaybackStarted and onPlaybackStopped, so the value passed
        // here depends on whether those callbacks have already run.
        checkPlayingservice(raagRepository.isPlaying);
    }

    override fun toggleStringPlayback() {
        player?.let {
            // The volume follows the flag before it flips: a track that is on is set to 0, and one
            // that is off gets its stored gain. The flag and icon then flip. Only the volume
            // changes, so this works whether or not playback is running.
            val stringVolume = if(raagRepository.isStringOn) 0f else viewModel.getStringGain();
            it.setStringVolume(stringVolume)
            raagRepository.isStringOn = !raagRepository.isStringOn;
            getStringPlayButton()?.setImageResource(if (raagRepository.isStringOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        }
    }

    // Same flag-then-flip order as toggleStringPlayback, for the tabla track.
    override fun toggleTablaPlayback() {
        player?.let {
            val tablaVolume = if(raagRepository.isTablaOn) 0f else viewModel.getTablaGain();
            it.setTablaVolume(tablaVolume)
            raagRepository.isTablaOn = !raagRepository.isTablaOn;
            getTablaPlayButton()?.setImageResource(if (raagRepository.isTablaOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        }
    }

    // Same flag-then-flip order as toggleStringPlayback, for the tanpura track.
    override fun toggleTanpuraPlayback() {
        player?.let {
            val tanpuraVolume = if(raagRepository.isTanpuraOn) 0f else viewModel.getTanpuraGain();
            it.setTanpuraVolume(tanpuraVolume)
            raagRepository.isTanpuraOn = !raagRepository.isTanpuraOn;
            getTanpuraPlayButton()?.setImageResource(if (raagRepository.isTanpuraOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        }
    }

    // The bottom sheet opens only when swarmandal data loads. Without a selection it starts at
    // speed 600.
    override fun onSwarMandalClicked() {
        val swarmandalData = raagRepository.loadSwarmandal()
        if (swarmandalData != null) {
            showSwarMandalBottomSheet(swarmandalData, viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalSpeed ?: 600);
        }
    }

    // isSwarMandalOn is true while the swarmandal plays. The branch follows the state before the flip at
    // the end.
    override fun onSwarMandalToggle() {
        // Starting builds from the last loaded swarmandalpattern and starts the repeating timer,
        // while stopping cancels the timer before stopping the track.
        player?.let { audio ->
            if (!raagRepository.isSwarMandalOn) {
                audio.buildSwarmandal(swarmandalpattern)
                startSwarMandalTimer()
            } else {
                stopRepeatingTaskIfNeeded()
                audio.stopSwarmandal()
            }
            // Chosen from the state before the flip: a swarmandal that is on goes to 0, and one
            // that is off gets its stored volume over 100, so 80 gives 0.8. Without a selection
            // the volume is 10.0f.
            val volume = if (raagRepository.isSwarMandalOn) 0f
                else viewModel.selectionLiveData.value?.baseMusicEntity?.let { it.swarmandalVolume / 100.0f } ?: 10.0f
            audio.swarmandalTrack?.setVolume(volume)
            raagRepository.isSwarMandalOn = !raagRepository.isSwarMandalOn;
            getSwarMandalPlayButton()?.setImageResource(if (raagRepository.isSwarMandalOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        }
    }

    /** Restarts a playing swar-mandal with the pattern the last reload rebuilt. */
    fun restartSwarMandal() {
        // Keeps the current isSwarMandalOn flag, track volume and pattern, and only rebuilds the
        // track and restarts its timer.
        player?.let {
            it.stopSwarmandal()
            it.releaseSwarmandal()
            it.buildSwarmandal(swarmandalpattern)
            startSwarMandalTimer()
        }
    }

    // Removing updateTask stops the time updates that drive onPlaybackTimeUpdate. All four icons
    // go to the stopped state whatever the track flags are, and each !! throws if that button is
    // missing.
    override fun onPlaybackStopped(){
        player?.let { it.mainHandler.removeCallbacks(it.updateTask) }
        raagRepository.isPlaying = false;
        PlayStateIcon.setPlayState(getPlayButton()!!, false)
        PlayStateIcon.setPlayState(getStringPlayButton()!!, false)
        PlayStateIcon.setPlayState(getTablaPlayButton()!!, false)
        PlayStateIcon.setPlayState(getTanpuraPlayButton()!!, false)
    }

    override fun resetSwarMandalPlayback(){
        // Acts only while the swarmandal is on.
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                // The level is written into the live selection object itself, and
                // loadSwarMandalPattern reads the level back from that object. That is why the
                // write has to come before the reload below.
                data.baseMusicEntity.swarmandalLevel = 0;
                viewModel.updateSelection(data)
            }
            // Stop, release, reload, build and restart timer, in that order. Here, and in
            // selectAlternateSwarMandalMode and onSeekStopped, the track is released before a new
            // one is built from the reloaded pattern.
            player?.let { player ->
                player.stopSwarmandal()
                player.releaseSwarmandal()
                loadSwarMandalPattern()
                player.buildSwarmandal(swarmandalpattern)
                startSwarMandalTimer()
            }
        }
    }

    // Same as resetSwarMandalPlayback, but stores swarmandal level 1.
    override fun selectAlternateSwarMandalMode() {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.swarmandalLevel = 1;
                viewModel.updateSelection(data)
            }
            player?.let {
                it.stopSwarmandal()
                it.releaseSwarmandal()
                loadSwarMandalPattern()
                it.buildSwarmandal(swarmandalpattern)
                startSwarMandalTimer()
            }
        }
    }

    // The highlight advances only once playback time reaches textHighlighter.startTime, and each
    // call handles at most one pattern item.
    override fun onPlaybackTimeUpdate(current: Long, totalTime: Long) {
        if(current >= textHighlighter.startTime){
            // Throws IndexOutOfBounds if highlightCount has passed the end of pattern.
            val patternItem = pattern[textHighlighter.highlightCount]
            player?.let {
                // The item's gap is scaled to the string BPM and turned into milliseconds, which
                // pushes the next highlight start forward: a scaled gap of 0.5 moves it on by 500
                // ms.
                var patternTextLoopTime = AudioHandler.tempoScale(patternItem.gapTime, it.stringBpm);
                patternTextLoopTime *= BigDecimal.valueOf(1000)
                textHighlighter.startTime += patternTextLoopTime.toLong()
                val fullText = patternItem.patternText
                textHighlighter.appendHighlight(HighlightShiftAction(this, totalTime, 1), fullText, highlightNotes!!.size)
            }
        }
    }

    // At position 0 this does nothing. Otherwise it marks a restart and moves back one place under
    // the same pattern name.
    override fun previousPattern() {
        if (viewModel.getPatternPosition() != 0) {
            raagRepository.needsRestart = true;
            val patternName = viewModel.getPatternName();
            viewModel.updatePattern(viewModel.getPatternPosition() - 1, patternName) // Decrement the position
        }
    }

    // Loads the current pattern type's item list only to learn how many items it has.
    override fun nextPattern() {
        val patternName = viewModel.getPatternName();
        // Throws if the stored name has no PatternLevel entry.
        val patternNameEnum = PatternLevel.byName[patternName]!!;
        val raagName = viewModel.getRaagName()
        val taalName = viewModel.getTaanName()
        Log.d("filename ", raagName)
        // The Taan list is loaded with both the value from getTaanName and the raag name. Any
        // other level yields null, and the !! below then throws, as it also does when a loader
        // returns null.
        val items = when(patternNameEnum){
            PatternLevel.Aalap -> {
                raagRepository.loadAalap(raagName)?.items
            }

            PatternLevel.SargamGeet -> {
                raagRepository.loadSargamGeet(raagName)?.items
            }

            PatternLevel.Taan -> {
                raagRepository.loadTaan(taalName, raagName)?.items
            }

            else -> null;
        }!!
        // Advances only while a later item exists: with 4 items, positions 0 to 2 move on, and
        // position 3 stays put.
        if (viewModel.getPatternPosition() < items.size-1) {
            raagRepository.needsRestart = true;
            val currentName = viewModel.getPatternName()
            viewModel.updatePattern(viewModel.getPatternPosition() + 1, currentName) // Increment the position
        }
    }

    // The new volume is always saved into the selection, but it is applied only while the
    // swarmandal is on, at volume over 100. A silent swarmandal therefore stays silent and picks
    // up the saved value when switched on.
    override fun swarmandalVolumeChanged(volume: Int) {
        val audio = player
        if (audio != null) {
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.swarmandalVolume = volume
                viewModel.updateSelection(data)
            }
            if (raagRepository.isSwarMandalOn) {
                val swarmandalVolume = viewModel.selectionLiveData.value?.baseMusicEntity?.let { it.swarmandalVolume / 100.0f } ?: 10.0f
                audio.swarmandalTrack?.setVolume(swarmandalVolume)
            }
        }
    }

    // Saves the tanpura volume and applies the view model's gain only while the tanpura is on.
    override fun tanpuraVolumeChanged(volume: Int) {
        val audio = player
        if (audio != null) {
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.tanpuraVolume = volume
                viewModel.updateSelection(data)
            }
            if (raagRepository.isTanpuraOn) {
                audio.setTanpuraVolume(viewModel.getTanpuraGain())
            }
        }
    }

    // Saves the tabla volume and applies the view model's gain only while the tabla is on.
    override fun tablaVolumeChanged(volume: Int) {
        val audio = player
        if (audio != null) {
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.tablaVolume = volume
                viewModel.updateSelection(data)
            }
            if (raagRepository.isTablaOn) {
                audio.setTablaVolume(viewModel.getTablaGain())
            }
        }
    }

    // Saves the string volume and applies the view model's gain only while the string is on.
    override fun stringVolumeChanged(volume: Int) {
        val audio = player
        if (audio != null) {
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.stringVolume = volume
                viewModel.updateSelection(data)
            }
            if (raagRepository.isStringOn) {
                audio.setStringVolume(viewModel.getStringGain())
            }
        }
    }

    // Marks a restart, stores the speed and pushes the unchanged selection again, so its observers
    // run with the new speed.
    override fun onSpeedChanged(speed: PlaybackSpeed) {
        Log.d("playback speed ", speed.factor.toString())
        raagRepository.needsRestart = true
        raagRepository.speed = speed
        viewModel.selectionLiveData.value?.let {
            viewModel.updateSelection(it)
        }
    }

    // Steps up from HALF_X to ONE_X to TWO_X and stays at TWO_X. The new value goes to
    // MediaPlaybackController and is not stored here. The when has no else, so a new PlaybackSpeed
    // value needs a branch before this compiles.
    override fun onSpeedIncreased() {
        val currentSpeed = raagRepository.speed
        val newSpeed = when (currentSpeed) {
            PlaybackSpeed.HALF_X -> PlaybackSpeed.ONE_X
            PlaybackSpeed.ONE_X -> PlaybackSpeed.TWO_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.TWO_X
        }
        MediaPlaybackController.increaseSpeed(newSpeed)
    }

    // Steps down from TWO_X to ONE_X to HALF_X and stays at HALF_X, handing the result to
    // MediaPlaybackController.
    override fun onSpeedDecreased() {
        val currentSpeed = raagRepository.speed
        val newSpeed = when (currentSpeed) {
            PlaybackSpeed.HALF_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.ONE_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.ONE_X
        }
        MediaPlaybackController.decreaseSpeed(newSpeed)
    }

    // Sets both flags before updatePattern, so observers of the new pattern see a restart and data
    // reload requested.
    override fun patternDataSelected(
        patternLevel: PatternLevel,
        data: Pattern,
        position: Int
    ) {
        Log.d("taan name", patternLevel.toString())
        raagRepository.needsRestart  = true;
        raagRepository.needsDataReload  = true;
        viewModel.updatePattern(position, patternLevel.title)
    }

    // Hands this activity to launchPaywallActivity.
    override fun premiumSelected() {
        launchPaywallActivity(this)
    }

    // Sets both flags, then saves the scale name into the current selection.
    override fun scaleDataSelected(data: Scale, position: Int) {
        val scaleName = data.name
        raagRepository.needsRestart = true;
        raagRepository.needsDataReload  = true;
        val entry = viewModel.selectionLiveData.value
        if (entry != null) {
            entry.baseMusicEntity.scaleName = scaleName
            viewModel.updateSelection(entry)
        }
    }


    override fun tablaPatternDataSelected(data: TablaPattern, position: Int) {
        raagRepository.needsRestart = false;
        // Reads tablaName, which an earlier tablaDataSelected call sets.
        val taalName : String = tablaName;
        val entry = viewModel.selectionLiveData.value
        if (entry != null) {
            entry.baseMusicEntity.taalName = taalName
            viewModel.updateSelection(entry)
        }
        // The selection is pushed twice: first with the taal name while needsRestart is false,
        // then with both flags set and the tabla pattern position stored.
        raagRepository.needsDataReload = true;
        raagRepository.needsRestart = true;
        val data2 = viewModel.selectionLiveData.value
        if (data2 != null) {
            data2.baseMusicEntity.tablaPatternPosition = position
            viewModel.updateSelection(data2)
        }
    }

    // Only remembers the name for tablaPatternDataSelected, and nothing reaches the selection yet.
    // A null selectedName makes !! throw.
    override fun tablaDataSelected(data: Tabla, position: Int) {
        val selectedName : String = data.selectedName!!
        tablaName = selectedName;
    }

    // Saves the tanpura label with needsRestart cleared. A null label throws.
    override fun tanpuraDataSelected(data: Tanpura, position: Int) {
        Log.d("tanpura data ", data.label.toString());
        raagRepository.needsRestart  = false;
        val tanpuraName : String = data.label!!;
        val entry = viewModel.selectionLiveData.value
        if (entry != null) {
            entry.baseMusicEntity.tanpuraName = tanpuraName
            viewModel.updateSelection(entry)
        }
    }

    // Saves the tanpura sub-pattern position with needsRestart set.
    override fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int) {
        raagRepository.needsRestart  = true;
        val entry = viewModel.selectionLiveData.value
        if (entry != null) {
            entry.baseMusicEntity.tanpuraSubPosition = position
            viewModel.updateSelection(entry)
        }
    }

    override fun onSwarmandalTimeSelected(data: Swarmandaltime) {
        raagRepository.needsRestart  = false;
        // A null time makes !! throw. The value is saved in seconds, the unit startSwarMandalTimer
        // multiplies by 1000.
        val swarLoopTime = data.time!!.toDouble();
        val entry = viewModel.selectionLiveData.value
        if (entry != null) {
            entry.baseMusicEntity.swarmandalTime = swarLoopTime
            viewModel.updateSelection(entry)
        }
        // Restarts a running timer so the new loop time sets the next period right away.
        if (raagRepository.isSwarMandalOn) this.startSwarMandalTimer();
    }

    // Acts only while the swarmandal is on. The speed is saved and set on the player before the
    // pattern is reloaded and the track rebuilt, so the new track uses it.
    override fun onSeekStopped(speed: Int) {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.swarmandalSpeed = speed
                viewModel.updateSelection(data)
            }
            player?.let {
                it.stopSwarmandal()
                it.releaseSwarmandal()
                it.swarmandalSpeed = speed
                loadSwarMandalPattern()
                it.buildSwarmandal(swarmandalpattern)
                startSwarMandalTimer()
            }
        }
    }

    override fun onTanpuraBpmChanged(bpm: Int) {
        // A BPM change arriving while playback is off or the tanpura is off is dropped, not saved.
        if(raagRepository.isPlaying && raagRepository.isTanpuraOn){
            raagRepository.needsRestart  = false;
            val data = viewModel.selectionLiveData.value
            if (data != null) {
                data.baseMusicEntity.tanpuraBpm = bpm
                viewModel.updateSelection(data)
            }
            player?.let {
                it.tanpuraBpm = bpm;
                it.tanpuraTrack?.stop()
                // Only the tanpura track is replaced. The sample count is reset, the old track is
                // released and nulled, and the new one is built and played while the other tracks
                // keep running.
                it.sampleCount = BigDecimal.ZERO // Reset sample count
                it.tanpuraTrack?.release()
                it.tanpuraTrack = null
                it.buildTanpura(tanpurafilterNotes)
                it.tanpuraTrack?.play()
            }
        }
    }

    // Saves the new BPM with needsRestart set. handleBPMChanged does the same.
    override fun bpmChanged(bpm: Int){
        raagRepository.needsRestart  = true;
        val data = viewModel.selectionLiveData.value
        if (data != null) {
            data.baseMusicEntity.bpm = bpm
            viewModel.updateSelection(data)
        }
    }

    // Same steps as bpmChanged.
    override fun handleBPMChanged(bpm: Int){
        raagRepository.needsRestart  = true;
        val data = viewModel.selectionLiveData.value
        if (data != null) {
            data.baseMusicEntity.bpm = bpm
            viewModel.updateSelection(data)
        }
    }

    // isPlaying is set first, so togglePlayback takes its stop path from now on.
    override fun onPlaybackStarted() {
        raagRepository.isPlaying = true
        Log.d("tanpura data ", true.toString());
        // Posting updateTask starts the time updates that onPlaybackStopped removes.
        player?.let { it.mainHandler.post(it.updateTask) }
        val textView = getPlayerTextView()!!;
        // Binds the highlighter to the player text view; the !! throws if that view is missing.
        textHighlighter.bind(textView);
        PlayStateIcon.setPlayState(getPlayButton()!!, true)
        PlayStateIcon.setPlayState(getStringPlayButton()!!, raagRepository.isStringOn)
        PlayStateIcon.setPlayState(getTablaPlayButton()!!, raagRepository.isTablaOn)
        PlayStateIcon.setPlayState(getTanpuraPlayButton()!!, raagRepository.isTanpuraOn)
    }


    // Stops the tracks and the clock right after the default back handling, instead of waiting for
    // onDestroy.
    override fun onBackPressed() {
        super.onBackPressed();
        player?.let {
            it.stopAll()
            getTimeHandle().stop();
        }
    }

    // Routes toolbar up-navigation into back handling and returns true to mark it handled.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        onBackPressed()
        return true
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    // Runs the base view lookup first and then finds the three pattern-type buttons. onCreate
    // calls this before attaching listeners, so the ?. calls there see these results.
    override fun initializeViews() {
        super.initializeViews();
        aalapButton = findViewById(R.id.play_aalap)
        sargamButton = findViewById(R.id.play_sargam)
        taanButton = findViewById(R.id.play_taan)
    }
}

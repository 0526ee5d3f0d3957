/*
 * Runs the screen that plays a string track, tabla, tanpura and a repeating swarmandal strum.
 * onCreate wires the buttons to coded listener objects and builds the repository, the view model
 * and the AudioHandler, then registers with MediaPlaybackController and observes the selection
 * LiveData. Each selection or seek callback changes the selection's baseMusicEntity in place,
 * saves it, and sets the needsRestart and needsDataReload flags on raagRepository. Play requests
 * go through syncPlayerState, which builds and starts the tracks, while the media callbacks set
 * isPlaying and the button states. The swarmandal is always restarted in the same order: stop,
 * release, regenerate, build, reschedule.
 */
package com.lorbedex.sanam.ralrozo.Controller

import app.audio.AudioHandler
import com.lorbedex.sanam.ralrozo.R
import app.timer.SeekListener
import app.timer.TablaControlListener
import config.PatternLevel
import paywall.ui.MediaPlaybackController
import paywall.ui.PlaybackEventListener
import app.db.model.ResourceFactory
import app.db.model.TablaViewModel
import app.music.data.GeneratedPattern
import app.music.data.GeneratedTablaPattern
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Swarmandaltime
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import playback.AudioStateListener
import playback.SwarMandalMode
import playback.PlaybackSpeed
import app.ralrozo.pattern.HighlightShiftAction
import app.ralrozo.pattern.MusicPlayerActivity
import app.ralrozo.pattern.PatternClickListener
import app.ralrozo.pattern.SelectionObserver
import app.ralrozo.pattern.TablaClickAction
import app.ralrozo.pattern.TablaClickListener
import app.ralrozo.pattern.TablaSimpleClickListener
import rating.RatingHelper
import app.repository.RaagRepository
import ui.setPlayingState
import unnamed.TypewriterView

import android.os.Bundle
import app.music.PatternProcessor
import androidx.lifecycle.ViewModelProvider
import app.db.model.TablaEntity
import app.handler.TablaDataSelection
import app.music.data.GeneratedTanpuraPattern
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge

import java.math.BigDecimal

/**
 * Because the activity implements every control, audio, playback, seek and selection interface
 * itself, all of those callbacks land on this one object. The raagRepository flags (isPlaying,
 * isStringOn, isTablaOn, isTanpuraOn, isSwarMandalOn) are the state they share.
 */
class TablaActivity : MusicPlayerActivity(), TablaControlListener, AudioStateListener,
    PlaybackEventListener, SeekListener, TablaDataSelection {
    lateinit var raagRepository: RaagRepository
    lateinit var viewModel: TablaViewModel
    lateinit var textHighlighter: TypewriterView
    /**
     * syncPlayerState reads pattern, tablafilterNotes and tanpurafilterNotes, so each must be
     * assigned before the first play. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pattern: List<GeneratedPattern>
    lateinit var tablafilterNotes: ArrayList<GeneratedTablaPattern>
    /**
     * onPlaybackTimeUpdate indexes this list with the highlighter's highlightCount to find the
     * note to show.
     */
    lateinit var processtablanotes: ArrayList<GeneratedTablaPattern>
    lateinit var tanpurafilterNotes: ArrayList<GeneratedTanpuraPattern>
    /**
     * Only its size is used, as the noteCount passed to appendHighlight.
     */
    var highlightNotes: List<String> = emptyList()
    /**
     * Every use goes through ?.let, so calls that arrive while it is null do nothing.
     */
    var tablaPlayer: AudioHandler? = null
    /**
     * Shows highlightCount + 1, so the first note displays as 1.
     */
    private var counterTextView: TextView? = null

    /**
     * buildSwarMandalPattern dereferences this with !!, so it must be set before any swarmandal
     * rebuild.
     */
    var patternBuilder: PatternProcessor? = null
    /**
     * Written only by buildSwarMandalPattern. onSwarMandalToggle and restartSwarMandal reuse
     * whatever it last produced without regenerating it.
     */
    private lateinit var swarmandalpattern: List<GeneratedPattern>

    /**
     * setContentView must come before initializeViews and the findViewById calls, or the lookups
     * find nothing and the non-null findViewById calls throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        setupToolbar()

        initializeViews()
        setupSeekBarListeners()
        // Set click listeners
        getPlayButton()?.setOnClickListener(TablaSimpleClickListener(0))
        getStringPlayButton()?.setOnClickListener(PatternClickListener(21))
        getTablaPlayButton()?.setOnClickListener(PatternClickListener(22))
        getTanpuraPlayButton()?.setOnClickListener(PatternClickListener(23))
        getSwarMandalButton()?.setOnClickListener(PatternClickListener(24))
        getSwarMandalPlayButton()?.setOnClickListener(PatternClickListener(25))
        getFastButton()?.setOnClickListener(PatternClickListener(26))
        getSlowButton()?.setOnClickListener(PatternClickListener(27))
        findViewById<ImageView>(R.id.selectTabla).setOnClickListener(PatternClickListener(28))
        findViewById<ImageView>(R.id.selectedPattern).setOnClickListener(TablaSimpleClickListener(1))
        findViewById<Button>(R.id.button_raag).setOnClickListener(TablaClickListener(this,
            0))
        findViewById<Button>(R.id.button_master).setOnClickListener(TablaClickListener(this, 1))
        findViewById<Button>(R.id.button_taal).setOnClickListener(TablaClickListener(this, 2))
        findViewById<Button>(R.id.sum).setOnClickListener(TablaClickListener(this, 3))
        findViewById<Button>(R.id.backward).setOnClickListener(TablaClickListener(this, 4))
        findViewById<Button>(R.id.forward).setOnClickListener(TablaClickListener(this, 5))
        raagRepository = RaagRepository(this)
        val factory = ViewModelProvider(this)
        viewModel = factory.get(TablaViewModel::class.java)
        tablaPlayer = AudioHandler(applicationContext, this)
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer.
        // viewModelObserver is declared lower down, but property initializers run at construction,
        // so it is already set here.
        viewModel.selectionLiveData.observeForever(viewModelObserver)
        textHighlighter = TypewriterView()
        counterTextView = findViewById(R.id.playertext)
        // The activity is added to a shared listener list and removed again in onDestroy.
        MediaPlaybackController.listeners.add(this)
        startMediaPlaybackService()
        // Records "TablaActivity" under LAST_ACTIVITY in the private AppPreferences file. apply()
        // writes the change in the background.
        val preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("LAST_ACTIVITY", "TablaActivity")
        editor.apply()
    }

    /**
     * Created together with the activity, with the activity itself and the value 2 as constructor
     * arguments. The same instance must be passed to removeObserver in onDestroy.
     */
    private val viewModelObserver =
        SelectionObserver<TablaEntity>(
            this,
            2
        )

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Undoes onCreate in reverse: it unregisters the listener and the observer, then stops the
     * service before silencing the audio.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaPlaybackController.listeners.remove(this)
        viewModel.selectionLiveData.removeObserver(viewModelObserver)
        stopMediaPlaybackService()
        // Whatever way the screen goes, its sound, updates and repeating strum go with it.
        stopRepeatingTaskIfNeeded()
        tablaPlayer?.let {
            it.stopAll()
            it.releaseSwarmandal()
            // timeHandle.stop sits inside the let, so it is skipped when no player was created.
            timeHandle.stop()
        }
    }

    /**
     * Stops the tracks and the time updates, but the swarmandal release is left to onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        tablaPlayer?.let {
            it.stopAll()
            timeHandle.stop()
        }
    }


    /**
     * The overflow menu is shown without the subscription and feedback items. Returning true makes
     * the menu appear.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_overflow, menu)
        menu?.findItem(R.id.subscription)?.isVisible = false
        menu?.findItem(R.id.feedback_button)?.isVisible = false
        return true
    }

    /**
     * Only the rating item is handled here. Every item, including that one, still goes on to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.rating_button) {
            Log.d("menuitem ", "rating")
            RatingHelper.requestRating(this)
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // The direct call makes sure the overridden onBackPressed stops the tracks and the time
        // updates when the toolbar's up arrow is used.
        onBackPressed()
        return true
    }

    /**
     * Starts playback when isPlaying is false and stops it otherwise. It never sets isPlaying
     * itself; onPlaybackStarted and onPlaybackStopped do that.
     */
    fun syncPlayerState() {
        tablaPlayer?.let { player ->

            if (!raagRepository.isPlaying) {
                player.buildStringTrack(pattern)
                player.buildTabla(tablafilterNotes)
                player.buildTanpura(tanpurafilterNotes)
                // A part that is switched off is still built, but at volume 0. For example, with
                // isStringOn false the string track plays silently, and toggleStringPlayback later
                // only raises the volume.
                player.setStringVolume(
                    if (raagRepository.isStringOn) viewModel.stringGain else 0f
                )
                player.setTablaVolume(
                    if (raagRepository.isTablaOn) viewModel.tablaGain else 0f
                )
                player.setTanpuraVolume(
                    if (raagRepository.isTanpuraOn) viewModel.tanpuraGain else 0f
                )
                player.playAll()

                timeHandle.start()

            } else {
                // The swarmandal is switched off through the toggle, which also flips
                // isSwarMandalOn to false, so it does not keep repeating after the main tracks
                // stop.
                if (raagRepository.isSwarMandalOn) {
                    onSwarMandalToggle()
                }
                player.stopAll()
                timeHandle.stop()
            }
        }
    }

    /**
     * Rebuilds swarmandalpattern from the current selection. With no selection it falls back to
     * scale "C" and swarmandal mode 1.
     */
    fun buildSwarMandalPattern() {
        val selection = viewModel.selectionLiveData.value
        val scaleName = selection?.baseMusicEntity?.scale ?: "C"
        val swarMandalMode =
            SwarMandalMode.fromValue(selection?.baseMusicEntity?.swarmandalMode ?: 1)!!
        val scale = raagRepository.findScale(scaleName)
        val swarmandalPatterns: Pattern =
            raagRepository.getSwarmandalPattern(swarMandalMode, viewModel.getRaagName())
        // patternBuilder must be assigned before this method runs, otherwise the !! throws. The
        // "Universal" thaat entry and the scale found for scaleName must also exist.
        swarmandalpattern = patternBuilder!!.generatePattern(
            swarmandalPatterns,
            raagRepository.findThaatEntry("Universal")!!,
            scale!!,
            16,
            false
        ).first

        // Every generated note is rewritten with "S" in front, in place, after it is
        // generated and before it reaches the player.
        swarmandalpattern.forEach { item ->
            item.note = "S" + item.note
        }
    }


    /**
     * Makes the same change as bpmChanged: it sets needsRestart, stores the bpm and saves.
     */
    override fun handleBPMChanged(bpm: Int) {
        raagRepository.needsRestart = true
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.bpm = bpm
            viewModel.saveSelection(this)
        }
    }


    override fun tablaPatternDataSelected(data: TablaPattern, position: Int) {


        // needsRestart is set false before the taal name is saved, then set true before the
        // pattern position is saved. Because of this order, the two saves see different flag
        // values.
        raagRepository.needsRestart = false
        viewModel.selectionLiveData.value?.apply {
            // The taal name comes from getTablaName(), not from the data argument.
            baseMusicEntity.taalName = getTablaName()
            viewModel.saveSelection(this)

        }
        raagRepository.needsRestart = true
        raagRepository.needsDataReload = true
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.tablaPatternPosition = position
            viewModel.saveSelection(this)
        }
    }

    override fun scaleDataSelected(data: Scale, position: Int) {
        // Throws if the chosen scale has no name.
        val scale = data.name!!

        raagRepository.needsRestart = true
        raagRepository.needsDataReload = true
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.scale = scale
            viewModel.saveSelection(this)
        }
    }


    override fun patternDataSelected(patternLevel: PatternLevel, data: Pattern, position: Int) {

        raagRepository.needsRestart = true
        raagRepository.needsDataReload = true
        // The level's title is passed as the pattern name, and the list position becomes the
        // pattern position.
        viewModel.updatePattern(position, patternLevel.title)
    }


    /**
     * Only the tabla name is set; no restart or reload flag is touched here.
     */
    override fun tablaDataSelected(data: Tabla, position: Int) {
        val tablaName = data.selectedName!!
        setTablaName(tablaName)
    }

    override fun tanpuraDataSelected(data: Tanpura, position: Int) {
        // A tanpura change is saved with needsRestart false, unlike the tanpura sub-pattern change
        // below, which sets it true.
        raagRepository.needsRestart = false
        val tanpura = data.label!!
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.tanpura = tanpura
            viewModel.saveSelection(this)
        }
    }

    override fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int) {
        raagRepository.needsRestart = true
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.tanpuraSubPosition = position
            viewModel.saveSelection(this)
        }
    }

    override fun premiumSelected() {
        launchPaywallActivity(this)
    }

    override fun onSpeedIncreased() {
        // Steps up one level and stops at the top: HALF_X becomes ONE_X, ONE_X becomes TWO_X, and
        // TWO_X stays TWO_X. raagRepository.speed is only updated in onSpeedChanged.
        val newSpeed = when (raagRepository.speed) {
            PlaybackSpeed.ONE_X -> PlaybackSpeed.TWO_X
            PlaybackSpeed.HALF_X -> PlaybackSpeed.ONE_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.TWO_X
        }

        MediaPlaybackController.increaseSpeed(newSpeed)
    }

    override fun onSpeedDecreased() {
        // Mirrors onSpeedIncreased downward: TWO_X becomes ONE_X, ONE_X becomes HALF_X, and HALF_X
        // stays HALF_X.
        val newSpeed = when (raagRepository.speed) {
            PlaybackSpeed.ONE_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.HALF_X -> PlaybackSpeed.HALF_X
            PlaybackSpeed.TWO_X -> PlaybackSpeed.ONE_X
        }

        MediaPlaybackController.decreaseSpeed(newSpeed)

    }


    override fun onPlaybackStarted() {
        raagRepository.isPlaying = true
        tablaPlayer?.let {
            // Posts the player's updateTask on its main handler. onPlaybackStopped removes the
            // same task.
            it.mainHandler.post(it.updateTask)
        }

        // The !! on the view getters throws if a view is missing from the layout.
        textHighlighter.bind(getPlayerTextView()!!)

        getPlayButton()!!.setPlayingState(true)
        getStringPlayButton()!!.setPlayingState(raagRepository.isStringOn)
        getTablaPlayButton()!!.setPlayingState(raagRepository.isTablaOn)
        getTanpuraPlayButton()!!.setPlayingState(raagRepository.isTanpuraOn)
    }

    override fun onPlaybackStopped() {

        tablaPlayer?.let {
            // Removes updateTask from the main handler, so the time updates stop along with
            // playback.
            it.mainHandler.removeCallbacks(it.updateTask)

        }
        raagRepository.isPlaying = false

        getPlayButton()!!.setPlayingState(false)
        getStringPlayButton()!!.setPlayingState(false)
        getTablaPlayButton()!!.setPlayingState(false)
        getTanpuraPlayButton()!!.setPlayingState(false)
    }

    override fun onSpeedChanged(newSpeed: PlaybackSpeed) {
        Log.d("playback speed ", "" + newSpeed.factor)
        // The selection object itself is unchanged; it is saved again after the new speed is
        // stored.
        raagRepository.needsRestart = true
        raagRepository.speed = newSpeed
        viewModel.selectionLiveData.value?.apply {
            viewModel.saveSelection(this)
        }
    }

    override fun onPlayClicked() {
        raagRepository.needsDataReload = true
        syncPlayerState()
        // syncPlayerState has already acted on the current isPlaying, so the service check
        // receives the same flag that decided whether to start or stop.
        checkPlayingservice(raagRepository.isPlaying)
    }

    /**
     * Only the volume and the flag change; no track is rebuilt. Toggling while stopped therefore
     * only decides the volume the next syncPlayerState uses.
     */
    override fun toggleStringPlayback() {
        tablaPlayer?.let {
            val newState = !raagRepository.isStringOn
            it.setStringVolume(if (newState) viewModel.stringGain else 0f)
            raagRepository.isStringOn = newState
            if (newState) {
                getStringPlayButton()?.setImageResource(R.drawable.pause)
            } else {
                getStringPlayButton()?.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
        }
    }

    override fun toggleTablaPlayback() {
        tablaPlayer?.let {
            val newState = !raagRepository.isTablaOn
            it.setTablaVolume(if (newState) viewModel.tablaGain else 0f)
            raagRepository.isTablaOn = newState
            if (newState) {
                getTablaPlayButton()?.setImageResource(R.drawable.pause)
            } else {
                getTablaPlayButton()?.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
        }
    }

    override fun toggleTanpuraPlayback() {
        tablaPlayer?.let {
            val newState = !raagRepository.isTanpuraOn
            it.setTanpuraVolume(if (newState) viewModel.tanpuraGain else 0f)
            raagRepository.isTanpuraOn = newState
            if (newState) {
                getTanpuraPlayButton()?.setImageResource(R.drawable.pause)
            } else {
                getTanpuraPlayButton()?.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
        }
    }

    /**
     * The new level is saved first. The gain is applied only while the string part is on;
     * otherwise the track stays at 0 and the saved level is used when it is next switched on.
     */
    override fun stringVolumeChanged(progress: Int) {
        tablaPlayer?.let {
            viewModel.selectionLiveData.value?.let {
                it.baseMusicEntity.stringVolume = progress
                viewModel.saveSelection(it)
            }

            if (raagRepository.isStringOn) {
                it.setStringVolume(viewModel.stringGain)
            }
        }
    }

    override fun tanpuraVolumeChanged(progress: Int) {
        tablaPlayer?.let { player ->

            viewModel.selectionLiveData.value?.let {
                it.baseMusicEntity.tanpuraVolume = progress
                viewModel.saveSelection(it)
            }
            if (raagRepository.isTanpuraOn) {
                player.setTanpuraVolume(viewModel.tanpuraGain)
            }
        }
    }

    override fun onTanpuraBpmChanged(progress: Int) {
        // The change only takes effect while playing with the tanpura on. Otherwise it is dropped
        // and not even saved.
        if (raagRepository.isPlaying && raagRepository.isTanpuraOn) {
            raagRepository.needsRestart = false
            viewModel.selectionLiveData.value?.apply {
                baseMusicEntity.tanpuraBpm = progress
                viewModel.saveSelection(this)
            }

            tablaPlayer?.let {
                it.tanpuraBpm = progress
                // Replaces the tanpura track: it stops and releases the old one, resets
                // sampleCount to zero, builds from tanpurafilterNotes at the new bpm, and starts
                // playing.
                it.tanpuraTrack?.stop()
                it.sampleCount = BigDecimal.ZERO
                it.tanpuraTrack?.release()
                it.tanpuraTrack = null
                it.buildTanpura(tanpurafilterNotes)
                it.tanpuraTrack?.play()
            }
        }
    }


    override fun tablaVolumeChanged(progress: Int) {
        tablaPlayer?.let {
            viewModel.selectionLiveData.value?.let {
                it.baseMusicEntity.tablaVolume = progress
                viewModel.saveSelection(it)
            }
            if (raagRepository.isTablaOn) {
                it.setTablaVolume(viewModel.tablaGain)
            }
        }
    }

    override fun swarmandalVolumeChanged(progress: Int) {
        tablaPlayer?.let { player ->

            viewModel.selectionLiveData.value?.let {
                it.baseMusicEntity.swarmandalVolume = progress
                viewModel.saveSelection(it)
            }


            if (raagRepository.isSwarMandalOn) {
                // The stored value is a percentage
                val volume = viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalVolume?.div(100f) ?: 10f
                player.swarmandalTrack?.setVolume(volume)

            }
        }
    }

    override fun onSwarMandalToggle() {
        tablaPlayer?.let { player ->

            if (!raagRepository.isSwarMandalOn) {

                player.buildSwarmandal(swarmandalpattern)
                scheduleTimeTask()
            } else {
                // Switching off cancels the repeating task before stopping the track, so the task
                // does not trigger the strum again.
                stopRepeatingTaskIfNeeded()
                player.stopSwarmandal()
            }


            // newVolume is worked out from the old isSwarMandalOn value, before the flip below.
            // Switching on gives the stored percentage and switching off gives 0.
            val newVolume = if (raagRepository.isSwarMandalOn) 0f else
                viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalVolume?.div(100f) ?: 10f
            player.swarmandalTrack?.setVolume(newVolume)

            raagRepository.isSwarMandalOn = !raagRepository.isSwarMandalOn
            if (raagRepository.isSwarMandalOn) {
                getSwarMandalPlayButton()?.setImageResource(R.drawable.pause)
            } else {
                getSwarMandalPlayButton()?.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
        }
    }

    /**
     * The seek value is stored as swarmandalBpm and given to the player before the pattern is
     * regenerated and rebuilt. The change only takes effect while the swarmandal is on.
     */
    override fun onSeekStopped(duration: Int) {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.selectionLiveData.value?.apply {
                baseMusicEntity.swarmandalBpm = duration
                viewModel.saveSelection(this)
            }

            tablaPlayer?.let {
                it.stopSwarmandal()
                it.releaseSwarmandal()
                it.swarmandalBpm = duration
                buildSwarMandalPattern()
                it.buildSwarmandal(swarmandalpattern)
                scheduleTimeTask()
            }
        }
    }

    override fun selectAlternateSwarMandalMode() {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.selectionLiveData.value?.apply {
                // The selection is changed in place, so buildSwarMandalPattern reads the new mode
                // from selectionLiveData.value when it regenerates.
                baseMusicEntity.swarmandalMode = 1
                viewModel.saveSelection(this)
            }

            tablaPlayer?.let {
                it.stopSwarmandal()
                it.releaseSwarmandal()
                buildSwarMandalPattern()
                it.buildSwarmandal(swarmandalpattern)
                scheduleTimeTask()
            }
        }
    }

    override fun resetSwarMandalPlayback() {
        if (raagRepository.isSwarMandalOn) {
            raagRepository.needsRestart = false
            viewModel.selectionLiveData.value?.apply {
                // Same sequence as selectAlternateSwarMandalMode, but it stores mode 0 before
                // regenerating.
                baseMusicEntity.swarmandalMode = 0
                viewModel.saveSelection(this)
            }

            tablaPlayer?.let {
                it.stopSwarmandal()
                it.releaseSwarmandal()
                buildSwarMandalPattern()
                it.buildSwarmandal(swarmandalpattern)
                scheduleTimeTask()
            }
        }
    }

    override fun bpmChanged(progress: Int) {
        raagRepository.needsRestart = true
        viewModel.selectionLiveData.value?.apply {
            baseMusicEntity.bpm = progress
            viewModel.saveSelection(this)
        }
    }

    override fun onSwarmandalTimeSelected(data: Swarmandaltime) {
        raagRepository.needsRestart = false
        // The time is stored in seconds. For example, "8" becomes 8.0, and scheduleTimeTask turns
        // it into 8000 ms plus one pass.
        val time = data.time!!.toDouble()
        viewModel.selectionLiveData.value?.apply {
            this.baseMusicEntity.swarmandalInterval = time
            viewModel.saveSelection(this)
        }
        // A playing swarmandal is rescheduled straight away, so a new time takes effect without
        // waiting for the old delay to run out.
        if (raagRepository.isSwarMandalOn) scheduleTimeTask()
    }

    override fun nextPattern() {
        val patternList = raagRepository.loadLehra(viewModel.getRaagName())
        // With three items lastIndex is 2: position 1 moves to 2, and position 2 stays. A missing
        // list gives 0 and an empty list gives -1, so neither case advances.
        val lastIndex = if (patternList?.items != null) patternList?.items?.size?.minus(1) else 0
        lastIndex?.let {
            if (viewModel.getPatternPosition() < it) {
                raagRepository.needsRestart = true
                val name = viewModel.selectionLiveData.value?.patternName ?: "Lehra"
                viewModel.updatePattern(viewModel.getPatternPosition() + 1, name)
            }
        }
    }

    override fun previousPattern() {
        // Stops at position 0. The current pattern name is kept, with "Lehra" used when there is
        // no selection.
        if (viewModel.getPatternPosition() != 0) {
            raagRepository.needsRestart = true
            val name = viewModel.selectionLiveData.value?.patternName ?: "Lehra"
            viewModel.updatePattern(viewModel.getPatternPosition() - 1, name)
        }
    }

    private fun scheduleTimeTask() {
        tablaPlayer?.let { player ->
            // Repeat after the selected interval plus the length of one swarmandal pass
            val delayTime =
                ((viewModel.selectionLiveData.value?.baseMusicEntity?.swarmandalInterval
                    ?: 5.0) * 1000).toLong()
            val durationMillis = (player.swarmandalDuration * 1000.0).toLong()
            val intervalMillis = delayTime + durationMillis

            // The old task is cancelled first, so only one repeating strum runs at a time.
            stopRepeatingTaskIfNeeded()
            startRepeatingTask(intervalMillis, TablaClickAction(this, 4))
        }
    }

    companion object {
        private const val DEFAULT_VALUE2 = 0
    }


    override fun onPlaybackTimeUpdate(current: Long, totalTime: Long) {
        var preTempoMillis: Double = 0.0

        val notes = processtablanotes
        // A note is shown once playback time reaches startTime. Each shown note then moves
        // startTime on by that note's length, which spaces the highlights.
        if (textHighlighter.startTime <= current) {

            counterTextView?.text = (textHighlighter.highlightCount + 1).toString()

            // highlightCount is not changed here. It must stay below the size of
            // processtablanotes, or get throws IndexOutOfBoundsException.
            val note = notes[textHighlighter.highlightCount]

            tablaPlayer?.let { player ->
                val gapTime = note.gapTime
                val bpm = player.tablaBpm
                // tempoScale turns the note's gapTime and the player's tabla bpm into a BigDecimal
                // length that is then scaled by 1000 to milliseconds.
                val tempo = AudioHandler.tempoScale(
                    gapTime,
                    bpm
                )


                // toLong drops any fractional milliseconds. For example, 0.3337 becomes 333 ms.
                preTempoMillis = tempo.multiply(BigDecimal.valueOf(1000)).toLong().toDouble()
                textHighlighter.startTime += preTempoMillis.toLong()

                // figure out “name” and row‐offset
                val name = note.tablaScreenName
                val noteCount = highlightNotes!!.size

                // highlight the current note
                textHighlighter.appendHighlight(
                    HighlightShiftAction(this, totalTime, 2),
                    name,
                    noteCount
                )
            }

        }
    }


    override fun onSwarMandalClicked() {
        // Nothing happens when no swarmandal entry loads. Otherwise the sheet opens with the saved
        // swarmandalBpm, or 600 when there is no selection.
        val swarmandalEntry = raagRepository.loadSwarmandal()
        if (swarmandalEntry != null) {
            val selection = viewModel.selectionLiveData.value
            val defaultValue = selection?.baseMusicEntity?.swarmandalBpm ?: 600
            showSwarMandalBottomSheet(swarmandalEntry, defaultValue)
        }
    }



    /** Restarts a playing swar-mandal with the pattern the last reload rebuilt. */
    fun restartSwarMandal() {
        tablaPlayer?.let {
            it.stopSwarmandal()
            it.releaseSwarmandal()
            it.buildSwarmandal(swarmandalpattern)
            // Re-arms the repeating strum with the current interval and the new pass length.
            scheduleTimeTask()
        }
    }
}

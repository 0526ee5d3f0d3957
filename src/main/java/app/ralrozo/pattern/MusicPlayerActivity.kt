/*
 * Base activity for the music player screens. onCreate builds a RecordingTimer and registers a
 * low-importance notification channel, and subclasses then call initializeViews, setupToolbar and
 * setupSeekBarListeners to bind the shared controls. The seek bar callbacks cast the activity to
 * PlaybackEventListener, so a subclass that does not implement it fails at runtime on the first
 * slider event. Playback state reaches MediaPlaybackService through a static flag plus a
 * foreground-service intent. A main-looper task kept in handler and runnable can be cancelled
 * later, and the show methods open the selection sheets on the support fragment manager.
 */
package app.ralrozo.pattern

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import app.music.data.SwarMandalData
import app.timer.RecordingTimer
import com.lorbedex.sanam.ralrozo.R
import com.lorbedex.sanam.ralrozo.Services.MediaPlaybackService
import paywall.ui.PlaybackEventListener
import config.PatternLevel
import app.music.data.Displayable
import paywall.ui.TanpuraSheet
import unnamed.CustomSheet
import unnamed.FavouriteSheet
import unnamed.PatternViewModel
import unnamed.TaanSelectionSheet
import unnamed.ResetDialogFragment
import unnamed.TaalSelectionSheet
import unnamed.TimePickerSheet

abstract class MusicPlayerActivity : SubscriptionActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Default taal and its beat count; the screens read and change both through the accessors at
     * the bottom.
     */
    var tablaName = "Teentaal"
    var tablaBeat = 16
    var playerTextView: TextView? = null
    var stringPlayButton: ImageView? = null
    var tablaPlayButton: ImageView? = null
    var tanpuraPlayButton: ImageView? = null
    var swarMandalPlayButton: ImageView? = null
    var swarMandalButton: Button? = null
    var slowButton: Button? = null
    var fastButton: Button? = null
    var playButton: ImageView? = null
    var prevButton: ImageView? = null
    var nextButton: ImageView? = null
    /**
     * Both stay unset until startRepeatingTask runs, and reading them earlier throws, which is why
     * stopRepeatingTaskIfNeeded checks isInitialized first.
     */
    lateinit var handler: Handler
    lateinit var runnable: Runnable

    lateinit var timeHandle: RecordingTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so getTimeHandle is usable only after onCreate.
        timeHandle = RecordingTimer.forActivity(this)
        val channelId = "music_channel"
        val channelName = "Music Player"
        val channelDescription = "Music Player Notifications"
        val importance = NotificationManager.IMPORTANCE_LOW
        // Android treats creating an already existing channel with the same id as an update rather
        // than a duplicate, so this can run on every onCreate.
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = channelDescription
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Each view stays null if the layout inflated by the subclass lacks that id, so callers use
     * safe calls.
     */
    open fun initializeViews() {
        playButton = findViewById(R.id.playButton)
        fastButton = findViewById(R.id.fastButton)
        slowButton = findViewById(R.id.slowButton)
        nextButton = findViewById(R.id.nextButton)
        prevButton = findViewById(R.id.prevButton)
        stringPlayButton = findViewById(R.id.stringPlayButton)
        tablaPlayButton = findViewById(R.id.tablaPlayButton)
        tanpuraPlayButton = findViewById(R.id.tanpuraPlayButton)
        swarMandalPlayButton = findViewById(R.id.swarMandalPlayButton)

        swarMandalButton = findViewById(R.id.showSwarMandalButton)
        playerTextView = findViewById(R.id.playerTextView)

        // Lets the text view scroll its own content when the text is longer than the view.
        playerTextView?.movementMethod = ScrollingMovementMethod()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun stopMediaPlaybackService() {
        stopService(Intent(this, MediaPlaybackService::class.java))
    }

    fun startMediaPlaybackService() {
        // Started as a foreground service, so Android expects the service to call startForeground
        // shortly after it starts.
        startForegroundService(Intent(this, MediaPlaybackService::class.java))
    }

    fun checkPlayingservice(playing: Boolean = false) {
        // The static flag is set before the intent is sent, so the service reads the new value
        // when the Playing action arrives.
        MediaPlaybackService.isPlaying = playing
        this.startForegroundService(Intent(this,
            MediaPlaybackService::class.java).setAction("com.lorbedex.sanam.ralrozo.Playing"))
    }

    /**
     * Every call replaces handler and runnable, so a later stop only reaches the task from the
     * most recent call. The runnable is posted once right away, and RepeatingTask receives the
     * interval.
     */
    fun startRepeatingTask(interval: Long,
                           action: () -> Unit) {
        handler = Handler(Looper.getMainLooper())
        runnable = RepeatingTask(action, this, interval)
        handler.post(runnable)
    }

    fun stopRepeatingTask(handler: Handler, runnable: Runnable) {
        // Removes only the posts of this runnable that are still pending. A run already in
        // progress still finishes.
        handler.removeCallbacks(runnable)
    }

    fun stopRepeatingTaskIfNeeded() {
        if (this::handler.isInitialized && this::runnable.isInitialized) {
            // Stop the repeating task
            stopRepeatingTask(handler, runnable)
        }
    }

    open fun setFont() {
        // FontState.fontRes decides the typeface. Nothing changes if playerTextView was never
        // found.
        val typeface = ResourcesCompat.getFont(this, FontState.fontRes)
        playerTextView?.typeface = typeface
    }

    /**
     * SeekBarListener passes untyped values, so each is cast to Int before it reaches the Int
     * callbacks. By default the stop-tracking callback does nothing.
     */
    fun createSeekBarChangeListener(
        onProgressChanged: (Int) -> Unit,
        onStopTrackingTouch: (Int) -> Unit = {}
    ): SeekBarListener = SeekBarListener({ onProgressChanged(it as Int) }, { onStopTrackingTouch(it as Int) })

    fun setupSeekBarListeners() {
        val tempoSeekBar = findViewById<SeekBar>(R.id.seekBar_progress)
        // The tempo bar hands its value on when the drag ends; the other bars on every step.
        tempoSeekBar.setOnSeekBarChangeListener(SeekBarListener({},
            { (this as PlaybackEventListener).bpmChanged(it as Int) }))

        val stringSeekBar = findViewById<SeekBar>(R.id.seekBar_strings)
        // The volume bars report through onProgressChanged, so the service side gets every step
        // while the thumb moves.
        stringSeekBar.setOnSeekBarChangeListener(createSeekBarChangeListener({
            (this as PlaybackEventListener).stringVolumeChanged(it)
        }))

        val tablaSeekBar = findViewById<SeekBar>(R.id.seekBar_tabla)
        tablaSeekBar.setOnSeekBarChangeListener(createSeekBarChangeListener({
            (this as PlaybackEventListener).tablaVolumeChanged(it)
        }))

        val tanpuraSeekBar = findViewById<SeekBar>(R.id.seekBar_tanpura)
        tanpuraSeekBar.setOnSeekBarChangeListener(createSeekBarChangeListener({
            (this as PlaybackEventListener).tanpuraVolumeChanged(it)
        }))

        val swarMandalSeekBar = findViewById<SeekBar>(R.id.seekBar_swarmandel)
        swarMandalSeekBar.setOnSeekBarChangeListener(createSeekBarChangeListener({
            (this as PlaybackEventListener).swarmandalVolumeChanged(it)
        }))
    }

    // Custom bottom sheet functions
    fun showCustomBottomSheet(
        dataModelList: Displayable,
        patternLevel: PatternLevel,
        patternIdList: List<Int>?,
        dataCheck: Boolean = false,
        viewModel: PatternViewModel? = null,
        title: String = "Select",
    ) {
        // The sheet gets its repository and title after it is built but before show, so both are
        // already set when it appears.
        val bottomSheet = CustomSheet(
            dataModelList, patternLevel, dataCheck, patternIdList
        )

        bottomSheet.repository = viewModel
        bottomSheet.title = title
        bottomSheet.show(supportFragmentManager, "CustomPatternBottomSheet")
    }

    fun showBottomSheet(
        dataModelList: Displayable,
        patternLevel: PatternLevel,
        patternIdList: List<Int>?,
        dataCheck: Boolean = false,
        viewModel: PatternViewModel? = null
    ) {
        // This sheet and the taal sheet at 334 share the tag "CustomBottomSheet", so a lookup by
        // that tag finds whichever one was added last.
        val bottomSheet = FavouriteSheet(
            dataModelList, patternLevel, dataCheck, patternIdList
        )
        bottomSheet.repository = viewModel
        bottomSheet.show(supportFragmentManager, "CustomBottomSheet")
    }

    fun showTablaSheet(dataModelList: Displayable, check: Boolean = false) {
        val bottomSheet = TaalSelectionSheet(
            dataModelList, check
        )
        bottomSheet.show(supportFragmentManager, "CustomBottomSheet")
    }

    fun showTanpuraBottomSheet(
        dataModelList: Displayable,
        flag: Boolean = false,
        dataId: Int
    ) {
        // dataId goes to the sheet unchanged together with the flag.
        val bottomSheet = TanpuraSheet(
            dataModelList, flag, dataId
        )
        bottomSheet.show(supportFragmentManager, "TanpuraCustomBottomSheet")
    }

    fun showTaanBottomSheet(
        dataModelList: Displayable,
        patternLevel: PatternLevel,
        raagName: String,
        flag: Boolean = false,
        dataCheck: Boolean = false,
    ) {
        // Only the data, level and raag name reach the sheet.
        val bottomSheet = TaanSelectionSheet(
            dataModelList, patternLevel, raagName
        )
        bottomSheet.show(supportFragmentManager, "CustomTaanBottomSheet")
    }

    fun showSwarMandalBottomSheet(
        dataModelList: SwarMandalData,
        loopCount: Int
    ) {
        // The loop count goes to the picker together with the swar mandal data.
        val bottomSheet = TimePickerSheet(dataModelList, loopCount
        )
        bottomSheet.show(supportFragmentManager, "CustomSwarBottomSheet")
    }

    fun showBpmDialog() {
        // A new dialog is shown under the tag "bpmdialog" on each call.
        val dialog = ResetDialogFragment()
        dialog.show(supportFragmentManager, "bpmdialog")
    }

    // The screens read these views and values through their Java accessor names.
    @JvmName("playButtonView") fun getPlayButton() = playButton
    @JvmName("stringPlayButtonView") fun getStringPlayButton() = stringPlayButton
    @JvmName("tablaPlayButtonView") fun getTablaPlayButton() = tablaPlayButton
    @JvmName("tanpuraPlayButtonView") fun getTanpuraPlayButton() = tanpuraPlayButton
    @JvmName("swarMandalButtonView") fun getSwarMandalButton() = swarMandalButton
    @JvmName("swarMandalPlayButtonView") fun getSwarMandalPlayButton() = swarMandalPlayButton
    @JvmName("fastButtonView") fun getFastButton() = fastButton
    @JvmName("slowButtonView") fun getSlowButton() = slowButton
    @JvmName("playerTextViewView") fun getPlayerTextView() = playerTextView
    /**
     * timeHandle is lateinit, so calling this before onCreate throws.
     */
    @JvmName("timeHandleValue") fun getTimeHandle() = timeHandle
    @JvmName("tablaNameValue") fun getTablaName() = tablaName
    /**
     * The property setters already use setTablaName and setTablaBeat, so these assign functions
     * get distinct JVM names.
     */
    @JvmName("tablaNameAssign") fun setTablaName(name: String) { tablaName = name }
    @JvmName("tablaBeatValue") fun getTablaBeat() = tablaBeat
    @JvmName("tablaBeatAssign") fun setTablaBeat(beat: Int) { tablaBeat = beat }
}

package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.music.data.GeneratedNote
import playback.AudioStateListener
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The practice mix: the string (melody), tabla and tanpura tracks, looped and played together, and
 * the swar-mandal strum, played by its repeating task. Each track mixes the note samples
 * (assets/audio/<note>.wav) at the notes' gap times, a gap of one beat lasting 60/bpm seconds.
 */
class AudioHandler(val context: Context, val listener: AudioStateListener) {

    var stringBpm: Float = 100f
    var tablaBpm: Float = 100f
    var tanpuraBpm: Int = 100
    var swarmandalSpeed: Int = 600

    /** True when the time reported to the listener follows the tabla's cycle, not the melody's. */
    var fixedLength: Boolean = false

    var swarmandalTrack: AudioTrack? = null
    var tanpuraTrack: AudioTrack? = null
    private var stringTrack: AudioTrack? = null
    private var tablaTrack: AudioTrack? = null

    /** Seconds one swar-mandal strum lasts. */
    var swarmandalDuration: Double = 0.0
        private set

    /** Frames in the tanpura's loop. */
    var sampleCount: BigDecimal = BigDecimal.ZERO

    private var stringVolume = 1f
    private var tablaVolume = 1f
    private var tanpuraVolume = 1f
    private var stringCycle = 0L
    private var tablaCycle = 0L
    private var startTime = 0L
    private val samples = HashMap<String, ShortArray>()

    val mainHandler = Handler(Looper.getMainLooper())

    /** Tells the listener the time since play and the cycle length, every 20 ms while posted. */
    val updateTask: Runnable = object : Runnable {
        override fun run() {
            // Elapsed time counts from the startTime set in playAll; fixedLength picks which cycle
            // length is reported.
            listener.onPlaybackTimeUpdate(SystemClock.uptimeMillis() - startTime, if (fixedLength) tablaCycle else stringCycle)
            // Reposts itself, so it runs until removed from mainHandler; nothing here stops it.
            mainHandler.postDelayed(this, 20)
        }
    }

    fun buildStringTrack(notes: List<GeneratedNote>) {
        // The old track is released before it is replaced, so each rebuild frees the previous
        // native track.
        stringTrack?.release()
        // The cycle is in ms: four notes of gap 1 at 120 bpm are 0.5 s each, so the cycle is 2000.
        stringCycle = cycle(notes, stringBpm)
        stringTrack = track(mix(notes, stringBpm, true), true, stringVolume)
    }

    fun buildTabla(notes: List<GeneratedNote>) {
        tablaTrack?.release()
        tablaCycle = cycle(notes, tablaBpm)
        tablaTrack = track(mix(notes, tablaBpm, true), true, tablaVolume)
    }

    fun buildTanpura(notes: List<GeneratedNote>) {
        tanpuraTrack?.release()
        val pcm = mix(notes, tanpuraBpm.toFloat(), true)
        sampleCount = BigDecimal(pcm.size)
        tanpuraTrack = track(pcm, true, tanpuraVolume)
    }

    /** Builds the strum, once through; the repeating task plays it. */
    fun buildSwarmandal(notes: List<GeneratedNote>) {
        swarmandalTrack?.release()
        val pcm = mix(notes, swarmandalSpeed.toFloat(), false)
        // Frames over the rate: 44100 frames last 2.0 s.
        swarmandalDuration = pcm.size.toDouble() / RATE
        swarmandalTrack = track(pcm, false, 1f)
    }

    fun setStringVolume(volume: Float) {
        // The level is kept so that a track rebuilt later starts at it.
        stringVolume = volume
        stringTrack?.setVolume(volume)
    }

    fun setTablaVolume(volume: Float) {
        tablaVolume = volume
        tablaTrack?.setVolume(volume)
    }

    fun setTanpuraVolume(volume: Float) {
        tanpuraVolume = volume
        tanpuraTrack?.setVolume(volume)
    }

    fun playAll() {
        // Set before the tracks start, so the reported time measures from this call.
        startTime = SystemClock.uptimeMillis()
        stringTrack?.play()
        tablaTrack?.play()
        tanpuraTrack?.play()
        listener.onPlaybackStarted()
    }

    fun stopAll() {
        // Each track is stopped, then released, and the fields are nulled. Later volume calls then
        // skip them, and the tracks must be rebuilt before playAll sounds again.
        listOf(stringTrack, tablaTrack, tanpuraTrack).forEach {
            it?.stop()
            it?.release()
        }
        stringTrack = null
        tablaTrack = null
        tanpuraTrack = null
        listener.onPlaybackStopped()
    }

    /** Stops the strum and rewinds it, ready to play again. */
    fun stopSwarmandal() {
        swarmandalTrack?.let {
            it.stop()
            // Rewinds the static buffer, so the next play starts from the first frame.
            it.reloadStaticData()
        }
    }

    fun releaseSwarmandal() {
        swarmandalTrack?.release()
        swarmandalTrack = null
    }

    private fun cycle(notes: List<GeneratedNote>, bpm: Float): Long =
        notes.sumOf { (tempoScale(it.gapTime, bpm) * BigDecimal(1000)).toLong() }

    /**
     * The notes' samples added up at their start times. A looped track is as long as its notes'
     * gaps and a ringing sample wraps to its start; a strum runs on until its last sample ends.
     */
    private fun mix(notes: List<GeneratedNote>, bpm: Float, loop: Boolean): ShortArray {
        var time = BigDecimal.ZERO
        // starts holds each note's first frame. Time adds up in BigDecimal and is truncated to
        // frames only per note, so rounding does not accumulate.
        val starts = notes.map { note -> frames(time).also { time += tempoScale(note.gapTime, bpm) } }
        // At least one frame, so the modulo below never divides by zero for empty or zero-gap
        // notes.
        var length = maxOf(frames(time), 1)
        // Only a strum grows to hold ringing tails; a loop stays exactly its gaps long.
        if (!loop) notes.forEachIndexed { i, note -> note.note?.let { length = maxOf(length, starts[i] + sample(it).size) } }
        val sum = IntArray(length)
        notes.forEachIndexed { i, note ->
            val name = note.note ?: return@forEachIndexed
            // Sums go into Ints, so overlapping notes can't overflow before clamping. The modulo
            // wraps a loop's tail to its start and never fires for a strum.
            sample(name).forEachIndexed { j, value -> sum[(starts[i] + j) % length] += value.toInt() }
        }
        // Clamped to 16 bits: 30000 + 10000 gives 32767.
        return ShortArray(length) { sum[it].coerceIn(-32768, 32767).toShort() }
    }

    /**
     * Truncates toward zero.
     */
    private fun frames(seconds: BigDecimal): Int = (seconds * BigDecimal(RATE)).toInt()

    /**
     * A note's 16-bit mono samples, read once from its WAV file after the 44-byte header. A name
     * with no file (a rest, which the swar-mandal writes as "S" + null) is silence.
     */
    private fun sample(name: String): ShortArray = samples.getOrPut(name) {
        val bytes = try {
            context.assets.open("audio/$name.wav").use { it.readBytes() }
        } catch (e: IOException) {
            // A missing file is a header with no data, which gives zero samples.
            ByteArray(44)
        }
        // Little-endian: the low byte is masked and the high byte keeps the sign. An odd trailing
        // byte is dropped.
        ShortArray((bytes.size - 44) / 2) {
            ((bytes[44 + 2 * it].toInt() and 0xff) or (bytes[45 + 2 * it].toInt() shl 8)).toShort()
        }
    }

    private fun track(pcm: ShortArray, loop: Boolean, volume: Float): AudioTrack {
        // Little-endian again, as ENCODING_PCM_16BIT expects.
        val bytes = ByteArray(pcm.size * 2)
        pcm.forEachIndexed { i, value ->
            bytes[2 * i] = value.toByte()
            bytes[2 * i + 1] = (value.toInt() shr 8).toByte()
        }
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            .setAudioFormat(
                AudioFormat.Builder().setSampleRate(RATE).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setBufferSizeInBytes(bytes.size)
            .build()
        // In MODE_STATIC the whole buffer must be written before play, and the buffer size equals
        // the data.
        track.write(bytes, 0, bytes.size)
        // A loop count of -1 repeats frames 0 to pcm.size until stopped.
        if (loop) track.setLoopPoints(0, pcm.size, -1)
        track.setVolume(volume)
        return track
    }

    // The names the Alankar screen uses for the same members.
    val handler get() = mainHandler
    val progressRunnable get() = updateTask
    /**
     * These names share one field: setting swarmandalBpm or swarMandalLength sets swarmandalSpeed.
     */
    var swarmandalBpm by this::swarmandalSpeed
    var swarMandalLength by this::swarmandalSpeed
    var swarMandalTrack by this::swarmandalTrack
    /**
     * tanpuraPosition is sampleCount, the loop's frame count.
     */
    var tanpuraPosition by this::sampleCount
    val swarMandalDuration get() = swarmandalDuration
    fun setPattern(notes: List<GeneratedNote>) = buildStringTrack(notes)
    fun setTablaNotes(notes: List<GeneratedNote>) = buildTabla(notes)
    fun setTanpuraNotes(notes: List<GeneratedNote>) = buildTanpura(notes)
    fun playSwarMandal(notes: List<GeneratedNote>) = buildSwarmandal(notes)
    fun setStringGain(volume: Float) = setStringVolume(volume)
    fun setTablaGain(volume: Float) = setTablaVolume(volume)
    fun setTanpuraGain(volume: Float) = setTanpuraVolume(volume)
    fun play() = playAll()
    fun stop() = stopAll()
    fun stopSwarMandal() = stopSwarmandal()
    fun releaseSwarMandal() = releaseSwarmandal()
    fun scaleDuration(gap: BigDecimal, bpm: Float): BigDecimal = tempoScale(gap, bpm)

    companion object {
        // The sample rate in Hz for every track and for all frame arithmetic.
        const val RATE = 22050

        /** Seconds that [gap] beats last at [bpm]. */
        fun tempoScale(gap: BigDecimal, bpm: Float): BigDecimal =
            (gap * BigDecimal(60)).divide(BigDecimal(bpm.toString()), 4, RoundingMode.HALF_UP)
    }
}

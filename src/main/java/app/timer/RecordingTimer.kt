/*
 * Tracks one day's total recording time and keeps it in SharedPreferences so it survives restarts.
 * start begins or resumes a running span, pause adds that span to the total, and formatElapsedTime
 * adds any span still running for display. Each state change calls save. Both init and start clear
 * all state when the stored date differs from today. forActivity hands out one shared instance.
 */
package app.timer

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * When context is null, no preferences are read and every field keeps its default.
 */
class RecordingTimer(context: Context?) {

    private lateinit var preferences: SharedPreferences
    private var startTime: Long? = null
    private var totalElapsedTime: Long = 0
    private var lastRecordedDate: String? = null
    private var paused: Boolean = false

    init {
        if (context != null) {
            preferences = context.getSharedPreferences("TimeHandlerPrefs", Context.MODE_PRIVATE)
            // Defaulting to today means a first run with no stored date skips the reset below.
            lastRecordedDate = preferences.getString("lastRecordedDate", todayDate())
            totalElapsedTime = preferences.getLong("totalElapsedTime", 0)
            // save stores a null startTime as 0, so reading back 0 means no span is running.
            startTime = preferences.getLong("startTime", 0).takeIf { it != 0L } // Convert 0 to null
            paused = preferences.getBoolean("isPaused", false)

            // Reset data if the day has changed
            if (lastRecordedDate != todayDate()) {
                startTime = null
                totalElapsedTime = 0
                paused = false
                lastRecordedDate = todayDate()
                save()
                println("Time data reset for the new day.")
            }
        }
    }

    fun start() {
        val today = todayDate()
        if (today != lastRecordedDate) {
            // Reset if the date has changed
            startTime = null
            totalElapsedTime = 0
            paused = false
            lastRecordedDate = todayDate()
            save()
            println("Time data reset for the new day.")
        }
        // pause clears startTime, so resuming after a pause also comes here and keeps the
        // accumulated totalElapsedTime.
        if (startTime == null) {
            startTime = System.currentTimeMillis()
            lastRecordedDate = today
            paused = false
            save()
            println("Recording started at: ${Date(startTime!!)}")
        } else {
            if (paused) {
                startTime = System.currentTimeMillis()
                paused = false
                save()
                println("Recording resumed at: ${Date(startTime!!)}")
            } else {
                println("Recording is already in progress.")
            }
        }
    }

    fun pause() {
        if (startTime != null && !paused) {
            val now = System.currentTimeMillis()
            // Adds the running span to the total: a span started at 1,000 ms and paused at 61,000
            // ms adds 60,000 ms.
            totalElapsedTime += (now - startTime!!)
            startTime = null
            paused = true
            save()
            println("Recording paused. Total elapsed time: ${formatDuration(totalElapsedTime)}")
        } else {
            println("Recording is not active or already paused.")
        }
    }

    fun formatElapsedTime(): String {
        return if (startTime != null && !paused) {
            // The live span is added for display only, and no state changes until pause.
            val elapsed = totalElapsedTime + (System.currentTimeMillis() - startTime!!)
            formatDuration(elapsed)
        } else {
            formatDuration(totalElapsedTime)
        }
    }

    fun save() {
        val editor = preferences.edit()
        editor.putLong("startTime", startTime ?: 0)
        editor.putLong("totalElapsedTime", totalElapsedTime)
        editor.putString("lastRecordedDate", lastRecordedDate)
        editor.putBoolean("isPaused", paused)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

    // The names the practice screens use for the same members.
    fun startTimer() = start()
    fun stopTimer() = pause()
    fun stop() = pause()
    fun getRecordedTime(): String = formatElapsedTime()

    companion object {
        @Volatile
        var instance: RecordingTimer? = null

        /** The one timer of the practice screens. */
        fun forActivity(context: Context): RecordingTimer =
            instance ?: synchronized(this) {
                // The second null check under the lock stops racing callers from building two
                // timers, and applicationContext avoids holding on to an activity.
                instance ?: RecordingTimer(context.applicationContext).also { instance = it }
            }

        fun todayDate(): String {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1 // Months start from 0
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // Format as "yyyy-MM-dd"
            return String.format("%04d-%02d-%02d", year, month, day)
        }

        fun formatDuration(millis: Long): String {
            // Hours are not wrapped. For 3,725,000 ms this gives 1 h, 62 % 60 = 2 min and 3,725 %
            // 60 = 5 s, so "01:02:05".
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}

package app.timer

import app.music.data.Swarmandaltime

/**
 * The swar-mandal sheet's choices: loop length, strum interval and aroha/avaroha mode.
 */
interface SeekListener {
    fun onSeekStopped(length: Int)
    fun onSwarmandalTimeSelected(data: Swarmandaltime)
    /**
     * ButtonPairClickListener calls this for Done and resetSwarMandalPlayback for Reset.
     */
    fun selectAlternateSwarMandalMode()
    fun resetSwarMandalPlayback()
}

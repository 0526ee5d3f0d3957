package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import app.db.model.AlankarSelection

class PlaylistLoadedCallback(
    val activity: AlankarActivity,
    val state: AlankarSelection
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Unchecked cast: a non-list result throws here, while a list of another element type
        // fails only later, when its items are read as Int.
        val loadedList = it as MutableList<Int>
        activity.tanpuraSubIndex = loadedList
        activity.playerTextView?.text = loadedList.joinToString("")
        activity.setFont()

        activity.audioPlayer?.let { player ->
            player.fixedLength = false
            player.tablaBpm = state.tempo.tablaBpm
            player.swarmandalBpm = state.tempo.swarmandalBpm
            player.tanpuraBpm = state.tempo.tanpuraBpm
            player.stringBpm = player.tablaBpm * activity.sharedAudioViewModel.speed.factor
            // With sargam shown, all playback stops and the playback state is resynced.
            if (activity.sharedAudioViewModel.showSargam) {
                player.stopAll()
                activity.syncPlaybackState()
            }
            if (activity.sharedAudioViewModel.showTaan) {
                activity.toggleSwarMandalPlayback()
            }
        }
    }
}

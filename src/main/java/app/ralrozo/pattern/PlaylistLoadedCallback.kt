/*
 * Receives the loaded notes for an AlankarSelection and applies them. It stores the notes for
 * highlighting, shows them joined without separators in the player text, and resets the font. It
 * then pushes the selection's tempos to the audio player.
 */
package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import app.db.model.AlankarSelection

class PlaylistLoadedCallback(
    val activity: AlankarActivity,
    val state: AlankarSelection
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Unchecked cast: a non-list result throws here; the list holds the note labels.
        val loadedList = it as List<String>
        activity.highlightNotes = loadedList
        activity.playerTextView?.text = loadedList.joinToString("")
        activity.setFont()

        // Skipped when audioPlayer is null, while the notes and text above are still updated.
        activity.audioPlayer?.let { player ->
            player.fixedLength = false
            player.tablaBpm = state.baseMusicEntity.bpm.toFloat()
            player.swarmandalBpm = state.baseMusicEntity.swarMandalBpm
            player.tanpuraBpm = state.baseMusicEntity.tanpuraBpm
            // Reads the tablaBpm set just above, so that assignment must come first; for example,
            // a bpm of 120 with a speed factor of 0.5 gives 60.
            player.stringBpm = player.tablaBpm * activity.raagRepository.speed.factor
            if (activity.raagRepository.needsDataReload) {
                player.stopAll()
                activity.syncPlaybackState()
            }
            if (activity.raagRepository.isSwarMandalOn) {
                activity.restartSwarMandal()
            }
        }
    }
}

package playback

/**
 * Told by the repository which of a raag's contents are missing (true) so that their buttons hide.
 */
interface RaagContentListener {
    /**
     * true means missing, so true hides the Aalap button.
     */
    fun updateAalapState(missing: Boolean)
    fun updateSargamState(missing: Boolean)
    fun updateTaanState(missing: Boolean)
}

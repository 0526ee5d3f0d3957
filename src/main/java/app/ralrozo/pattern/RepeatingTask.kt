package app.ralrozo.pattern

/**
 * One tick of a screen's repeating task: runs the action, then posts itself again after the
 * interval on the screen's handler.
 */
class RepeatingTask(
    private val action: () -> Unit,
    private val activity: MusicPlayerActivity,
    private val interval: Long
) : Runnable {
    override fun run() {
        action()
        // Posted again after the action, so the only way to stop it is to remove it from the
        // handler.
        activity.handler.postDelayed(this, interval)
    }
}

package ui

import android.widget.ImageView
import com.lorbedex.sanam.ralrozo.R

/** The on/off look of a transport button: the "on" icon while its layer plays, else the "off" icon. */
object PlayStateIcon {
    fun setPlayState(view: ImageView, playing: Boolean) {
        view.setImageResource(if (playing) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }
}

/**
 * Extension form: button.setPlayingState(true) shows the "on" icon.
 */
fun ImageView.setPlayingState(playing: Boolean) = PlayStateIcon.setPlayState(this, playing)

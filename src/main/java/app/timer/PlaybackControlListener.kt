package app.timer

import paywall.ui.PlaybackEventListener

/** The raag screen's transport, mixer and selection callbacks. */
interface PlaybackControlListener : RaagSelectionListener, PlaybackEventListener

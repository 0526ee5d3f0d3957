package app.timer

import paywall.ui.PlaybackEventListener

/** The tabla lehra screen's transport, mixer and selection callbacks. */
interface TablaControlListener : RaagSelectionListener, PlaybackEventListener

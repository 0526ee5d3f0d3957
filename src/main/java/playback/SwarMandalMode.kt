package playback

import app.audio.AudioConstants

/** The swar-mandal strum direction under the names the practice screens import. */
typealias SwarMandalMode = AudioConstants

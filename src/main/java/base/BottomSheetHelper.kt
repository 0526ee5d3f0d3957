package base

/** The base of the player screens, under the name the viewer and the selection observer use. */
typealias BottomSheetHelper = app.ralrozo.pattern.MusicPlayerActivity

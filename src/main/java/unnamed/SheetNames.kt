package unnamed

import app.music.data.Displayable

// The names the sheets use for their callbacks and for one another.
typealias ItemActionHandler = DataModelCallback
typealias TypedCallback = DataModelCallback
typealias ActionCallbackImpl = ActionCallback
typealias SelectionEntity = TaalSelectionSheet
typealias SelectionSheet = TaalSelectionSheet

/** A sheet entry's children, as the sheets read them. */
fun Displayable.items(): List<Displayable>? = items

/** The header a sheet shows for its entry. */
fun Displayable.displayName(): String? = header

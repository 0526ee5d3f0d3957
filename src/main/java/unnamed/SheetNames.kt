package unnamed

import app.music.data.Displayable
import app.music.data.Taan
import app.music.data.Tanpura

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

/** A taan type's asset folder and file suffix. */
val Taan.fileName: String?
    get() = filename

/** A tanpura's sub-pattern asset file. */
val Tanpura.fileName: String?
    get() = filename

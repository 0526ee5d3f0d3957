package clicks

/** The same click runner, under the name some callers import. */
typealias ViewClicks = ui.ViewClicks

// Stands in for two BottomSheetBehavior members under the shrunk names the app's sheets call:
// G(n) = setPeekHeight(n), K = skipCollapsed.
package com.google.android.material.bottomsheet


fun BottomSheetBehavior<*>.G(peekHeight: Int) {
    this.peekHeight = peekHeight
}

var BottomSheetBehavior<*>.K: Boolean
    get() = skipCollapsed
    set(value) {
        skipCollapsed = value
    }

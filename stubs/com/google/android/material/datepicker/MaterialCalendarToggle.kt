// material's package-private MaterialCalendar.toggleVisibleSelector, reachable from the library case
// of unnamed/ActionClickListener.kt; nothing in the app reaches that case.
package com.google.android.material.datepicker

fun MaterialCalendar<*>.toggleVisibleSelector() = toggleVisibleSelector()

// The Drawable whose callback the library file app/drawable/DrawableCallbackAdapter.kt (kind 0)
// forwards to; nothing in the app reaches it.
package app.drawable

typealias ClickAction = android.graphics.drawable.Drawable

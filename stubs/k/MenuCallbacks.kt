// appcompat's MenuBuilder (k_2), and a stand-in for its MenuPresenter.Callback (w_2: a =
// onCloseMenu, m = onOpenSubMenu), as the library part of the merged app/ralrozo/db/TypedHolder.kt
// (AppCompat's ActionMenuPresenterCallback) implements it; nothing in the app reaches it.
package k

typealias k_2 = androidx.appcompat.view.menu.MenuBuilder

interface w_2 {
    fun a(menu: k_2, closing: Boolean)
    fun m(menu: k_2): Boolean
}

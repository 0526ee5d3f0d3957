// appcompat's MenuItemWrapperICS, under the name the library file
// broadcast/receiver/ReceiverBinding.kt imports it by; nothing in the app reaches that file.
package k

typealias WrappedMenuItem = androidx.appcompat.view.menu.MenuItemWrapperICS

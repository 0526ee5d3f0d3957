// core's SupportMenuItem, under the name the library file broadcast/receiver/ReceiverBinding.kt
// imports it by; nothing in the app reaches that file.
package d1

typealias ActionMenuItem = androidx.core.internal.view.SupportMenuItem

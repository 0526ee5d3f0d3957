// core's CancellationSignal, under the name the library file broadcast/receiver/ReceiverBinding.kt
// imports it by; nothing in the app reaches that file.
package f1

typealias Signal = androidx.core.os.CancellationSignal

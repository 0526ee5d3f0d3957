// kotlinx-coroutines' Flow, FlowCollector and SharingCommand, under the names the library kind 9 of
// the merged app/ralrozo/db/TypedHolder.kt (flowOf, SharingStarted.Eagerly) imports them by; nothing
// in the app reaches that kind.
package N6

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

typealias SharingCommand = kotlinx.coroutines.flow.SharingCommand

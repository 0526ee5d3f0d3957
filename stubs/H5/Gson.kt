// Gson's ObjectConstructor and UnsafeAllocator, under the names the merged
// app/ralrozo/db/TypedHolder.kt (its library kinds 5, 6 and the default one, Gson
// ConstructorConstructor) imports them by; nothing in the app reaches those kinds.
package H5

typealias ObjectConstructor<T> = com.google.gson.internal.ObjectConstructor<T>

typealias UnsafeAllocator = com.google.gson.internal.UnsafeAllocator

// Stands in for Google Play services' TaskCompletionSource as the library kind 27 of the merged
// app/ralrozo/db/TypedHolder.kt receives it; nothing in the app reaches that kind.
package com.google.android.gms.tasks

class TaskCompletionSource<T>

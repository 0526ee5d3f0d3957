// Stands in for Google Play services' RemoteCall as the library kind 27 of the merged
// app/ralrozo/db/TypedHolder.kt implements it; nothing in the app reaches that kind.
package com.google.android.gms.common.api.internal

interface RemoteCall<A, R> {
    fun accept(client: A, result: R)
}

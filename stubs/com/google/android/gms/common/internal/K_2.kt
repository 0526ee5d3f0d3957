// Stands in for Google Play services' Preconditions as the merged QueryCallable calls it
// (K_2.i = checkNotEmpty); nothing in the app reaches that part.
package com.google.android.gms.common.internal

object K_2 {
    /**
     * Returns the value unchecked here; Preconditions.checkNotEmpty throws when it is empty.
     */
    fun i(value: String): String = value
}

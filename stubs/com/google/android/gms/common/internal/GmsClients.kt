// Stands in for Google Play services' GmsClient (f_2, service = the bound service interface) and
// the callback interface the merged app/ralrozo/db/TypedHolder.kt lists as a supertype (e_2), as its
// library kind 27 (a FIDO remote call) uses them; nothing in the app reaches that kind.
package com.google.android.gms.common.internal

interface e_2

abstract class f_2 {
    abstract val service: Any?
}

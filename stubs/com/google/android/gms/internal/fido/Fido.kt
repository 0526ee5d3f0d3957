// Stands in for Google Play services' FIDO client (zzp) and its service interface (zzs) as the
// library kind 27 of the merged app/ralrozo/db/TypedHolder.kt calls them; nothing in the app reaches
// that kind.
package com.google.android.gms.internal.fido

import f4.b_2
import g4.y_2

abstract class zzp : com.google.android.gms.common.internal.f_2()

interface zzs {
    fun zzc(callback: b_2, options: y_2)
}

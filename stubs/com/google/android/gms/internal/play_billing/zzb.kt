// Stands in for Play Billing's internal logging/result helper (zze = the BillingResult of an intent,
// zzk = log a warning) as the library kind 11 of the merged app/ralrozo/db/TypedHolder.kt calls it;
// nothing in the app reaches that kind.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import com.android.billingclient.api.BillingResult

object zzb {
    fun zze(intent: Intent?, tag: String): BillingResult = TODO()
    fun zzk(tag: String, message: String): Unit = TODO()
}

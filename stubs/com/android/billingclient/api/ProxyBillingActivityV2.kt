// Stands in for Play Billing's ProxyBillingActivityV2 (c = its result receiver) and BillingResult as
// the library kind 11 of the merged app/ralrozo/db/TypedHolder.kt uses them; nothing in the app
// reaches that kind.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class BillingResult(val responseCode: Int)

class ProxyBillingActivityV2 : Activity() {
    val c: ResultReceiver? = null
}

/*
 * Stand-in for RevenueCat's paywall screen (`purchases-ui`, not on the classpath here): no paywall is
 * shown; launching reports at once Purchased if a test's own call set [Purchases.paid], else Cancelled.
 */
package com.revenuecat.purchases.ui.revenuecatui.activity

import androidx.activity.ComponentActivity
import com.revenuecat.purchases.Purchases

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    /**
     * Unlike the library's results, these carry no data.
     */
    class Purchased : PaywallResult()
    class Restored : PaywallResult()
    class Error : PaywallResult()
}

interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

class PaywallActivityLauncher(activity: ComponentActivity, private val resultHandler: PaywallResultHandler) {
    fun launch() {
        resultHandler.onActivityResult(if (Purchases.paid) PaywallResult.Purchased() else PaywallResult.Cancelled)
    }
}

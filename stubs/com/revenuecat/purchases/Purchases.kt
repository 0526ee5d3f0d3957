/*
 * Stand-in for RevenueCat's billing SDK (`purchases`, not on the classpath here): the members the app
 * calls. No store is reached. It answers unpaid: the customer has no active entitlement unless a
 * test's own call sets [Purchases.paid].
 */
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class Purchases private constructor() {

    /**
     * Built from the paid flag alone here; RevenueCat answers from its cache or servers.
     */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    private fun customerInfo() =
        CustomerInfo(if (paid) mapOf("premium" to EntitlementInfo(true)) else emptyMap())

    companion object {
        /** Set only by a test's own call: the customer has bought the "premium" entitlement. */
        @JvmStatic
        var paid = false

        @JvmStatic
        lateinit var sharedInstance: Purchases
            private set

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            sharedInstance = Purchases()
            return sharedInstance
        }
    }
}

class PurchasesConfiguration {
    class Builder(context: Context, apiKey: String) {
        fun build() = PurchasesConfiguration()
    }
}

class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

class EntitlementInfo(val isActive: Boolean)

/* Stand-in for RevenueCat's customer-info callback (see com/revenuecat/purchases/Purchases.kt). */
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
}

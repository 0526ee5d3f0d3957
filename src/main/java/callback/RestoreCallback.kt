/*
 * Passes the customer info from a restore request to the subscription screen, always with the flag
 * set to true.
 */
package callback

import app.ralrozo.pattern.SubscriptionActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class RestoreCallback(private val activity: SubscriptionActivity, kind: Int) : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) {
        activity.handleCustomerInfo(customerInfo, true)
    }
}

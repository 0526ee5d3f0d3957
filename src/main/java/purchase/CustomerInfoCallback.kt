/*
 * Passes each received customer info to the subscription activity, along with the showText flag
 * fixed when the callback was made.
 */
package purchase

import app.ralrozo.pattern.SubscriptionActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class CustomerInfoCallback(private val activity: SubscriptionActivity, private val showText: Boolean) :
    ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) {
        activity.handleCustomerInfo(customerInfo, showText)
    }
}

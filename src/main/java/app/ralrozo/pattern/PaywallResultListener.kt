/*
 * Handles each paywall outcome for the owning SubscriptionActivity. A purchase re-reads customer
 * info with toasts on, and a restore starts a purchase restore. A cancel shows a toast, and an
 * error sets the stored premium flag to false.
 */
package app.ralrozo.pattern

import android.util.Log
import android.widget.Toast
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import paywall.ui.PremiumPrefs

class PaywallResultListener(private val activity:SubscriptionActivity):PaywallResultHandler {
    override fun onActivityResult(result: PaywallResult) {
        when (result) {
            PaywallResult.Cancelled -> {
                Toast.makeText(activity.baseContext, "Purchase Cancelled", Toast.LENGTH_SHORT)
                    .show()
            }

            is PaywallResult.Error -> {
                Log.d("error", "payment error")

                // A manually granted premium flag is left alone, so a payment error cannot take it
                // away.
                if (!PremiumPrefs.sharedPreferences.getBoolean("manual_premium", false)) {
                    PremiumPrefs.sharedPreferences.edit().putBoolean("is_premium", false).apply()
                }
            }

            is PaywallResult.Purchased -> {
                activity.checkPurchaseStatus(true)
            }

            is PaywallResult.Restored -> {
                activity.restorePurchases()
            }

        }
    }
}

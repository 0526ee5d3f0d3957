/*
 * Base activity for screens that use subscriptions. onCreate configures Purchases and, only while
 * PremiumPrefs has no preferences, sets them up with the manual premium flag. It then loads a
 * native library, checks the current entitlement and installs the fullscreen insets listener,
 * while onStart rebuilds the paywall launcher. Premium state lives in shared preferences as
 * is_premium, which purchase results overwrite, and manual_premium, which blocks those writes.
 * PaywallResultListener calls back into checkPurchaseStatus and restorePurchases.
 */
package app.ralrozo.pattern

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import callback.RestoreCallback
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import paywall.ui.PremiumPrefs
import purchase.CustomerInfoCallback

abstract class SubscriptionActivity:AppCompatActivity(){

     fun initPaywall(context:AppCompatActivity){

        // The launcher is stored in PremiumPrefs, not in the activity, and its results go to a
        // PaywallResultListener bound to this activity.
        PremiumPrefs.paywallLauncher=PaywallActivityLauncher(context,PaywallResultListener(this))
    }

     fun launchPaywallActivity(context: AppCompatActivity) {
        // Does nothing while paywallLauncher is null.
        PremiumPrefs.paywallLauncher?.launch()
    }


    fun checkPurchaseStatus(showText:Boolean= false){
        // The lookup result goes to CustomerInfoCallback, which receives this activity and
        // showText.
        Purchases.sharedInstance.getCustomerInfo(
            CustomerInfoCallback(this,showText)

        )
    }

    fun restorePurchases() {
        Purchases.sharedInstance.restorePurchases(
            RestoreCallback(this, 14)
        )
    }

    // Stores the premium state from the "premium" entitlement unless premium was granted manually
    fun handleCustomerInfo(info: CustomerInfo, showText: Boolean) {
        val entitlement = info.entitlements["premium"]
        // An entitlement that exists but is not active is treated the same as a missing one.
        if (entitlement != null && entitlement.isActive) {
            if (!PremiumPrefs.sharedPreferences.getBoolean("manual_premium", false)) {
                PremiumPrefs.sharedPreferences.edit().putBoolean("is_premium", true).apply()
            }
            if (showText) {
                Toast.makeText(baseContext, "Purchased successfully", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (!PremiumPrefs.sharedPreferences.getBoolean("manual_premium", false)) {
                PremiumPrefs.sharedPreferences.edit().putBoolean("is_premium", false).apply()
            }
            if (showText) {
                Toast.makeText(baseContext, "No active premium access", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
    }

    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)


        // Runs on every onCreate, before checkPurchaseStatus below uses the shared Purchases
        // instance.
        Purchases.configure(PurchasesConfiguration.Builder(this,"goog_YOUR_REVENUECAT_API_KEY").build())


        // Preferences and the manual premium flag are set only while PremiumPrefs has no
        // preferences, so later activities skip the device lookup.
        if (!PremiumPrefs.hasSharedPreferences()){
            PremiumPrefs.sharedPreferences=getSharedPreferences("subscription_prefs",Context.MODE_PRIVATE)

            // Reads the first row of the provider. No row, fewer than two columns or any exception
            // gives null. Otherwise the second column is parsed as a long and written in hex, so
            // 255 becomes ff.
            val android_gsf_id: String? = try {
                // Get android-gsf-id
                val GSF_ID_URI: Uri = Uri.parse("content://com.google.android.gsf.gservices")
                val ID_KEY = "android_id"
                val params = arrayOf(ID_KEY)
                val c: Cursor? = contentResolver.query(GSF_ID_URI, null, null, params, null)
                c?.use {
                    if (!it.moveToFirst() || it.columnCount < 2) {
                        null
                    } else {
                        java.lang.Long.toHexString(it.getString(1).toLong())
                    }
                }
            } catch (e: Exception) {
                null
            }

            // Falls back to the secure ANDROID_ID when the provider lookup gave null.
            val androidId: String? = android_gsf_id ?: Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // A device whose identifier is in PremiumPrefs.identifiers gets manual premium. Every
            // other device has it set to false.
            if((PremiumPrefs.identifiers.contains(androidId))){
                PremiumPrefs.setManualPremium(true)
            }
            else{
                PremiumPrefs.setManualPremium(false)
            }


        }
        System.loadLibrary("keys")

        checkPurchaseStatus()


        // The listener hides the navigation bar again each time insets are applied to the decor
        // view.
        window.decorView.setOnApplyWindowInsetsListener(FullscreenInsetsListener(this))
    }

    // Function to set up the action bar
     fun setUpActionBar(title: String) {
        supportActionBar?.setTitle(title)
    }



    // Function to show a toast message
    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }




    override fun onStart() {
        super.onStart()
        // Rebuilt on each start, so the stored launcher belongs to the activity that started most
        // recently.
        initPaywall(this)

    }

    override fun onResume() {
        super.onResume()

    }
    override fun onDestroy() {
        super.onDestroy()

    }
}

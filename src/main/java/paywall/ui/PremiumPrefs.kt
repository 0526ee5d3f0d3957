package paywall.ui

import app.music.data.Pattern
import android.content.SharedPreferences
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher

/**
 * Stores the manual "is premium" flag in [SharedPreferences]. The
 * [SharedPreferences] instance must be assigned before any calls are made.
 */
object PremiumPrefs {
    /**
     * Must be assigned before setManualPremium is called, or lateinit access throws.
     */
    lateinit var sharedPreferences: SharedPreferences

    /** Whether [sharedPreferences] has been assigned (it is, from the first screen's start on). */
    @JvmStatic
    fun hasSharedPreferences() = ::sharedPreferences.isInitialized

    @JvmField
    var count: Int = 0

    @JvmField
    var pattern: Pattern? = null

    @JvmField
    var paywallLauncher: PaywallActivityLauncher? = null

    @JvmField
    val identifiers = arrayOf("3ab93a1c7a69b790", "3bb78d5a59017e80", "356d1a9d3a7bc4aa")

    @JvmStatic
    fun setManualPremium(enabled: Boolean) {
        // Both keys are written with the same value in separate asynchronous edits, so a reader
        // between the two applies can see them differ.
        sharedPreferences.edit().putBoolean("manual_premium", enabled).apply()
        sharedPreferences.edit().putBoolean("is_premium", enabled).apply()
    }
}

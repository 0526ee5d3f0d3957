/*
 * Starts a bare SubscriptionActivity subclass under Robolectric and checks what the paywall,
 * restore and start-up store as the premium flag. Purchases.paid decides whether the billing calls
 * report a purchase.
 */
package app.ralrozo.pattern

import android.content.Context
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import paywall.ui.PremiumPrefs

/** Premium state through the base activity of every screen and the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    class Screen : SubscriptionActivity()

    private fun start() = Robolectric.buildActivity(Screen::class.java).setup().get()

    private fun premium() = PremiumPrefs.sharedPreferences.getBoolean("is_premium", false)

    /** Each test is a fresh process: no screen has started yet. */
    @Before
    fun freshProcess() {
        /**
         * Clears the static preferences field so the started screen sets it up again, as on a new
         * process.
         */
        PremiumPrefs::class.java.getDeclaredField("sharedPreferences").set(null, null)
    }

    @After
    fun unpaid() {
        // Reset so that a paid purchase does not leak into later tests.
        Purchases.paid = false
    }

    @Test
    fun cancelledPaywallLeavesUnpaid() {
        val screen = start()
        screen.launchPaywallActivity(screen)
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(premium())
    }

    @Test
    fun purchaseStoresPremium() {
        val screen = start()
        assertFalse(premium())
        Purchases.paid = true
        // The same paywall call now succeeds because paid was set first.
        screen.launchPaywallActivity(screen)
        assertEquals("Purchased successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(premium())
    }

    @Test
    fun restoreStoresPremium() {
        val screen = start()
        Purchases.paid = true
        // restorePurchases alone, with no paywall, must store premium.
        screen.restorePurchases()
        assertTrue(premium())
    }

    @Test
    fun deviceOutsideWhitelistStartsUnpaid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("subscription_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("manual_premium", true).putBoolean("is_premium", true).commit()
        start()
        // Start-up must turn off both the manual and the stored premium flags set before it.
        assertFalse(PremiumPrefs.sharedPreferences.getBoolean("manual_premium", true))
        assertFalse(premium())
    }
}

/*
 * Runs one deferred action, chosen by an integer code, on an untyped provider. The actions are:
 * dismissing the reset sheet, passing a premium selection on from a sheet's handler delegate,
 * running an adapter's onAction, reporting an activity fully drawn, or resetting stored data from
 * settings. ActionClickListener builds it with code 0 for the cancel button, and
 * SwitchClickListener builds it with codes 4 to 6 for AdConfig.showPremiumDialog. The code fixes
 * the type that provider is cast to, so a mismatched pair throws ClassCastException when invoked.
 */
package unnamed

import app.musicadapter.MixedItemAdapter
import app.musicadapter.SelectableAdapter
import app.musicadapter.TanpuraAdapter
import app.musicadapter.VariationAdapter
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.db.model.ResetDataCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.timer.RaagSelectionListener
import paywall.ui.TanpuraSheet
import app.settings.SettingsFragment

public class ActionCallback(
    private val provider: Any?,
    private val switch: Int
) : () -> Unit {

    override fun invoke() {


            // Any code outside 0 to 9, negative ones included, falls to the settings reset branch.
            when (switch) {
                0 -> {
                    (provider as ResetDialogFragment).dismiss()
                }
                // Cases 1, 2, 7 and 8 repeat one pattern on different sheet types: the sheet's
                // handler delegate must implement RaagSelectionListener, or the cast throws.
                1 -> {
                    ((provider as FavouriteSheet).dataModelHandler.delegate as RaagSelectionListener)
                            .premiumSelected()
                }
                2 -> {
                    val customSheet = provider as CustomSheet
                    val raagSelectionListener =
                            customSheet.dataModelHandler.delegate as RaagSelectionListener
                    raagSelectionListener.premiumSelected()
                }
                // Cases 3 to 6 differ only in which adapter type receives onAction.
                3 -> {
                    (provider as SelectableAdapter).onAction()
                }
                4 -> {
                    (provider as MixedItemAdapter).onAction()
                }
                5 -> {
                    (provider as VariationAdapter).onAction()
                }
                6 -> {
                    (provider as TanpuraAdapter).onAction()
                }
                7 -> {
                    val taalSheet = provider as TaalSelectionSheet
                    val raagSelectionListener =
                            taalSheet.dataModelHandler.delegate as RaagSelectionListener
                    raagSelectionListener.premiumSelected()
                }
                8 -> {
                    val tanpuraSheet = provider as TanpuraSheet
                    val raagSelectionListener =
                            tanpuraSheet.dataModelHandler.delegate as RaagSelectionListener
                    raagSelectionListener.premiumSelected()
                }
                9 -> {
                    (provider as ComponentActivity).reportFullyDrawn()
                    return
                }

                else -> {
                    val settingsFragment = provider as SettingsFragment
                    val context = settingsFragment.context
                    if (context != null) {
                        // The coroutine below captures only the application context, so the job
                        // keeps no reference to the fragment.
                        val appContext = context.applicationContext

                        // This scope is not tied to any lifecycle, so the reset runs on after
                        // the fragment is gone.
                        CoroutineScope(Dispatchers.IO).launch {
                            ResetDataCoroutine(appContext, null).invokeSuspend(Unit)
                        }
                        // The toast appears as soon as the job is started, without waiting for
                        // the reset to finish; a screen already gone resets nothing and shows none.
                        Toast.makeText(settingsFragment.context?.applicationContext,
                                "Data has been successfully reset.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            return Unit

    }
}

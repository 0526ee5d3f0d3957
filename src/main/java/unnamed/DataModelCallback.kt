/*
 * Callback that hands a chosen Displayable and its list position from a bottom sheet to that
 * sheet's dataModelHandler; the integer code chooses the sheet type. Codes 0 to 2 call
 * notifyDataSelected with the sheet's patternLevel.
 */
package unnamed

import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ralrozo.db.TypedHolder
import app.music.data.Displayable
import paywall.ui.TanpuraSheet

public class DataModelCallback(
    private val provider: BottomSheetDialogFragment,
    private val switch: Int
) : (Displayable, Int) -> Unit {

    override fun invoke(dataModel: Displayable, position: Int) {

            // Any code above 3 or below 0 treats the provider as a TanpuraSheet; a mismatched
            // provider throws ClassCastException.
            when (switch) {
                0 -> {
                    val dataModelHandler = (provider as FavouriteSheet).dataModelHandler
                    // provider.patternLevel compiles because the cast on the line above
                    // smart-casts the stable private property for the rest of the branch.
                    dataModelHandler.notifyDataSelected(
                                dataModel, position, provider.patternLevel)
                }

                1 -> {
                    val dataModelHandler = (provider as CustomSheet).dataModelHandler
                    dataModelHandler.notifyDataSelected(
                                dataModel, position, provider.patternLevel)
                }

                2 -> {
                    val dataModelHandler = (provider as TaanSelectionSheet).dataModelHandler
                    dataModelHandler.notifyDataSelected(
                                dataModel, position, provider.patternLevel)
                }

                // Cases 3 and default forward through TypedHolder without a pattern
                // level.
                3 -> {
                    Log.d("tabladata tali", dataModel.label.toString())

                    val selectionHolder = provider as TaalSelectionSheet

                    TypedHolder.forwardDataModel(selectionHolder.dataModelHandler, dataModel, position)
                }

                else -> {
                    val tanpuraSheet =
                            provider as TanpuraSheet

                    TypedHolder.forwardDataModel(
                            tanpuraSheet.dataModelHandler, dataModel, position)
                }

            }
    }
}

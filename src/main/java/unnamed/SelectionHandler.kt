/*
 * Callback for a tapped item, its position and whether it is custom, dispatching on mode. Mode 0
 * casts owner to FavouriteSheet and every other mode casts it to CustomSheet, so a mismatched
 * owner throws.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.lorbedex.sanam.ralrozo.Handler.AlankarDataSelection
import app.music.data.Displayable
import kotlinx.coroutines.launch
import app.music.data.Pattern
import config.PatternLevel
import base.BottomSheetFragment

class SelectionHandler(
    val owner: BottomSheetFragment,
    val mode: Int,
) : (Displayable, Int, Boolean) -> Unit {
    override fun invoke(dataModel: Displayable, position: Int, isCustom: Boolean) {
        when (mode) {
            0 -> {
                val it = owner as FavouriteSheet
                val handler = it.dataModelHandler
                // Only Pattern items reach the delegate, and only when the delegate is an
                // AlankarDataSelection.
                if (dataModel is Pattern) {
                    (handler.delegate as? AlankarDataSelection)?.favDataSelected(
                        dataModel,
                        position,
                        isCustom
                    )
                }
                // Reloads favourites from storage only for custom items on a Favourite-level
                // sheet.
                if (it.patternLevel == PatternLevel.Favourite && isCustom) {
                    it.lifecycleScope.launch(block = FavouriteLoader(it))
                }
            }
            else -> {
                val it = owner as CustomSheet
                // Both branches pass the item to customDataDeleteEdit. Only custom items also
                // reload the list through CustomLoader.
                if (isCustom) {
                    val handler = it.dataModelHandler
                    handler.customDataDeleteEdit(dataModel, isCustom, position)
                    it.lifecycleScope.launch(block = CustomLoader(it))
                } else {
                    val handler = it.dataModelHandler
                    handler.customDataDeleteEdit(dataModel, isCustom, position)
                }
            }
        }
    }
}

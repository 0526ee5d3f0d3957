/*
 * Reacts to a row pick in one of two bottom sheets, chosen by kind. For a taan sheet it loads the
 * taan pattern for the sheet's raag and, if one is found, swaps the adapter's rows and reports the
 * pick. For a tanpura sheet it loads tanpura sub-data into the adapter and then forwards the pick.
 */
package unnamed

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import app.music.data.Taan
import app.music.data.Tanpura
import app.music.data.TanpuraSubData
import app.ralrozo.db.TypedHolder
import app.music.data.Displayable
import paywall.ui.TanpuraSheet
import base.BottomSheetFragment

class ItemSelectionAction private constructor(
    private val kind: Int,
    private val owner: BottomSheetFragment,
    private val view: View,
    private val imageView: ImageView
) : (Displayable, Int) -> Unit {

    /**
     * The two public constructors differ in parameter order and each fixes the kind, so the cast
     * in invoke always matches the owner's type.
     */
    constructor(owner: TaanSelectionSheet, view: View, imageView: ImageView) : this(0, owner, view, imageView)

    constructor(imageView: ImageView, view: View, owner: TanpuraSheet) : this(1, owner, view, imageView)

    override fun invoke(dataModel: Displayable, position: Int) {
        when (kind) {
            0 -> { // TaanSelectionSheet
                if (dataModel is Taan) {
                    val sheet = owner as TaanSelectionSheet
                    // Spaces are dropped from the raag name, so "Raag Yaman" becomes "RaagYaman".
                    // That gives paths like raag/taan/<filename>/RaagYaman_<filename>.
                    val raag = sheet.raagName.split(" ").joinToString("")
                    Log.d("raag name ${dataModel.filename} ", raag)
                    val root = dataModel.filename
                    val taan = DataDecoder.loadPatternDataAlt(view.context, "raag/taan/$root/${raag}_${dataModel.filename}")
                    if (taan != null) {
                        imageView.visibility = View.VISIBLE
                        sheet.adapter?.run {
                            items = taan.items!!
                            notifyDataSetChanged()
                        }
                        // Reached only when loading worked; the items!! above throws if the loaded
                        // pattern has no items.
                        sheet.dataModelHandler.notifyDataSelected(dataModel, position, sheet.patternLevel)
                    } else {
                        Toast.makeText(sheet.requireContext(), "No ${dataModel.label} data found for the selected Raag.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> { // TanpuraSheet
                val sheet = owner as TanpuraSheet
                if (dataModel is Tanpura) {
                    // The image is shown before loading, so it stays visible even if no sub-data
                    // loads.
                    imageView.visibility = View.VISIBLE
                    val fileName = "Tanpura/" + dataModel.filename
                    val tanpura: Displayable? = DataDecoder.loadModel(view.context, fileName, TanpuraSubData::class.java)
                    if (tanpura != null) {
                        sheet.adapter?.run {
                            items = tanpura.items!!
                            dataLoaded = true
                            notifyDataSetChanged()
                        }
                    }
                }
                // Runs for every pick of this kind, including non-Tanpura items and failed loads.
                TypedHolder.forwardDataModel(sheet.dataModelHandler, dataModel, position)
            }
        }
    }
}

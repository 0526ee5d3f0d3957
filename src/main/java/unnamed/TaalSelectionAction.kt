/*
 * Row-pick handler for the taal sheet. A Tabla pick shows the done image and replaces the
 * adapter's rows with the tabla's items; then the pick is forwarded.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import app.music.data.Tabla
import app.ralrozo.db.TypedHolder
import app.music.data.Displayable

class TaalSelectionAction(
    private val imageView: ImageView,
    private val owner: TaalSelectionSheet
) : (Displayable, Int) -> Unit {
    override fun invoke(dataModel: Displayable, position: Int) {
        if (dataModel is Tabla) {
            imageView.visibility = View.VISIBLE
            owner.adapter?.run {
                items = dataModel.items!!
                notifyDataSetChanged()
            }
        }
        // Forwarded for every pick, Tabla or not.
        TypedHolder.forwardDataModel(owner.dataModelHandler, dataModel, position)
    }
}

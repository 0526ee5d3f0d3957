package unnamed

import com.lorbedex.sanam.ralrozo.R

import app.musicadapter.VariationAdapter
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.G
import com.google.android.material.bottomsheet.K
import app.ralrozo.db.TypedHolder
import app.timer.RaagSelectionListener
import app.music.data.Displayable
import app.music.data.TanpuraData
import v4.g_2

/**
 * Bottom sheet filling only half of the screen area
 */
class TaalSelectionSheet(val data: Displayable, @Suppress("UNUSED_PARAMETER") isTaal: Boolean) : g_2() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see g_2). */
    constructor() : this(TanpuraData(), false)

    /**
     * Assigned in E only when a listener is attached; TaalSelectionAction reads it on every pick
     * and throws if it was never set.
     */
    lateinit var dataModelHandler: TypedHolder
    private var recyclerView: RecyclerView? = null
    private var listener: RaagSelectionListener? = null
    var adapter: VariationAdapter? = null

    override fun C() {
        super.C()

        val dialog = q0
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)

            //will set half height to sheet
            val peekHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            behavior.G(peekHeight)
            // Padding the list by the peek height keeps its final rows visible while the sheet is
            // half open; it needs E to have set the list first.
            recyclerView!!.setPadding(0, 0, 0, peekHeight)


            // Full height allows expanding over the whole screen.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.K = false
        }

    }


    override fun D() {
        super.D()
        // -1 disables the dialog's window animation.
        q0?.window?.setWindowAnimations(-1)
    }

    override fun O(): Int {
        return R.style.BottomSheetTheme
    }

    /**
     * A context that is not a RaagSelectionListener throws on attach.
     */
    override fun t(context: Context) {
        super.t(context)
        if (context is RaagSelectionListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnItemClickListener")
    }

    override fun v(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun E(view: View) {
        val title = view.findViewById<TextView>(R.id.title)
        val done = view.findViewById<ImageView>(R.id.done)
        // Done becomes visible only after a Tabla is picked.
        done.visibility = View.INVISIBLE
        recyclerView = view.findViewById(R.id.recyclerView)

        val listener = listener
        if (listener != null) {
            dataModelHandler = TypedHolder(listener, 16)
            title.text = "Select ${data.header}"
            recyclerView?.apply {
                this@TaalSelectionSheet.i()
                layoutManager = LinearLayoutManager(requireContext())
                val items = this@TaalSelectionSheet.data.items
                // With no items no adapter is made, so picks cannot replace the list.
                if (items != null) {
                    this@TaalSelectionSheet.adapter = VariationAdapter(
                            items,
                            TaalSelectionAction(
                                    done,
                                    this@TaalSelectionSheet
                            ),
                            ActionCallback(this@TaalSelectionSheet, 7),
                            DataModelCallback(this@TaalSelectionSheet, 3)
                    )
                    recyclerView!!.adapter = this@TaalSelectionSheet.adapter
                }
                isNestedScrollingEnabled = false
            }
        }
        done.setOnClickListener(ClickHandler(3, this, done))
    }

}

package unnamed

import com.lorbedex.sanam.ralrozo.R

import app.musicadapter.VariationAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ralrozo.db.TypedHolder
import app.timer.RaagSelectionListener
import app.music.data.Displayable
import app.music.data.TanpuraData
import base.BottomSheetFragment

/**
 * Bottom sheet filling only half of the screen area
 */
class TaalSelectionSheet(val data: Displayable, @Suppress("UNUSED_PARAMETER") isTaal: Boolean) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(TanpuraData(), false)

    /**
     * Assigned in onViewCreated only when a listener is attached; TaalSelectionAction reads it on every pick
     * and throws if it was never set.
     */
    lateinit var dataModelHandler: TypedHolder
    private var recyclerView: RecyclerView? = null
    private var listener: RaagSelectionListener? = null
    var adapter: VariationAdapter? = null

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)

            //will set half height to sheet
            val peekHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            behavior.setPeekHeight(peekHeight)
            // Padding the list by the peek height keeps its final rows visible while the sheet is
            // half open; it needs onViewCreated to have set the list first.
            recyclerView!!.setPadding(0, 0, 0, peekHeight)


            // Full height allows expanding over the whole screen.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.skipCollapsed = false
        }

    }


    override fun onResume() {
        super.onResume()
        // -1 disables the dialog's window animation.
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    /**
     * A context that is not a RaagSelectionListener throws on attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RaagSelectionListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnItemClickListener")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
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

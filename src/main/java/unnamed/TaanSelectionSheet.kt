/*
 * Half-height bottom sheet that lists a taan data set for a raag and sends row picks to
 * ItemSelectionAction. onAttach captures the host as the selection listener, and onViewCreated
 * builds the TypedHolder, the title and the TaanAdapter. onStart then sizes the sheet and pads the
 * list, so onViewCreated must run before onStart. The adapter and dataModelHandler are public
 * because ItemSelectionAction replaces the rows and reports picks through them.
 */
package unnamed

import com.lorbedex.sanam.ralrozo.R

import app.musicadapter.TaanAdapter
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
import config.PatternLevel
import base.BottomSheetFragment

/**
 * Bottom sheet filling only half of the screen area
 */
class TaanSelectionSheet(
        val data: Displayable,
        val patternLevel: PatternLevel,
        val raagName: String
) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(TanpuraData(), PatternLevel.NONE, "")

    /**
     * Set in onViewCreated only when a listener was attached; reading it otherwise throws because it is
     * lateinit.
     */
    lateinit var dataModelHandler: TypedHolder
    private var recyclerView: RecyclerView? = null
    private var listener: RaagSelectionListener? = null
    /**
     * Stays null when there is no listener or data.items is null; the list then shows no rows.
     */
    var adapter: TaanAdapter? = null

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)

            //will set half height to sheet
            val peekHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            // The peek height is half the full display height in pixels, so a 2400 px display
            // gives a 1200 px peek.
            behavior.setPeekHeight(peekHeight)
            // The padding relies on onViewCreated having assigned the list before onStart runs; otherwise the
            // non-null assertion throws.
            recyclerView!!.setPadding(0, 0, 0, peekHeight)


            // A full-height sheet with skipCollapsed off can expand from the half-height peek to
            // the full screen and still settle in the collapsed state.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.skipCollapsed = false
        }

    }


    override fun onResume() {
        super.onResume()
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement RaagSelectionListener fails here, before a view exists.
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
        // Hidden until ItemSelectionAction loads a taan and reveals it.
        done.visibility = View.INVISIBLE
        recyclerView = view.findViewById(R.id.recyclerView)

        val listener = listener
        if (listener != null) {
            // Built only in this branch. Picks read it, and the rows come from the same branch, so
            // it exists before any row can be tapped.
            dataModelHandler = TypedHolder(listener, 16)
            title.text = "Select ${data.header}"
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                val items = this@TaanSelectionSheet.data.items
                if (items != null) {
                    // A row picked here is reloaded from the taan file for this raag, and the
                    // result replaces the shown items.
                    this@TaanSelectionSheet.adapter = TaanAdapter(
                            items,
                            ItemSelectionAction(this@TaanSelectionSheet, view, done),
                            DataModelCallback(this@TaanSelectionSheet, 2)
                    )
                    recyclerView!!.adapter = this@TaanSelectionSheet.adapter
                }
                isNestedScrollingEnabled = false
            }
        }
        // Attached whether or not a listener was set.
        done.setOnClickListener(ClickHandler(2, this, done))
    }

}

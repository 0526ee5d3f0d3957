/*
 * Shows a bottom sheet that lists the patterns in data through a SelectableAdapter, peeking at
 * half the screen height. onAttach requires a RaagSelectionListener host, and onViewCreated builds
 * dataModelHandler, the title and the adapter only when that listener is set. The adapter's
 * callbacks use SelectionHandler mode 1, which treats this sheet as a CustomSheet, and
 * SelectionHandler can later launch CustomLoader, which refills adapter through repository.
 */
package unnamed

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
import app.musicadapter.SelectableAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorbedex.sanam.ralrozo.R
import app.music.data.Displayable
import app.music.data.TanpuraData
import app.ralrozo.db.TypedHolder
import app.timer.RaagSelectionListener
import config.PatternLevel
import base.BottomSheetFragment

class CustomSheet(
    val data: Displayable,
    val patternLevel: PatternLevel,
    val useCustomFont: Boolean,
    val freeIds: List<Int>?,
) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(TanpuraData(), PatternLevel.NONE, false, null)

    /**
     * Assigned only in onViewCreated when listener is non-null. SelectionHandler reads it, and
     * reading it before it is assigned throws.
     */
    lateinit var dataModelHandler: TypedHolder
    var listener: RaagSelectionListener? = null
    var adapter: SelectableAdapter? = null
    /**
     * Must be set by whoever creates the sheet. While it is null, CustomLoader changes nothing.
     */
    var repository: PatternViewModel? = null
    var recyclerView: RecyclerView? = null
    /**
     * Prefix of the title, so the title reads "Select X" for a data header X.
     */
    var title: String = "Select"

    override fun onStart() {
        super.onStart()
        this.dialog?.let {
            //First let's fetch the bottomSheet then it's height & then set the height to peek it.
            val bottomSheet: View = it.findViewById(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

// Acquiring screen size and then peeking the height to half...
            val peekHeight = (Resources.getSystem().displayMetrics.heightPixels / 2)
            bottomSheetBehavior.setPeekHeight(peekHeight)
            // Relies on onViewCreated having set recyclerView; the !! throws otherwise.
            this.recyclerView!!.setPadding(0,0,0, peekHeight)

// Making the view height to match parents so that this stretches
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // With skipCollapsed false, dragging the sheet down stops at the peek height before it
            // hides.
            bottomSheetBehavior.skipCollapsed = false
        }
    }

    override fun onResume() {
        super.onResume()
        this.dialog?.window?.setWindowAnimations(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleView = view.findViewById<TextView>(R.id.titlename)
        val closeBtn = view.findViewById<ImageView>(R.id.previous)
        closeBtn.visibility = View.INVISIBLE

        this.recyclerView = view.findViewById(R.id.bottom_list_recycler_view)
        val listener = this.listener
        if (listener != null) {
            this.dataModelHandler = TypedHolder(listener, 16)
            titleView.text = "${this.title} ${this.data.header}"
            val recycler = this.recyclerView
            if (recycler != null) {
                recycler.layoutManager = LinearLayoutManager(requireContext())
                val list = data.items
                if (list != null) {
                    // SelectionHandler gets mode 1, whose branch casts its owner to CustomSheet.
                    // The other callbacks also receive this sheet along with a mode number.
                    val adapter = SelectableAdapter(list, DataModelCallback(this, 1), ActionCallback(this, 2), SelectionHandler(this, 1), useCustomFont, freeIds)
                    this.adapter = adapter
                    this.recyclerView!!.adapter = adapter
                }
                recycler.isNestedScrollingEnabled = false
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any other host throws as the sheet attaches, so the sheet can only be shown from a
        // RaagSelectionListener.
        if (context is RaagSelectionListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnItemClickListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(R.layout.list_bottom_sheet, container, false)
}

/*
 * Shows a bottom sheet that lists the patterns in data through a MixedItemAdapter, peeking at half
 * the screen height. It needs a RaagSelectionListener host and builds dataModelHandler, the title
 * and the adapter in onViewCreated only when that listener is set. SelectionHandler mode 0 may
 * launch FavouriteLoader to fill the adapter with stored favourites. The close button,
 * ClickHandler mode 0, puts data's items back.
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
import app.musicadapter.MixedItemAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorbedex.sanam.ralrozo.R
import app.music.data.Displayable
import app.music.data.TanpuraData
import app.ralrozo.db.TypedHolder
import app.timer.RaagSelectionListener
import config.PatternLevel
import base.BottomSheetFragment

class FavouriteSheet(
    val data: Displayable,
    val patternLevel: PatternLevel,
    val useCustomFont: Boolean,
    val freeIds: List<Int>?,
) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(TanpuraData(), PatternLevel.NONE, false, null)

    /**
     * Read by SelectionHandler mode 0. It is assigned only when listener was set, so reading it
     * otherwise throws.
     */
    lateinit var dataModelHandler: TypedHolder
    var listener: RaagSelectionListener? = null
    var adapter: MixedItemAdapter? = null
    /**
     * Must be set before onViewCreated for the adapter to get it. FavouriteLoader returns early
     * while it is null.
     */
    var repository: PatternViewModel? = null
    var recyclerView: RecyclerView? = null

    override fun onStart() {
        super.onStart()
        this.dialog?.let {
            //First let's fetch the bottomSheet then it's height & then set the height to peek it.
            val bottomSheet: View = it.findViewById(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

// Acquiring screen size and then peeking the height to half...
            val peekHeight = (Resources.getSystem().displayMetrics.heightPixels / 2)
            bottomSheetBehavior.setPeekHeight(peekHeight)
            this.recyclerView!!.setPadding(0,0,0, peekHeight)

// Making the view height to match parents so that this stretches
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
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
        // Starts hidden. ClickHandler mode 0 also hides it after it is tapped.
        closeBtn.visibility = View.INVISIBLE

        this.recyclerView = view.findViewById(R.id.bottom_list_recycler_view)
        val listener = this.listener
        if (listener != null) {
            this.dataModelHandler = TypedHolder(listener, 16)
            titleView.text = "Select ${this.data.header}"
            val recycler = this.recyclerView
            if (recycler != null) {
                recycler.layoutManager = LinearLayoutManager(requireContext())
                val list = data.items
                if (list != null) {
                    val adapter =
                        MixedItemAdapter(this, list, DataModelCallback(this, 0), SelectionHandler(this, 0), ActionCallback(this, 1), useCustomFont, freeIds, patternLevel)
                    // Copied into the adapter once here, so a repository assigned to the sheet
                    // later does not reach the adapter.
                    adapter.repository = repository
                    this.adapter = adapter
                    this.recyclerView!!.adapter = adapter
                }
                recycler.isNestedScrollingEnabled = false
            }
        }

        // Attached even when listener is null. In that case adapter stays null and a tap only
        // hides the button.
        closeBtn.setOnClickListener(ClickHandler(0,this,closeBtn))
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that is not a RaagSelectionListener throws here, so the sheet cannot attach
        // anywhere else.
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

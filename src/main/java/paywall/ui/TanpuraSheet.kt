package paywall.ui

import com.lorbedex.sanam.ralrozo.R

import app.musicadapter.TanpuraAdapter
import app.ralrozo.db.TypedHolder
import app.timer.RaagSelectionListener
import app.music.data.Displayable
import app.music.data.TanpuraData
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.ActionCallback
import unnamed.ClickHandler
import unnamed.DataModelCallback
import unnamed.ItemSelectionAction
import unnamed.SeekBarChangeHandler
import base.BottomSheetFragment

/**
 * Bottom sheet that lists the items of a [Displayable] and shows a seek bar value.
 */
class TanpuraSheet(
    val data: Displayable,
    showdemo: Boolean,
    val initialProgress: Int
) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(TanpuraData(), false, 0)

    /**
     * Null until onViewCreated finds a listener and a non-null item list.
     */
    var adapter: TanpuraAdapter? = null

    /**
     * Built in onViewCreated from the attached listener; stays null without one.
     */
    var itemClickHandler: TypedHolder? = null
    /**
     * Throws when read before onViewCreated has set itemClickHandler.
     */
    val dataModelHandler: TypedHolder
        get() = itemClickHandler!!
    /**
     * Assigned in onViewCreated; onStart asserts it non-null.
     */
    var recyclerView: RecyclerView? = null
    // Interface for listening to item clicks
    var itemListener: RaagSelectionListener? = null

    // Override onStart to adjust the window size and configure the BottomSheetBehavior
    override fun onStart() {
        super.onStart()

        // onStart runs after onViewCreated, so the list exists by the time its padding is set.
        dialog?.let {
            // design_bottom_sheet is the Material library's container for the sheet's content;
            // BottomSheetBehavior.from throws if that view has no behavior.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)

            val displayMetrics = Resources.getSystem().displayMetrics
            // Peek height is half the full screen height in pixels, taken from system metrics
            // rather than the window.
            val peekHeightInPx = displayMetrics.heightPixels / 2
            // The same half-screen value later becomes bottom padding, so the last rows can scroll
            // above the peeked edge.
            behavior.setPeekHeight(peekHeightInPx)
            // Set padding on RecyclerView to allow scrolling beyond the content
            recyclerView!!.setPadding(0, 0, 0, peekHeightInPx)
            // Adjust the height to match the parent container
            val layoutParams = bottomSheet.layoutParams
            // The sheet is stretched to its parent's full height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Collapsed stays a stop, so dragging down first settles at the half-screen peek
            // before hiding.
            behavior.skipCollapsed = false
        }
    }

    // Override the theme method to define a custom style for the BottomSheetDialogFragment
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme // Apply custom style
    }

    /**
     * onAttach has already run by now, setting itemListener or throwing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleTextView = view.findViewById<TextView>(R.id.title_text_view)

        val closeButton: ImageView = view.findViewById(R.id.close_button)
        val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
        val seekBarValueTextView = view.findViewById<TextView>(R.id.seek_bar_value)

        // The label is set to match the seek bar so both show the same starting value.
        seekBar.progress = initialProgress
        seekBarValueTextView.text = initialProgress.toString()

        // the close button starts hidden
        closeButton.visibility = View.INVISIBLE

        recyclerView = view.findViewById(R.id.options_recycler_view)

        // Without a listener no title, layout manager or adapter is set up, though the close and
        // seek handlers are still attached.
        itemListener?.let { listener ->
            itemClickHandler = TypedHolder(listener, 16)
            titleTextView.text = "Select ${data.header}"

            if (recyclerView != null) {
                recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
                // A null item list leaves the recycler without an adapter.
                data.items?.let {
                    adapter = TanpuraAdapter(
                        it,
                        ItemSelectionAction(closeButton, view, this),
                        ActionCallback(this, 8),
                        DataModelCallback(this, 4)
                    )

                    recyclerView!!.adapter = adapter
                }


                // Disable nested scrolling
                recyclerView!!.isNestedScrollingEnabled = false
            }
        }

        // Attached whether or not a listener was found, so the close button works even on an
        // unfilled sheet.
        closeButton.setOnClickListener(ClickHandler(6, this, closeButton))
        // The handler takes the value label as well as the sheet.
        seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(
            seekBarValueTextView,
            this,
            1
        ))
    }

    // Attach the listener for item clicks
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener; any other host fails at attach time with a
        // RuntimeException.
        if (context is RaagSelectionListener) {
            itemListener = context
        } else {
            throw RuntimeException("$context must implement OnItemClickListener")
        }
    }

    /**
     * Inflated without attaching; the dialog adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        // Inflate the layout for this fragment's UI
        return inflater.inflate(R.layout.layout_options_bottom_sheet, container, false)
    }

    // Override onResume to change the dialog window's animations
    override fun onResume() {
        super.onResume()

        dialog?.window?.let {
            // An animation style of -1 is passed instead of a style resource.
            it.setWindowAnimations(-1)
        }
    }
}

/*
 * Half-height bottom sheet for choosing a swarmandal time with a seek bar and a list. The host
 * must be a SeekListener and becomes listener in onAttach. onViewCreated seeds the bar and its
 * label from initialProgress, fills the list from data.swarmandaltime, and hooks up the done/reset
 * pair and the seek bar handler. onStart then sizes the sheet and pads that list.
 */
package unnamed

import com.lorbedex.sanam.ralrozo.R

import app.musicadapter.SwarmandalTimeAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import app.music.data.SwarMandalData
import app.timer.SeekListener
import base.BottomSheetFragment

/**
 * Bottom sheet filling only half of the screen area
 */
class TimePickerSheet(private val data: SwarMandalData, private val initialProgress: Int) : BottomSheetFragment() {
    /** The form the framework recreates a sheet in; such a sheet closes unbuilt (see BottomSheetFragment). */
    constructor() : this(SwarMandalData(), 0)

    private var recyclerView: RecyclerView? = null
    /**
     * Public because SeekBarChangeHandler reports the final seek position to it through
     * onSeekStopped.
     */
    var listener: SeekListener? = null

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)

            //will set half height to sheet
            val peekHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            // Half the display height in pixels, so a 1920 px display gives a 960 px peek.
            behavior.setPeekHeight(peekHeight)
            // Bottom padding equal to the peek height keeps the last list rows reachable above the
            // off-screen part of the half-open sheet; it needs onViewCreated to have run first or the non-null
            // assertion throws.
            recyclerView!!.setPadding(0, 0, 0, peekHeight)


            // The full-height layout lets the sheet expand past the peek to fill the screen.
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
        // A host that is not a SeekListener throws here at attach time.
        if (context is SeekListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnItemClickListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return inflater.inflate(R.layout.seekbar_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.seekTitle)
        val seekBar = view.findViewById<SeekBar>(R.id.seek)
        val tvSeekValue = view.findViewById<TextView>(R.id.tvSeekValue)
        recyclerView = view.findViewById(R.id.seekRecyclerView)
        val done = view.findViewById<MaterialButton>(R.id.btnDone)
        val reset = view.findViewById<MaterialButton>(R.id.btnReset)


        //set initial data to layout
        seekBar.progress = initialProgress
        // The bar and the label start from the same value; for example, 30 sets the bar to 30 and
        // the text to "30".
        tvSeekValue.text = initialProgress.toString()

        // The list gets its adapter only when a listener is present, and that adapter also
        // receives the listener.
        if (listener != null) {
            title.text = "Select Swarmandal Time"
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                isNestedScrollingEnabled = false
                adapter = SwarmandalTimeAdapter(this@TimePickerSheet.data.swarmandaltime, listener!!)
            }
        }

        // Each button's listener is given the other button of the pair, with different kinds for
        // done and reset.
        done.setOnClickListener(ButtonPairClickListener(reset, this, done, 0))

        reset.setOnClickListener(ButtonPairClickListener(done, this, reset, 1))

        // Kind 0 makes the handler echo each progress value into tvSeekValue and report the final
        // value to listener when the touch ends.
        seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(tvSeekValue, this, 0))
    }
}

/*
 * Builds a custom note sequence on screen: the grid lists notes for the current pattern type, and
 * each tap on a cell puts that note into notesRepository.items, which the EditText shows as one
 * joined string. updateSpanCount loads CustomMusicData through DataDecoder and picks the list by
 * patternType's ordinal. Taps inside the EditText record a character offset in textSelectionIndex
 * and set cursorTouched; onItemClick and deleteSelectedNote turn that offset back into a note
 * index. generatePreview passes the sequence on through PremiumPrefs. Saved patterns come back
 * through customDataDeleteEdit, which rebuilds the list from a comma-separated code.
 */
package com.lorbedex.sanam.ralrozo.Controller

import app.ralrozo.adapters.PatternAdapter
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralrozo.pattern.MusicPlayerActivity
import app.ralrozo.pattern.FontState
import com.lorbedex.sanam.ralrozo.Handler.AlankarDataSelection
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import kotlinx.coroutines.launch
import config.PatternLevel
import app.music.data.CustomMusicData
import app.music.data.CustomPattern
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import notation.PatternNotation
import paywall.ui.PremiumPrefs
import androidx.lifecycle.ViewModelProvider
import rating.RatingHelper
import app.repository.NotesRepository
import app.repository.RaagRepository
import ui.ViewClicks
import unnamed.PatternViewModel
import app.ralrozo.pattern.CustomPatternLoader
import app.ralrozo.pattern.GlobalLayoutDispatcher

/**
 * Grid taps arrive through onItemClick. Edit and delete requests for saved patterns arrive through
 * the AlankarDataSelection callback customDataDeleteEdit.
 */
class CustomPatternActivity : MusicPlayerActivity(), OnItemClickListener, AlankarDataSelection {
    var recyclerView: RecyclerView? = null
    lateinit var adapter: PatternAdapter
    private var paltaButton: Button? = null
    private var fullNotationButton: Button? = null
    private var patternListButton: Button? = null
    private var clearButton: Button? = null
    /**
     * The ordinal indexes musicTextList and is also stored in PremiumPrefs.count. PALTA goes with
     * a 4-column grid and FUll_NOTATION with a 6-column grid.
     */
    private var patternType = PatternNotation.PALTA
    private var deleteButton: Button? = null
    private var previewButton: Button? = null
    private var customTextView: EditText? = null
    /**
     * textSelectionIndex is a character offset into the joined text, not a note index. While
     * cursorTouched is false and the offset is 0, onItemClick appends.
     */
    private var cursorTouched = false
    private var textSelectionIndex = 0
    lateinit var customPatternViewModel: PatternViewModel
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var notesRepository: NotesRepository
    private lateinit var raagRepository: RaagRepository


    /** Initializes all UI elements by finding them in the layout inflated earlier. */
    override fun initializeViews() {
        paltaButton = findViewById(R.id.palta_pattern_button)
        fullNotationButton = findViewById(R.id.full_pattern_button)
        customTextView = findViewById(R.id.custom_text_view)
        recyclerView = findViewById(R.id.custom_filter_rv)
        clearButton = findViewById(R.id.clear_pattern_action)
        deleteButton = findViewById(R.id.delete_selected_text)
        previewButton = findViewById(R.id.preview_order)
        patternListButton = findViewById(R.id.pattern_list_button)

        // Lets a long sequence scroll inside the EditText.
        customTextView?.movementMethod = ScrollingMovementMethod()
    }

    private fun initRecyclerView() {
        // Must run before updateSpanCount, which writes to this lateinit field.
        layoutManager = GridLayoutManager(this, 4) // Default span count, will be updated
        recyclerView?.layoutManager = layoutManager
        adapter = PatternAdapter(this)
        recyclerView?.adapter = adapter
    }

    private fun setupButtonListeners() {
        // Each button's action runs inside ViewClicks.handleClick instead of being called
        // directly.
        paltaButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { selectPalta() } }
        fullNotationButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { applyFullNotation() } }
        clearButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { resetPattern() } }
        deleteButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { deleteSelectedNote() } }
        previewButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { generatePreview() } }
        patternListButton?.setOnClickListener { view -> ViewClicks.handleClick(view) { openPatternList() } }
    }

    private fun addText() {
        // Names are joined with no separator, so a note's starting offset is the sum of the name
        // lengths before it. For example, "Sa" and "Re" give "SaRe", and Re starts at 2.
        customTextView?.setText(notesRepository.items.joinToString("") { it.name.toString() })
    }

    /**
     * Reloads the model on every call and swaps the adapter's data. If the model or its entry is
     * null, only the column count changes and the old cells stay.
     */
    private fun updateSpanCount(spanCount: Int) {
        layoutManager.spanCount = spanCount
        val index = patternType.ordinal
        val musicText = DataDecoder.loadModel(
            raagRepository.context,
            "Custom/custompattern",
            CustomMusicData::class.java
        )?.musicTextList?.get(index)

        if (musicText != null) {
            updateRecyclerViewData(musicText.pattern, spanCount)
        }

        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutDispatcher(this, 0))
    }

    private fun updateRecyclerViewData(newData: List<CustomPattern>, spanCount: Int) {
        (recyclerView?.adapter as? PatternAdapter)?.apply {
            items = newData
            this.columns = spanCount
            notifyDataSetChanged()
        }
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onTanpuraBpmChanged(bpm: Int) {
        TODO("Not yet implemented")
    }

    override fun premiumSelected() {
        launchPaywallActivity(this)
    }

    override fun handleBPMChanged(bpm: Int) {
        TODO("Not yet implemented")
    }

    override fun thaatDataSelected(data: Thaat, position: Int) {
        TODO("Not yet implemented")
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: views first, then listeners and the grid, then the repositories.
        // updateSpanCount reads raagRepository and layoutManager, so it has to come after all of
        // these.
        enableEdgeToEdge()
        setContentView(R.layout.activity_custom_layout)
        setupToolbar()
        initializeViews()
        setupButtonListeners()
        initRecyclerView()

        notesRepository = NotesRepository(this)
        raagRepository = RaagRepository(this)

        // FontState.fontRes holds the current font resource and is also switched by the language menu.
        val typeface = ResourcesCompat.getFont(this, FontState.fontRes)
        customTextView?.typeface = typeface
        // Matches the default patternType of PALTA.
        updateSpanCount(4)
        Log.d(
            "CustomPatternActivity",
            "Received ITEM_NAME: " + intent.getIntExtra("ITEM_POSITION", 0)
        )
        customPatternViewModel = ViewModelProvider(this).get(PatternViewModel::class.java)
        // The soft keyboard stays hidden, so the text changes only through the grid and the delete
        // button.
        customTextView?.showSoftInputOnFocus = false
        customTextView?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP && view != null) {
                // The touch listener runs before the EditText handles the touch itself. Posting
                // the read lets selectionStart reflect the tap that just happened.
                view.post {
                    val cursorPos = (view as? EditText)?.selectionStart ?: -1
                    if (cursorPos != -1) {
                        Log.d("CursorObserver", "Cursor tapped at: $cursorPos")
                        cursorTouched = true
                        textSelectionIndex = cursorPos
                    } else {
                        Log.d("CursorObserver", "Cursor position not available yet.")
                    }
                }
            }
            false // allow normal touch handling
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        onBackPressed()
        return true
    }

    /**
     * Clears the sequence and cursor first. patternType is set before updateSpanCount because that
     * method reads its ordinal.
     */
    private fun selectPalta() {
        clearAll()
        patternType = PatternNotation.PALTA
        updateSpanCount(4)
    }

    private fun applyFullNotation() {
        clearAll()

        patternType = PatternNotation.FUll_NOTATION
        updateSpanCount(6)
    }

    private fun resetPattern() {
        clearAll()
    }

    private fun openPatternList() {
        // Runs in lifecycleScope, so the work is tied to this activity's lifecycle.
        lifecycleScope.launch {
            // Shows the saved custom patterns; edit and delete come back through customDataDeleteEdit
            val savedPatterns = customPatternViewModel.getPatterns("Custom")
            CustomPatternLoader(this@CustomPatternActivity).load()
        }
    }

    /**
     * Besides emptying the list, this puts the cursor back into append mode.
     */
    fun clearAll() {
        // reset textview
        notesRepository.items.clear()
        textSelectionIndex = 0
        cursorTouched = false
        addText()
    }

    /**
     * With a recorded tap, the note holding the character just before the cursor is removed.
     * Otherwise the else branch runs.
     */
    private fun deleteSelectedNote() {
        try {
            // Check if the list has items to delete
            if (notesRepository.items.isEmpty()) {
                return
            }

            // Check if a valid cursor position is set and remove the item at that position
            if (cursorTouched) {
                if (textSelectionIndex >= 0) {
                    // Loop through the list, accumulating the length of text names
                    var wordLength = 0
                    // If the loop never breaks, the last note is the target.
                    var index = notesRepository.items.size - 1
                    for ((i, musicText) in notesRepository.items.withIndex()) {
                        wordLength += musicText.name?.length ?: 0
                        // Reading the loop: wordLength is the running length of the joined note
                        // names, so the first item that reaches the cursor holds the character
                        // before it. With names "Sa","Re","Ga" and cursor 3, the count reaches 4
                        // at i=1 and index becomes 1; a cursor at 0 has nothing before it.
                        if (textSelectionIndex <= wordLength) {
                            index = if (textSelectionIndex == 0) -1 else i
                            break // Exit loop once we find the item to remove
                        }
                    }
                    // If index is valid, remove the item from the list
                    if (index != -1 && index < notesRepository.items.size) {
                        // The cursor moves back to where the removed note began.
                        textSelectionIndex = wordLength - (notesRepository.items.removeAt(index).name?.length ?: 0)
                        addText()
                    }
                }
            } else {
                // If no valid cursor position exists, remove the item from the current selection
                if (textSelectionIndex < notesRepository.items.size && cursorTouched) {
                    notesRepository.items.removeAt(textSelectionIndex)
                    addText()
                } else {
                    // Otherwise remove the last item
                    notesRepository.items.removeLastOrNull()
                    addText()
                }
            }

            // Ensure pattern is cleared if the list is empty after deletion
            if (notesRepository.items.isEmpty()) {
                // Resets the cursor state once nothing is left.
                clearAll()
            }

        } catch (exception: Exception) {
            // Errors are only logged. The list stays as it was at the point of failure.
            Log.e("DeleteButtonClick", "Error during delete: ${exception.message}", exception)
        }
    }


    private fun generatePreview() {
        if (notesRepository.items.isNotEmpty()) {
            try {
                // The summary flag is true for every pattern type except the one with ordinal 0.
                // The summary and the type ordinal are stored in PremiumPrefs before the viewer
                // activity starts.
                PremiumPrefs.pattern =
                    NotesRepository.buildSummary(
                        notesRepository.items,
                        patternType.ordinal != 0
                    )
                PremiumPrefs.count = patternType.ordinal
                val intent = Intent(this, CustomPatternViewerActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                Log.e("GeneratePatternError", "Error while generating pattern: ${e.message}", e)
                Toast.makeText(this, "An unexpected error occurred. Please try again.", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "Custom pattern is empty.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pattern_action, menu)
        val favItem = menu?.findItem(R.id.fav_menu)
        // The favourite action is inflated but never shown on this screen.
        favItem?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.fav_menu -> {
                Log.d("menuitem ", "fav")
            }

            R.id.lang_menu -> {
                // Flips the script flag and chooses the matching font. Grid cells are refreshed
                // through the adapter, and the EditText's typeface is set on its own because it is
                // not part of the grid.
                FontState.devanagari = !FontState.devanagari
                FontState.fontRes = if (FontState.devanagari) R.font.hindi1 else R.font.english_arail

                setFont()
                adapter.notifyDataSetChanged() // Notify the adapter to update the UI
                val typeface = ResourcesCompat.getFont(this, FontState.fontRes)
                customTextView?.typeface = typeface


            }

            R.id.rating_menu -> {
                Log.d("menuitem ", "rating")
                RatingHelper.requestRating(this)
            }
        }

        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(position: Int) {
        val index = patternType.ordinal
        // Reloads the model on each tap and takes the cell at position from the current type's
        // list.
        val musicText = DataDecoder.loadModel(
            raagRepository.context,
            "Custom/custompattern",
            CustomMusicData::class.java
        )?.musicTextList?.get(index)
        val selectedItem = musicText?.let { it.pattern[position] }

        selectedItem?.let {
            // With no tap yet, notes are appended. After a tap, the note goes in after the notes
            // that end at or before the cursor's character offset.
            if (textSelectionIndex == 0 && !cursorTouched) {
                notesRepository.items.add(it)
            } else {
                // Tracing "Sa","Re","Ga" with offset 3, which falls inside Re: noteIndexAt gives
                // 1, so the new note goes before Re. The offset then grows by the new name's
                // length.
                val noteIndex = noteIndexAt(textSelectionIndex)
                if (noteIndex < notesRepository.items.size) {
                    notesRepository.items.add(noteIndex, it)
                    textSelectionIndex += it.name?.length ?: 0
                } else {
                    // An offset at or past the end of the text appends the note, and the offset
                    // still moves forward.
                    notesRepository.items.add(it)
                    textSelectionIndex += it.name?.length ?: 0
                }
            }
            addText()
        }
    }

    /** The number of notes whose text ends at or before the character [offset]. */
    private fun noteIndexAt(offset: Int): Int {
        var end = 0
        // end is updated inside the predicate, so each test sees the running total through that
        // note. takeWhile stops at the first note whose end passes offset. For example, "Sa","Re"
        // with offset 3 gives 1.
        return notesRepository.items.takeWhile { end += it.name?.length ?: 0; end <= offset }.size
    }

    /**
     * This callback and the selection callbacks after it have empty bodies here.
     */
    override fun scaleDataSelected(data: Scale, position: Int) {
    }

    override fun patternDataSelected(patternLevel: PatternLevel, data: Pattern, index: Int) {

    }

    override fun tanpuraDataSelected(data: Tanpura, index: Int) {
    }

    override fun tanpuraSubDataSelected(data: TanpuraSubPattern, index: Int) {
    }

    override fun tablaDataSelected(data: Tabla, index: Int) {
    }

    override fun tablaPatternDataSelected(data: TablaPattern, index: Int) {
    }

    override fun favDataSelected(data: Pattern, index: Int, shouldRemove: Boolean) {
    }

    override fun customDataDeleteEdit(data: Pattern, position: Int, isDelete: Boolean) {
        // The pattern is converted to its table form before being removed from the "Custom" group.
        val entity = PatternViewModel.toEntity(data)
        if (isDelete) {
            customPatternViewModel.deletePattern("Custom", entity)
            Toast.makeText(this, "Pattern Deleted", Toast.LENGTH_SHORT).show()
        } else {
            Log.d(
                "customName ",
                data.toString()
            )
            // Items are replaced, not merged, and the screen goes back to Palta with the cursor reset.
            notesRepository.items.clear()
            // selectPalta clears the list again and resets the grid to Palta. This matches the
            // lookup below, which reads musicTextList entry 0.
            selectPalta()
            val patternCode = data.patterncode

            // Each comma-separated token is a grid position. "x" stands for position 200, and any
            // other token must parse as an integer or it is logged and skipped.
            patternCode?.split(",")?.forEach { noteStr ->
                val note = when (noteStr) {
                    "x" -> 200
                    else -> noteStr.toIntOrNull()
                }

                if (note != null) {
                    // The model is reloaded for each token, and the first cell with a matching
                    // position is used.
                    val patternItem = DataDecoder.loadModel(
                        notesRepository.context,
                        "Custom/custompattern",
                        CustomMusicData::class.java
                    )?.musicTextList?.getOrNull(0)?.pattern?.find { it.position == note }
                    if (patternItem != null) {
                        notesRepository.items.add(patternItem)


                    } else {
                        Log.w("editPatternData", "No pattern found for position $note")
                    }

                    // Logs the list as it stands after each parsed token.
                    Log.w(
                        "editPatternData",
                        notesRepository.items.toString()
                    )

                } else {
                    Log.e("editPatternData", "Invalid note value: '$noteStr'")
                }
            }
            // The text is rebuilt once, after all the notes are added. The cursor is still at 0
            // and untouched from selectPalta, so later taps append.
            addText()
        }
    }
}

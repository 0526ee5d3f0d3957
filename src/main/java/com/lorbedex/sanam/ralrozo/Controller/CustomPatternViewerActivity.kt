/*
 * Shows one pattern, taken from PremiumPrefs, as generated notation text, and lets the user switch
 * thaat and save the pattern. onCreate sets up the view model, repository, views and listeners,
 * then calls setData. setData adjusts the layout for full or two-column notation and hands off to
 * initData. initData loads thaat, scale, text and note data from NotesRepository and runs
 * PatternProcessor over 16 beats. It passes the forward text, and the backward text when enabled,
 * to setForwardText and setBackwardText. A thaat picked in the bottom sheet returns through
 * thaatDataSelected, which calls setData again.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import app.ralrozo.pattern.MusicPlayerActivity
import app.ralrozo.pattern.FontState
import com.lorbedex.sanam.ralrozo.Handler.AlankarDataSelection
import com.lorbedex.sanam.ralrozo.R
import app.db.model.ResourceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.music.data.GeneratedPattern
import app.music.data.Pattern
import app.music.data.Scale
import app.music.data.Tabla
import app.music.data.TablaPattern
import app.music.data.Tanpura
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import app.repository.NotesRepository
import rating.RatingHelper
import paywall.ui.PremiumPrefs
import app.ui.home.AdConfig
import config.PatternLevel
import ui.ViewClicks
import unnamed.PatternViewModel
import androidx.lifecycle.ViewModelProvider

class CustomPatternViewerActivity : MusicPlayerActivity(), AlankarDataSelection {

    private var fwdTextView: TextView? = null
    private var bwdTextView: TextView? = null
    private var avrohContainerView: LinearLayout? = null
    private var aarohContainerView: LinearLayout? = null
    private var aarohTitle: TextView? = null
    private var thaatButton: Button? = null
    private var playPatternButton: Button? = null
    private var saveButton: Button? = null
    /**
     * The pattern being shown, read from PremiumPrefs in onCreate; while it is null, setData and
     * savePattern do nothing.
     */
    private var mpattern: Pattern? = null
    private lateinit var notesRepository: NotesRepository
    /**
     * Holds the forward patterns, followed by the backward ones when backward notation is on; it
     * is replaced on each initData call.
     */
    private var generatedPatterns: List<GeneratedPattern>? = null
    /**
     * Thaat for the first setData call only; later thaat picks go straight to setData without
     * changing this field.
     */
    private var thaatName: String = "Bilawal"
    private lateinit var viewModel: PatternViewModel
    /**
     * Copied from PremiumPrefs.count in onCreate and read again on each thaat pick to decide
     * between full and two-column notation.
     */
    private var notationType: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel and notesRepository are assigned before super.onCreate, so both are
        // already set if anything in the superclass setup reaches them.
        viewModel = ViewModelProvider(this).get(PatternViewModel::class.java)
        notesRepository = NotesRepository(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()


        setContentView(R.layout.custom_pattern_view)
        setupToolbar()
        initializeViews()
        setupButtonListeners()
        setFont()

        // If PremiumPrefs holds no pattern, the screen shows the bare layout with no notation
        // text.
        val pattern: Pattern? = PremiumPrefs.pattern
        mpattern = pattern
        notationType = PremiumPrefs.count
        observeViewModel()
        // A null or non-zero notation type selects full notation: one forward column titled
        // "Notation", the thaat picker disabled, and no backward text. Zero shows both columns,
        // starting with the Bilawal thaat.
        setData(thaatName, notationType == null || notationType != 0)
    }

    override fun initializeViews() {
        fwdTextView = findViewById(R.id.fwd_textView)
        bwdTextView = findViewById(R.id.bwd_textView)
        avrohContainerView = findViewById(R.id.avroh_containerView)
        aarohContainerView = findViewById(R.id.aaroh_container_view)
        aarohTitle = findViewById(R.id.aaroh_title)
        thaatButton = findViewById(R.id.Thaat_Button)
        playPatternButton = findViewById(R.id.play_button)
        saveButton = findViewById(R.id.save_button)

        // ScrollingMovementMethod lets each notation TextView scroll its own text independently of
        // the page.
        fwdTextView?.movementMethod = ScrollingMovementMethod()
        bwdTextView?.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Each listener comes from a factory that takes the activity and returns a lambda, and each
     * lambda except the play one runs its work through ViewClicks.handleClick.
     */
    private fun setupButtonListeners() {
        thaatButton?.setOnClickListener(onThaatButtonClicked(this))
        playPatternButton?.setOnClickListener(onPlayButtonClicked(this))
        this.saveButton?.setOnClickListener(onSaveButtonClicked(this))
    }

    /**
     * Reads the font from the shared FontState.fontRes, so calling this again after the language
     * item flips that resource restyles both notation views.
     */
    override fun setFont() {
        val customfont: Typeface? = ResourcesCompat.getFont(this, FontState.fontRes)
        bwdTextView?.setTypeface(customfont)
        fwdTextView?.setTypeface(customfont)
    }

    /**
     * Only logs each change of the view model's patterns; nothing on screen is drawn from it.
     */
    private fun observeViewModel() {
        viewModel.patterns.observe(this) { Log.d("Custom Pattern", it.toString()) }

    }

    /**
     * Generates notation for the pattern and delivers it through the two callbacks instead of
     * touching views, so setData decides where the text goes. All repository loads and the
     * generation run on the caller's thread.
     */
    fun initData(mpattern: Pattern, backwardEnabled: Boolean, thaatName: String, fwdmusicText: (List<String>) -> Unit, bwdmusicText: (List<String>) -> Unit) {

        Log.d("thaat name $backwardEnabled ", thaatName)

        val thaat = notesRepository.findThaatEntry(thaatName)
        val scale = notesRepository.findScale("C")
        val musicTextData = notesRepository.loadMusicText()
        val frequencies = notesRepository.loadNotes()

        // The !! here throws if the repository returns no note frequencies or no text data. The same
        // holds for thaat and scale below. The scale is always "C".
        val patternProcessor = app.music.PatternProcessor(this, frequencies!!, musicTextData!!.getMusicText())

        // 16 = total beats
        val patterns = patternProcessor.generatePattern(mpattern, thaat!!, scale!!, 16, backwardEnabled)

        this.generatedPatterns = if (backwardEnabled) patterns.first + patterns.second else patterns.first

        // patternText!! throws if any generated forward pattern has no text.
        val mlist = patterns.first.map { it.patternText!! }
        fwdmusicText(mlist)

        // The backward callback runs only when backward notation is enabled, so in full notation
        // the backward view keeps whatever text it already had.
        if (backwardEnabled) {
            val bwdmlist = patterns.second.map { it.patternText!! }
            bwdmusicText(bwdmlist)
        }
    }

    private fun onPlayButtonClicked(context: CustomPatternViewerActivity): (View) -> Unit {
        return { view ->
            ViewClicks.handleClick(view) { }
        }
    }

    /**
     * Example: with fullNotation true, the backward column is hidden, the forward column gets
     * weight 2 and the thaat becomes "Universal". With false, the given thaatName is used and both
     * columns show. The else branch restores only visibility and the button, leaving the title and
     * weight as set before.
     */
    fun setData(thaatName : String, fullNotation: Boolean = true) {
        mpattern?.let {

            if(fullNotation) {

                aarohTitle?.setText("Notation")
                avrohContainerView?.visibility = View.GONE
                // The cast assumes the container's parent is a LinearLayout; params of any other
                // type throw ClassCastException.
                val params = aarohContainerView?.layoutParams as LinearLayout.LayoutParams
                params.weight = 2f
                aarohContainerView?.layoutParams = params
                thaatButton?.setText("-")
                thaatButton?.isEnabled = false

            } else {
                avrohContainerView?.visibility = View.VISIBLE
                thaatButton?.isEnabled = true
            }

            // In full notation the thaatName argument is ignored.
            val fwdThaatName = if(fullNotation) "Universal" else thaatName
            initData(
                mpattern = it,
                backwardEnabled = !fullNotation,
                thaatName = fwdThaatName,
                fwdmusicText = ::setForwardText,
                bwdmusicText = ::setBackwardText
            )
        }

    }

    private fun setBackwardText(list: List<String>) {
        // Joins the backward entries with no separator, keeping any line breaks inside each entry.
        val bwdmusicText = list.joinToString("")
        bwdTextView?.setText(bwdmusicText)
        println("Backward music text: $list")

    }

    private fun setForwardText(mlist: List<String>) {
        // Unlike the backward text, newlines are stripped from each forward entry before joining,
        // so the forward notation wraps as one block.
        val list = mlist.map { it.replace( "\n", "") }
        val fwdmusicTextLines = list.joinToString("")
        fwdTextView?.setText(fwdmusicTextLines)
    }

    /**
     * Converts the pattern to an entity and inserts it under "Custom" on the IO dispatcher. The
     * toast appears as soon as the coroutine is launched, not after the insert completes.
     */
    private fun savePattern(context: CustomPatternViewerActivity) {
        mpattern?.let { pattern ->

            viewModel.let { it ->

                val entity = PatternViewModel.toEntity(pattern)

                it.viewModelScope.launch(Dispatchers.IO) {
                    it.insertPattern("Custom", entity)
                }
                Toast.makeText(context, "Pattern saved! Please play it from the Alankar Custom section.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Opens the thaat bottom sheet with the repository's list, and does nothing when that list is
     * null; the chosen thaat comes back through thaatDataSelected.
     */
    private fun onThaatButtonClicked(context: CustomPatternViewerActivity): (View) -> Unit {
        return { view ->
            ViewClicks.handleClick(view) {
                val thaatList = context.notesRepository.loadThaat()
                if (thaatList != null) {
                    context.showBottomSheet(
                        thaatList,
                        PatternLevel.NONE,
                        AdConfig.thaatOptions
                    )
                }
            }
        }
    }

    private fun onSaveButtonClicked(context: CustomPatternViewerActivity): (View) -> Unit {
        return { view ->
            ViewClicks.handleClick(view) { savePattern(context) }
        }
    }

    /**
     * The selection callbacks from here through scaleDataSelected have empty bodies, so those
     * picks change nothing on this screen.
     */
    override fun customDataDeleteEdit(data: Pattern, position: Int, shouldRemove: Boolean) {
    }

    override fun patternDataSelected(
        patternLevel: PatternLevel,
        data: Pattern,
        position: Int
    ) {
    }

    override fun favDataSelected(data: Pattern, position: Int, shouldRemove: Boolean) {
    }

    override fun tablaDataSelected(data: Tabla, position: Int) {
    }

    override fun tanpuraDataSelected(data: Tanpura, position: Int) {
    }

    override fun tanpuraSubDataSelected(data: TanpuraSubPattern, position: Int) {
    }

    override fun tablaPatternDataSelected(data: TablaPattern, position: Int) {
    }

    override fun scaleDataSelected(data: Scale, position: Int) {
    }

    /**
     * A null thaat name falls back to Bilawal for both the button label and the regenerated
     * notation.
     */
    override fun thaatDataSelected(data: Thaat, position: Int) {
        thaatButton?.setText(data.getThaatName() ?: "Bilawal")
        // A null notation type skips the redraw here, although onCreate treats null as full
        // notation.
        notationType?.let { setData(data.getThaatName() ?: "Bilawal", it != 0) }
    }

    override fun handleBPMChanged(bpm: Int) {
        TODO("Not yet implemented")
    }

    override fun onTanpuraBpmChanged(bpm: Int) {
        TODO("Not yet implemented")
    }

    override fun premiumSelected() {
        launchPaywallActivity(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The up arrow behaves like the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        val itemFav = menu?.findItem(R.id.fav)
        // Only the favourite item is hidden; language and rating stay available.
        itemFav?.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.fav) {
            Log.d("menuitem ", "fav")
        } else if (item.itemId == R.id.language_item) {
            Log.d("menuitem ", "language")
            // FontState is shared, so the toggled font is used by any other screen that reads it.
            // nilkanth is chosen when devanagari is on, laxmi otherwise.
            FontState.devanagari = !FontState.devanagari
            FontState.fontRes = if (FontState.devanagari) R.font.nilkanth else R.font.laxmi
            setFont()
        } else if (item.itemId == R.id.rating) {
            Log.d("menuitem ", "rating")
            RatingHelper.requestRating(this)
        }
        // Every branch, including unmatched items, still falls through to the superclass handler.
        return super.onOptionsItemSelected(item)
    }

}

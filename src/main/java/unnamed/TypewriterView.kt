/*
 * Highlights a bound TextView in red one word at a time and scrolls its text. bind must run first,
 * since it sets the lateinit view, Scroller and spannable and zeroes the counters. Each
 * appendHighlight then colours the word-length span at the current offset and moves the offset on;
 * after every i calls it wraps to the start and runs the callback. When the text is taller than
 * the view it registers a LineOffsetPreDrawListener, and smoothScrollTo animates scrolling through
 * the Scroller.
 */
package unnamed

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.Scroller
import android.widget.TextView

public class TypewriterView {

    companion object{

        @JvmStatic
        fun smoothScrollTo(typewriter: TypewriterView, i: Int) {

            // The current vertical scroll offset; deltaY is the distance
            // still to travel.
            val startY : Int = typewriter.textView.scrollY
            var deltaY : Int = i - startY

            val viewHeight = typewriter.textView.run { height - paddingTop - paddingBottom }

            // Largest scroll offset that still fills the view: laid-out text height minus the
            // height inside the padding, e.g. 1200 - 400 = 800.
            val maxScrollY : Int = typewriter.textView.layout.height - viewHeight
            // never scroll past the end of the laid-out text
            if (deltaY + startY > maxScrollY) deltaY = maxScrollY - typewriter.textView.scrollY

            // The animation lasts 800 ms; for example, scrolling from scrollY 300 to 0 gives a
            // deltaY of -300.
            typewriter.scroller.startScroll(0, startY, 0, deltaY, 800)
            typewriter.textView.invalidate()
            // Each frame, computeScrollOffset updates currY and the view jumps there; the runnable
            // reposts itself with postOnAnimation until the Scroller reports finished.
            typewriter.textView.post(object : Runnable {
                override fun run() {
                    if (typewriter.scroller.computeScrollOffset()) {
                        typewriter.textView.scrollTo(0, typewriter.scroller.currY)
                        if (typewriter.scroller.isFinished.not()) {
                            typewriter.textView.postOnAnimation(this)
                        }
                    } else
                        typewriter.textView.invalidate()
                }
            })
        }



    }


    /**
     * Character offset where the next span starts; -1 makes appendHighlight clear the highlight
     * and stop.
     */
    private var highlightStart: Int = 0
    var highlightCount: Int = 0
    private var totalLength: Int = 0
    private var spanLength: Int = 0
    private var text: String? = null
    var startTime: Long = 0
    var endTime: Long = 0



    lateinit var textView: TextView
    private lateinit var scroller: Scroller
    private lateinit var spannable: SpannableStringBuilder

    fun bind(textView: TextView) {
        highlightStart= 0
        highlightCount = 0
        spanLength = 0
        startTime = 0
        endTime = 0
        Log.d("data reset ", "reset")
        this.textView = textView

        scroller = Scroller(textView.context)

        // The length and text are captured once here, so the highlighting does not see later
        // changes to the text.
        totalLength = textView.text.toString().length

        spannable = SpannableStringBuilder(textView.text.toString())

        spannable.clearSpans()
        this.textView.text = spannable

        this.textView.scrollTo(0,0)

    }

    fun appendHighlight(actionCallback: () -> Unit, word : kotlin.String, i: kotlin.Int) {
        text = word

        spannable.clearSpans()
        // An empty word or a start of -1 leaves the text without spans and changes no counters.
        if (text.isNullOrEmpty() || highlightStart == -1 ) { textView.text = spannable; return }
        spanLength = text!!.length
            if (highlightStart < totalLength) {
                // The span assumes word matches the text at highlightStart; a longer word is cut
                // at the end of the text.
                spannable.setSpan(
                    ForegroundColorSpan(Color.RED),
                    highlightStart,
                    minOf(highlightStart + spanLength, totalLength),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Example: text "sa re ga" with words "sa ", "re " and "ga" gives spans 0–3, 3–6
                // and 6–8. With i = 3, the third call wraps to 0 and runs the callback, and its
                // span stays shown.
                highlightStart += spanLength

                highlightCount++
                if (highlightCount == i){
                    Log.d("data reset ", "reset")
                    highlightCount = 0
                    highlightStart =0
                    spanLength = 0
                    actionCallback.invoke()
                }

                textView.text = spannable

                val innerHeight = textView.run { height - paddingTop - paddingBottom }
                val lineHeight = textView.layout.height
                // The listener is registered only when the laid-out text is taller than the space
                // inside the padding. It receives the new offset, whether the count just wrapped,
                // and whether more than one word has been highlighted since the wrap.
                if (lineHeight > innerHeight) {

                    textView.viewTreeObserver.addOnPreDrawListener(
                        LineOffsetPreDrawListener(
                            this,
                            highlightStart,
                            highlightCount == 0,
                            highlightCount > 1
                        )
                    )
                }

            }



    }

    /** Scrolls the bound text to the vertical offset [i]. */
    fun smoothScrollTo(i: Int) = smoothScrollTo(this, i)
}
